package com.melverex.pregnancy.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ToDoListActivity;
import com.melverex.pregnancy.adapter.ToDoListAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.UpdateFragment;

public class ToDoListFragment extends Fragment {

    private ListView listView;
    private DBAdapter mDBAdapter;
    private ToDoListAdapter listAdapter;
    private UpdateFragment mUpdate;
    private TextView textToDo;
    final String TAG = "myLogs";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_do_list, container, false);

        listView = view.findViewById(R.id.favoriteListView);

        if (getActivity() instanceof ToDoListActivity) {
            mDBAdapter = ((ToDoListActivity) getActivity()).getDBAdapter();
        }

        textToDo = view.findViewById(R.id.textToDo);

        updateList();

        return view;
    }

    /**
     * Rebuilds from scratch each time, giving the previous adapter a null cursor first. A
     * non-empty cursor gets a new adapter and hides the placeholder, while a null or empty one is
     * closed here and the if_has_todo text is shown.
     */
    public void updateList() {
        if (listView != null && mDBAdapter != null) {
            Cursor cursor = mDBAdapter.getListTaskData();
            if (listAdapter != null) {
                listAdapter.changeCursor(null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                listAdapter = new ToDoListAdapter(getContext(), cursor, mUpdate, mDBAdapter, getActivity());
                listView.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
                // INVISIBLE keeps the placeholder's space in the layout, unlike GONE.
                textToDo.setVisibility(View.INVISIBLE);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                listView.setAdapter(null);
                textToDo.setVisibility(View.VISIBLE);
                textToDo.setText(R.string.if_has_todo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (listAdapter != null) {
            listAdapter.changeCursor(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // mUpdate is set here, before onCreateView runs, so the adapter built in updateList
            // receives it.
            mUpdate = (UpdateFragment) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement UpdateFragment ");
        }
    }
}
