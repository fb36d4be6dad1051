/*
 * Shows the user's own questions in a RecyclerView fed by a DBAdapter cursor taken from the
 * hosting QuestionActivity. As the adapter's AdapterCallback it can be asked to reload.
 * onMethodCallback queries again and hands the fresh cursor to the existing adapter, while
 * onDestroyView hands it null so no cursor stays attached once the view is gone.
 */
package com.melverex.pregnancy.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.melverex.pregnancy.adapter.QuestionMyAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;

public class QuestionMyFragment extends Fragment implements AdapterCallback {

    private View view;
    private FloatingActionButton fab_question;
    private RecyclerView mRecyclerView;
    private DBAdapter mDBAdapter;
    private QuestionMyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_question_detail, container, false);

        if (getActivity() instanceof QuestionActivity) {
            fab_question = ((QuestionActivity) getActivity()).getFab_question();
            mDBAdapter = ((QuestionActivity) getActivity()).getDBAdapter();
        }

        fab_question.hide();

        mRecyclerView = view.findViewById(R.id.recyclerQuestion);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Builds the adapter only when both the RecyclerView and the DBAdapter exist; otherwise
        // the list stays empty and adapter stays null.
        updateRV();

        return view;
    }

    private void updateRV() {
        if (null != mRecyclerView) {
            if (null != mDBAdapter) {
                Cursor cursor = mDBAdapter.getMyQuestionsCursor();
                adapter = new QuestionMyAdapter(getContext(), cursor, this, mDBAdapter, getActivity());
                mRecyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Done before super.onDestroyView, while the adapter and its views still exist.
            adapter.changeCursor(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onMethodCallback() {
        // Expects updateRV to have created adapter, and swaps the data in that adapter instead of
        // building a new one.
        adapter.changeCursor(mDBAdapter.getMyQuestionsCursor());
    }
}
