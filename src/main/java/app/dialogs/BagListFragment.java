/*
 * Shows the overview of all hospital bags. onAttach requires the host to implement
 * OnListCategorySelectedListener and takes the PregnancyDao from BagActivity. onViewCreated fills
 * the list with a BagListAdapter, sets the screen title and hides the host's add button. The
 * listener is dropped in onDetach, and card clicks reach it through the adapter's fragment field.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.BagActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;
import app.pregnancy.db.PregnancyDao;

/**
 * Lists every bag with its count. Tapping a card passes its position to the host's
 * OnListCategorySelectedListener.
 */
public class BagListFragment extends Fragment {

        /**
         * Set in onAttach when the host is BagActivity, otherwise retried in onViewCreated;
         * BagListAdapter queries it on each bind.
         */
        public PregnancyDao dbAdapter;
        public OnListCategorySelectedListener listener;
        public FloatingActionButton fab;

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // The host must implement OnListCategorySelectedListener. Any other host fails at attach time, before
            // a view exists.
            if (context instanceof OnListCategorySelectedListener) {
                this.listener = (OnListCategorySelectedListener) context;
            } else {
                throw new RuntimeException(context.toString() + " must implement OnListCategorySelectedListener");
            }
            if (context instanceof BagActivity) {
                dbAdapter = ((BagActivity) context).dbAdapter;
            } else {
                // Unlike a missing listener, a host that is not BagActivity is only reported,
                // which leaves dbAdapter null for the retry in onViewCreated.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected BagActivity"));
            }
            FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
            FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", dbAdapter != null);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.bag_layout, container, false);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // Clearing the reference stops a detached fragment from holding its former host;
            // DeleteClickListener reads this field on each tap.
            listener = null;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final RecyclerView bagRecycler = view.findViewById(R.id.items_list);
            // Retries the DAO lookup from the activity when onAttach left it null, writing each
            // step to the Crashlytics log.
            if (dbAdapter == null) {
                FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
                if (requireActivity() instanceof BagActivity) {
                    dbAdapter = ((BagActivity) requireActivity()).dbAdapter;
                } else {
                    FirebaseCrashlytics.getInstance().log("Activity is not an instance of BagActivity in onViewCreated");
                }
            }
            // The adapter reads its names and images through the recycler's context and keeps this
            // fragment for Glide and for click routing.
            bagRecycler.setAdapter(new BagListAdapter(BagListFragment.this, bagRecycler.getContext(), dbAdapter));
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            bagRecycler.setLayoutManager(llm);
            // A failure while setting the title is logged rather than allowed to stop view setup.
            try {
                requireActivity().setTitle(getResources().getString(R.string.hospital_bag));
            } catch (Exception e) {
                Log.e("APP_ERROR", e.getMessage());
            }
            if (requireActivity() instanceof BagActivity) {
                fab = ((BagActivity) requireActivity()).addButton;
            }
            if (fab != null) {
                // BagFragment shows this same host button; hiding it here keeps it off the
                // overview list.
                fab.hide();
            }
        }
    }
