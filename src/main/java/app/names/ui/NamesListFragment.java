/*
 * Top-level list of name categories, shown in a RecyclerView through CategoriesAdapter. The host
 * activity must implement OnListCategorySelectedListener. Taps on a category reach it through the
 * listener field, which is set in onAttach and cleared in onDetach. When the view is created, the
 * fragment also sets the activity title and hides the host's add button.
 */
package app.names.ui;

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
import com.melverex.pregnancy.activities.NamesActivity;

import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

public class NamesListFragment extends Fragment {
    public OnListCategorySelectedListener listener;
    public FloatingActionButton fab;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement OnListCategorySelectedListener, or attaching throws at once. The reference is
        // kept only from onAttach to onDetach.
        if (!(context instanceof OnListCategorySelectedListener)) {
            throw new RuntimeException(context.toString() + " must implement OnListCategorySelectedListener");
        }
        listener = (OnListCategorySelectedListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.names_list_fragment, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // The adapter keeps this fragment so its click listeners can read the listener field at
        // tap time.
        CategoriesAdapter adapter = new CategoriesAdapter(this, recyclerView.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A failure to read or set the title is only logged, so the list is still shown.
        try {
            String name = getResources().getString(R.string.title_fragment_names);
            requireActivity().setTitle(name);
        } catch (Exception e) {
            Log.e("APP_ERROR", e.getMessage());
        }
        // The add button exists only on NamesActivity; with any other host fab stays null.
        if (requireActivity() instanceof NamesActivity)
            fab = ((NamesActivity) requireActivity()).addButton;

        // The category list never offers adding names, so the button is hidden here.
        if (fab != null)
            fab.hide();
    }
}
