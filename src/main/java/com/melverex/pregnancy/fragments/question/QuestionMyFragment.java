/*
 * Shows the user's own questions in a vertical list, using the database adapter that the host
 * activity supplies. onAttach takes that adapter from the activity and records Crashlytics keys
 * saying whether it was found. onViewCreated tries the lookup again if needed, loads the questions
 * once, and gives one list adapter to both the RecyclerView and a swipe handler. The list is read
 * only when the view is created and is not reloaded from here.
 */
package com.melverex.pregnancy.fragments.question;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.melverex.pregnancy.adapter.SwipeToCallback;
import com.melverex.pregnancy.adapter.question.QuestionMyAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.question.QuestionModel;

import java.util.List;

public class QuestionMyFragment extends Fragment {
    private QuestionMyAdapter questionAdapter;
    private DBAdapter mDBAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The database adapter is taken from the host activity rather than created here, so the
        // fragment works on the activity's instance. If the host is any other activity, the field
        // stays null and only a non-fatal exception is recorded.
        if (context instanceof QuestionActivity) {
            QuestionActivity activity = (QuestionActivity) context;
            mDBAdapter = activity.getDBAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                    new RuntimeException("Expected QuestionActivity"));
        }

        // These custom keys go with later crash reports, so a crash further on shows which
        // fragment ran and whether the adapter was found at attach time.
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvMain = view.findViewById(R.id.recyclerViewContainer);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));

        // A second lookup in case onAttach did not get the adapter: the activity is asked again,
        // and only a log line marks that this path ran.
        if (mDBAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof QuestionActivity) {
                QuestionActivity activity = (QuestionActivity) requireActivity();
                mDBAdapter = activity.getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of QuestionActivity in onViewCreated");
            }
        }

        // The questions are read once, here; later database changes reach the screen only through
        // the adapter itself.
        List<QuestionModel> listMyQuestions = mDBAdapter.getMyQuestions();
        questionAdapter = new QuestionMyAdapter(requireContext(), mDBAdapter, listMyQuestions);
        rvMain.setAdapter(questionAdapter);
        // The swipe callback gets the same adapter that the RecyclerView shows, so a swipe acts on
        // the displayed rows.
        ItemTouchHelper helper = new ItemTouchHelper(new SwipeToCallback(questionAdapter, requireContext()));
        helper.attachToRecyclerView(rvMain);
    }
}
