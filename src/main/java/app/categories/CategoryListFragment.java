/*
 * Shows the category list. onAttach keeps the host as the selection listener, and onCreateView
 * inflates a RecyclerView with a CategoryAdapter and a vertical LinearLayoutManager, then sets the
 * activity title. onDetach drops the host reference.
 */
package app.categories;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

/**
 * The host activity must implement OnListCategorySelectedListener, and category clicks are forwarded to it.
 */
public class CategoryListFragment extends Fragment {
    public OnListCategorySelectedListener listener;
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException that names the context.
        if (context instanceof OnListCategorySelectedListener) {
            this.listener = (OnListCategorySelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListCategorySelectedListener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_list, container, false);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        // The adapter reads its resources through the recycler view's context and keeps this
        // fragment so it can reach the listener and the host activity.
        CategoryAdapter adapter = new CategoryAdapter(this, recyclerView.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getActivity().setTitle(getResources().getString(R.string.title_info));
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the field releases the reference to the detached host activity.
        this.listener = null;
    }
}
