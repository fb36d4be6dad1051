/*
 * Hosts the category RecyclerView and connects it to the activity's shared database and fab.
 * onAttach takes the selection listener and the database from the host. onViewCreated retries the
 * database lookup, then builds a CategoryAdapter, which reads database and listener from this
 * fragment while binding and on clicks. Crashlytics keys and log lines record whether the database
 * reference was found.
 */
package eldatra;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.EldaTraActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;
import app.pregnancy.db.PregnancyDao;

/**
 * Top-level birth plan screen listing the categories. The host must implement OnListCategorySelectedListener and
 * should be a EldaTraActivity.
 */
public class CategoryListFragment extends Fragment {

    public PregnancyDao database;
    public OnListCategorySelectedListener listener;
    public FloatingActionButton fab;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host without the listener interface fails at once, because category rows call listener
        // directly when tapped.
        if (context instanceof OnListCategorySelectedListener) {
            listener = (OnListCategorySelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListCategorySelectedListener");
        }
        // A host that is not an EldaTraActivity is only reported, not rejected, so database can
        // still be null after attach.
        if (context instanceof EldaTraActivity) {
            database = ((EldaTraActivity) context).dbAdapter;
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected EldaTraActivity"));
        }
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", this.getClass().getSimpleName());
        // Stores in crash reports whether the database reference was set during attach.
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", database != null);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rv, container, false);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the host it has left.
        listener = null;
    }

    @Override
    public final void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        final RecyclerView rv = v.findViewById(R.id.rv_RV);

        // Retries the lookup through requireActivity in case onAttach left database unset.
        if (database == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof EldaTraActivity) {
                database = ((EldaTraActivity) requireActivity()).dbAdapter;
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of EldaTraActivity in onViewCreated");
            }
        }

        // Built with the RecyclerView's context to read the resource arrays. The adapter keeps
        // this fragment so it can reach its database and listener.
        CategoryAdapter adapter = new CategoryAdapter(this, rv.getContext());
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A failure while setting the title is only logged, so the list is still shown.
        try {
            requireActivity().setTitle(getResources().getString(R.string.birth_plan));
        } catch (Exception e) {
            Log.e("APP_ERROR", e.getMessage());
        }
        // Takes the activity's shared fab. A host of another type leaves the field with whatever
        // it held before.
        if (requireActivity() instanceof EldaTraActivity) fab = ((EldaTraActivity) requireActivity()).fab;
        if (fab != null) {
            // This screen hides the shared fab, while EldaTraListFragment shows it.
            fab.hide();
        }
    }
}
