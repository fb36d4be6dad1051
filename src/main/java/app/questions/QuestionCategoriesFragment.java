package app.questions;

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

import app.pregnancy.db.PregnancyDao;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.QuestionActivity;
import analytics.AnalyticsLogger;
import listeners.BagItemListener;

/**
 * Shows the question categories. The host must implement BagItemListener, which receives category
 * selections from row taps.
 */
public class QuestionCategoriesFragment extends Fragment {

    public BagItemListener listener;
    public PregnancyDao database;
    public FloatingActionButton fab;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Fails on attach if the host cannot receive selections, since row taps call the listener
        // directly.
        if (context instanceof BagItemListener)
            this.listener = (BagItemListener) context;
        else throw new RuntimeException(context.toString() + " must implement OnListCategorySelectedListener");

        if (context instanceof QuestionActivity) {
            QuestionActivity questionActivity = (QuestionActivity) context;
            database = questionActivity.dbAdapter;
        } else
            AnalyticsLogger.getInstance().recordException(new RuntimeException("Expected QuestionActivity"));

        AnalyticsLogger.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        AnalyticsLogger.getInstance().setCustomFlag("mDBAdapterInitInFragment", database != null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558638, container, false);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the detached activity.
        this.listener = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.main_list);

        // Retry for when onAttach ran without the database. The adapter reads the database on
        // every bind to compute counts.
        if (database == null) {
            AnalyticsLogger.getInstance().log("mDBAdapter is null in onViewCreated");

            if (requireActivity() instanceof QuestionActivity) {
                QuestionActivity questionActivity = (QuestionActivity) requireActivity();
                database = questionActivity.dbAdapter;
            }
            else
                AnalyticsLogger.getInstance().log("Activity is not an instance of QuestionActivity in onViewCreated");
        }

        // The adapter reads the titles and images from resources once, when it is constructed.
        recyclerView.setAdapter(new QuestionCategoryAdapter(this, recyclerView.getContext()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        if (requireActivity() instanceof QuestionActivity) {
            QuestionActivity questionActivity = (QuestionActivity) requireActivity();
            fab = questionActivity.fab;
        }

        if(fab != null)
            fab.d(true);

        // Title errors are logged rather than thrown, so they do not stop the view setup.
        if (requireActivity() instanceof QuestionActivity)
            try {
                QuestionActivity questionActivity = (QuestionActivity) requireActivity();
                questionActivity.setTitle(getResources().getString(2132019510));
            } catch (Exception e) {
                Log.e("myLogs", e.getMessage());
            }
    }
}
