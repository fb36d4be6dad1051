/*
 * Shows the birth plan categories as a list of cards. Each card has an icon, a name and a count of
 * the rows the database returns for that category, and a separate card opens
 * EldaTraMyGroupFragment. Names and icons come from the plan_categories and plan_logos arrays,
 * while getCategoryPlan maps a row position to the key used for the count query, so the array
 * order has to match its switch. Tapping a category passes its position to the host through
 * OnListCategorySelectedListener, and onAttach checks that the host implements it.
 */
package com.melverex.pregnancy.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.EldaTraActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

@SuppressWarnings("FieldCanBeLocal")
public class EldaTraListFragment extends Fragment {

    private CardView cvEldaTra;
    private FloatingActionButton fab_plan;
    private DBAdapter mDBAdapter;
    private RecyclerView recyclerPlan;
    private View view;
    /**
     * Host callback, set in onAttach and cleared in onDetach, so it can only be used while the
     * fragment is attached.
     */
    OnListCategorySelectedListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof OnListCategorySelectedListener))
            throw new RuntimeException(context.toString() + " must implement OnListCategorySelectedListener");
        mListener = (OnListCategorySelectedListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_birth_plan, container, false);

        // fab_plan and mDBAdapter are only assigned under EldaTraActivity. The rest of this
        // fragment assumes that host.
        if (getActivity() instanceof EldaTraActivity) {
            fab_plan = ((EldaTraActivity) getActivity()).getFab_plan();
            mDBAdapter = ((EldaTraActivity) getActivity()).getDBAdapter();
        }
        // The shared button stays hidden while this list is shown.
        fab_plan.hide();

        init();
        setHasOptionsMenu(true);
        return view;
    }

    private void init() {
        recyclerPlan = view.findViewById(R.id.planRV);
        // The adapter reads its resource arrays through the RecyclerView's context.
        AdapterPlanRV adapterRV = new AdapterPlanRV(recyclerPlan.getContext());
        recyclerPlan.setAdapter(adapterRV);
        // The row count comes from a fixed resource array, so the list never changes size.
        recyclerPlan.setHasFixedSize(true);
        recyclerPlan.setLayoutManager(new LinearLayoutManager(getContext()));

        cvEldaTra = view.findViewById(R.id.cvMyEldaTra);
        cvEldaTra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EldaTraMyGroupFragment fragment = new EldaTraMyGroupFragment();
                // Replaces whatever is in list_container_plan and records the step on the back
                // stack, so Back returns to this list.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.list_container_plan, fragment, "Birth_Plan_List_Fragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        getActivity().setTitle(getResources().getString(R.string.title_birth_plan));
    }

    class AdapterPlanRV extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Icon resource ids, at the same index as the matching entry in categories.
         */
        int[] logos;
        String[] categories;

        private AdapterPlanRV(Context context) {
            Resources resources = context.getResources();
            categories = resources.getStringArray(R.array.plan_categories);

            TypedArray a = resources.obtainTypedArray(R.array.plan_logos);
            // The length follows the names array, so each name gets one icon slot; an entry
            // without a resource reads as id 0.
            int len = categories.length;
            logos = new int[len];
            for (int i = 0; i < len; i++) {
                logos[i] = a.getResourceId(i, 0);
            }
            // The TypedArray has to be recycled once the ids are copied out, and it is not touched
            // after this.
            a.recycle();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_plan_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.tvCategory.setText(categories[position]);
            // The icon is decoded at full source size in ARGB_8888 and fitted to the centre of the
            // view.
            RequestOptions options = new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL);
            Glide.with(getActivity()).load(logos[position]).apply(options).into(holder.ivCategory);
            // The count is the number of rows in this category's cursor; a null or empty cursor
            // shows 0, and any non-null cursor is closed right after.
            Cursor c = mDBAdapter.totalPlanInCategorySelected(getCategoryPlan(position));

            if (c == null || c.getCount() == 0) {
                holder.tvAmount.setText("0");
            } else {
                int count = c.getCount();
                holder.tvAmount.setText(String.valueOf(count));
            }
            if (c != null) {
                c.close();
            }

            holder.cvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the position is reported, the whole list is rebound, which queries
                    // every category's count again.
                    mListener.onListSelected(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.length;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cvCategory;
        private ImageView ivCategory;
        private TextView tvCategory, tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            cvCategory = itemView.findViewById(R.id.cardViewCategoryPlan);
            ivCategory = itemView.findViewById(R.id.imageCategoryPlan);
            tvCategory = itemView.findViewById(R.id.textCategoryPlan);
            tvAmount = itemView.findViewById(R.id.textAmountPlan);
        }
    }

    /**
     * Row positions 0 to 11 map to the database category keys in the order of plan_categories; any
     * other position gives an empty key.
     */
    private static String getCategoryPlan(int position) {
        String category = "";
        switch (position) {
            case 0:
                category = "atmosphere";
                break;
            case 1:
                category = "partners";
                break;
            case 2:
                category = "photovideo";
                break;
            case 3:
                category = "stimulationbirth";
                break;
            case 4:
                category = "anesthesia";
                break;
            case 5:
                category = "tearing";
                break;
            case 6:
                category = "dutingchildbirth";
                break;
            case 7:
                category = "caesarean";
                break;
            case 8:
                category = "childbirth";
                break;
            case 9:
                category = "afterchildbirth";
                break;
            case 10:
                category = "feeding";
                break;
            case 11:
                category = "other";
                break;
            default:
                category = "";
        }
        return category;
    }
}
