/*
 * Shows two parallel arrays, titles and descriptions, as a list with one row per index, and hides
 * the title line where the title is a lone dash.
 */
package com.melverex.pregnancy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;

public class InfoRVAdapter extends RecyclerView.Adapter<InfoRVAdapter.ViewHolder> {

    /**
     * Indexed together; the row count comes from mDescriptions, so mTitles must be at least as
     * long or binding throws.
     */
    private String[] mTitles, mDescriptions;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvDescription;

        public ViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvInfoDetailTitle);
            tvDescription = (TextView) view.findViewById(R.id.tvInfoDetailDesc);
        }
    }

    public InfoRVAdapter(String[] mTitles, String[] mDescriptions) {
        this.mTitles = mTitles;
        this.mDescriptions = mDescriptions;
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     **/
    @Override
    public int getItemCount() {
        return mDescriptions.length;
    }

    /*** Create new views (invoked by the layout manager) **/
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info_detail, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     **/
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Visibility is set in both branches because holders are reused; a "-" title hides the
        // title view and leaves only the description.
        if (!mTitles[position].equals("-")) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(mTitles[position]);

        } else {
            holder.tvTitle.setVisibility(View.GONE);

        }

        holder.tvDescription.setText(mDescriptions[position]);
    }
}
