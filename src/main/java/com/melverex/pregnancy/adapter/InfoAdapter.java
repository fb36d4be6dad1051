/*
 * Shows two parallel string arrays, titles and descriptions, as RecyclerView rows, one row per
 * description. A title equal to "-" hides that row's title view, so a row can show a description
 * alone.
 */
package com.melverex.pregnancy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    private String[] mTitles;
    private String[] mDescriptions;

    @Override
    public int getItemCount() {
        // The row count comes from mDescriptions only; mTitles needs at least as many entries, or
        // onBindViewHolder throws at the missing index.
        return mDescriptions.length;
    }

    @Override
    public InfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_info_detail, parent, false);
        return new ViewHolder(v);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvDescription;

        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvInfoDetailTitle);
            tvDescription = (TextView) v.findViewById(R.id.tvInfoDetailDesc);

        }
    }

    public InfoAdapter(String[] mTitles, String[] mDescriptions) {
        this.mTitles = mTitles;
        this.mDescriptions = mDescriptions;
    }

    @Override
    public void onBindViewHolder(InfoAdapter.ViewHolder holder, int position) {

        String titleInfo = mTitles[position];
        // Visibility is set in both branches because a recycled holder may still carry GONE or
        // VISIBLE from an earlier row.
        if (!titleInfo.equals("-")) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(titleInfo);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        holder.tvDescription.setText(mDescriptions[position]);

    }
}
