/*
 * Shows the items of a single hospital bag, chosen by the bag_position argument. onAttach takes
 * the PregnancyDao from the host BagActivity, and onCreate reads the position and sets the screen
 * title. onViewCreated loads that bag's items from the DAO into a HospitalBagAdapter with swipe
 * handling. The host's add button is shared: this fragment shows it and gives it listeners that
 * hold this fragment, while BagListFragment hides the same button.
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.BagActivity;

import java.util.ArrayList;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.bridge.MultiListener;
import app.faq.SwipeActionCallback;
import app.hospitalbag.model.HospitalBagItem;
import app.listitems.HospitalBagAdapter;
import app.pregnancy.db.PregnancyDao;

public class BagFragment extends Fragment {

        /**
         * Bag index used both for the title and for getHospitalBagItems; it stays 0 when the
         * fragment has no arguments.
         */
        public int mBagItemPosition;
        public PregnancyDao mDBAdapter;
        public HospitalBagAdapter adapter;
        public FloatingActionButton fab;

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            if (context instanceof BagActivity) {
                mDBAdapter = ((BagActivity) context).dbAdapter;
            } else {
                // A host other than BagActivity is only reported to Crashlytics, not thrown, so
                // mDBAdapter stays null here and onViewCreated tries the activity again.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected BagActivity"));
            }
            // These keys are attached to later Crashlytics reports, recording which fragment ran
            // and whether the DAO was found at attach time.
            FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
            FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                String[] bagNames = getResources().getStringArray(R.array.bag_names_arr);
                mBagItemPosition = getArguments().getInt("bag_position");
                // The title index is the position modulo the name count, so position 5 with 4
                // names shows bagNames[1]. A negative position gives a negative index; the
                // resulting exception is caught and logged, and the title is left unchanged.
                try {
                    ((BagActivity) requireActivity()).setTitle(bagNames[mBagItemPosition % bagNames.length]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.e("myLogs", e.getMessage());
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.bag_layout, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final RecyclerView bagItemsList = view.findViewById(R.id.items_list);
            Context context = getContext();
            LinearLayoutManager llm = new LinearLayoutManager(context);
            bagItemsList.setLayoutManager(llm);
            // Second attempt at getting the DAO when onAttach left it null; each step is written
            // to the Crashlytics log for later reports.
            if (mDBAdapter == null) {
                FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
                if (requireActivity() instanceof BagActivity) {
                    mDBAdapter = ((BagActivity) requireActivity()).dbAdapter;
                } else {
                    FirebaseCrashlytics.getInstance().log("Activity is not an instance of BagActivity in onViewCreated");
                }
            }
            // Items are read once per view creation, so the list reflects the database as it was
            // when this view was built.
            ArrayList<HospitalBagItem> items = mDBAdapter.getHospitalBagItems(mBagItemPosition);
            Context adapterContext = requireContext();
            MultiListener listener = new MultiListener(this, 2);
            HospitalBagAdapter bagAdapter = new HospitalBagAdapter();
            bagAdapter.context = adapterContext;
            bagAdapter.dataHolder = listener;
            bagAdapter.items = items;
            // Labels, descriptions and the labor, home and hospital texts are resolved once here
            // and handed to the adapter as plain fields.
            bagAdapter.appLabels = adapterContext.getResources().getStringArray(R.array.hospital_bag_names);
            bagAdapter.appDescriptions = adapterContext.getResources().getStringArray(R.array.hospital_bag_for_what_desc_array);
            bagAdapter.laborText = adapterContext.getResources().getString(R.string.bag_for_labor);
            bagAdapter.homeText = adapterContext.getResources().getString(R.string.bag_for_home);
            bagAdapter.hospitalText = adapterContext.getResources().getString(R.string.bag_for_hospital);
            adapter = bagAdapter;
            bagItemsList.setAdapter(bagAdapter);
            // Swipe gestures on rows go to SwipeActionCallback, which is given the same adapter
            // that backs the list.
            SwipeActionCallback swipeCallback = new SwipeActionCallback(adapter, requireContext());
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
            itemTouchHelper.attachToRecyclerView(bagItemsList);
            if (requireActivity() instanceof BagActivity) {
                fab = ((BagActivity) requireActivity()).addButton;
            }
            // addButton can be absent, or the host can be another activity; then the list works
            // without the button's scroll and click behaviour.
            if (fab != null) {
                fab.show();
                bagItemsList.addOnScrollListener(new ScrollVisibilityListener(this));
                fab.setOnClickListener(new VisitorDialogClickListener(this));
            }
        }
    }
