/*
 * Shows one tab of names for a category and a sex, read from the host NamesActivity's database. It
 * takes the database in onAttach, or again in onViewCreated, and reads the category index and sex
 * from its arguments in onCreate. onViewCreated then queries the names, builds a NamesAdapter with
 * them and with the boy and girl name and meaning arrays, and attaches swipe handling. The adapter
 * and emptyView are kept as fields so DialogClickListener can replace the list after an insert.
 */
package app.names.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NamesActivity;

import app.bridge.MultiListener;
import app.faq.SwipeActionCallback;
import app.names.ui2.NamesAdapter;
import app.pregnancy.db.PregnancyDao;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;


public class NamesDataFragment extends Fragment {
    /**
     * Category index into getCategoryName. It stays 0 ("favorite") when no arguments are given.
     */
    public int position;
    public String sex;
    public PregnancyDao database;
    public TextView emptyView;
    public NamesAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Any host other than NamesActivity leaves database null. The case is only reported to
        // Crashlytics, and the message text names a different activity.
        if (context instanceof NamesActivity) {
            database = ((NamesActivity) context).dbAdapter;
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected QuestionActivity"));
        }
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", this.getClass().getSimpleName());
        // The key records whether the database was set by the end of attaching.
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", database != null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so -1 is seen only when a caller passes it
            // explicitly.
            position = getArguments().getInt("names_position");
            sex = getArguments().getString("sex_names");

            // the position is stored as a string custom key
            FirebaseCrashlytics.getInstance().setCustomKey("positionNames", Integer.toString(position));
            FirebaseCrashlytics.getInstance().setCustomKey("sex_selected", this.sex == null ? "null" : this.sex);

            // Bad arguments are reported but not fatal, and creation goes on with them.
            if (position == -1 || this.sex == null) {
                FirebaseCrashlytics.getInstance().log("Arguments are not set correctly in NamesDataFragment!");
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Arguments are missing or incorrect"));

            }
        } else {
            FirebaseCrashlytics.getInstance().log("No arguments provided to NamesDataFragment");
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("No arguments provided to the fragment"));

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.names_data_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        Context context = requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        emptyView = view.findViewById(R.id.emptyView);

        // Second chance to get the database, in case onAttach ran with a non-NamesActivity
        // context.
        if (database == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof NamesActivity) {
                database = ((NamesActivity) requireActivity()).dbAdapter;
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of NamesActivity in onViewCreated");
            }
        }

        // Execution continues after this report; getCategoryName(-1) returns "", so the query is
        // made with an empty category.
        if (position == -1) {
            FirebaseCrashlytics.getInstance().log("PositionNames == -1 in NamesDataFragment!");
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Argument is missing or incorrect"));
        }

        // database must be non-null here; neither attempt to get it is checked again before this
        // call.
        ArrayList items = database.getNames(sex, NamesDataFragment.getCategoryName(position));
        Context adapterContext = requireContext();
        // Same value as the category passed to the query just above; the adapter keeps it as its
        // tab name.
        String category = getCategoryName(position);
        MultiListener listener = new MultiListener(this, 18);
        NamesAdapter namesAdapter = new NamesAdapter();
        namesAdapter.context = adapterContext;
        namesAdapter.listener = listener;
        namesAdapter.items = items;
        namesAdapter.tab = category;
        // The four resource arrays are given to the adapter along with the rows read from the
        // database.
        namesAdapter.boyNames = adapterContext.getResources().getStringArray(R.array.names_boy);
        namesAdapter.girlNames = adapterContext.getResources().getStringArray(R.array.names_girl);
        namesAdapter.boyMeanings = adapterContext.getResources().getStringArray(R.array.meanings_boy);
        namesAdapter.girlMeanings = adapterContext.getResources().getStringArray(R.array.meanings_girl);
        adapter = namesAdapter;
        recyclerView.setAdapter(namesAdapter);

        // Only the "favorite" and "my" tabs can be empty, so the empty message is toggled for
        // those two alone; other tabs keep the layout's default visibility.
        if (position == 0 || position == 1) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }

        // Swipe gestures on rows go to SwipeActionCallback, which gets the same adapter.
        SwipeActionCallback callback = new SwipeActionCallback(adapter, requireContext());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Maps a tab index to the category string used in database queries: 0 "favorite", 1 "my", 2 to
     * 26 the origins in alphabetical order. Any other index, -1 included, gives "".
     */
    public static String getCategoryName(int position) {
        switch (position) {
            case 0:
                return "favorite";
            case 1:
                return "my";
            case 2:
                return "American";
            case 3:
                return "Arabian";
            case 4:
                return "Australian";
            case 5:
                return "Brazilian";
            case 6:
                return "Canadian";
            case 7:
                return "Chinese";
            case 8:
                return "Egyptian";
            case 9:
                return "English";
            case 10:
                return "Finnish";
            case 11:
                return "French";
            case 12:
                return "German";
            case 13:
                return "Greek";
            case 14:
                return "Indian";
            case 15:
                return "Iranian";
            case 16:
                return "Italian";
            case 17:
                return "Japanese";
            case 18:
                return "Jewish";
            case 19:
                return "Korean";
            case 20:
                return "Norwegian";
            case 21:
                return "Polish";
            case 22:
                return "Portuguese";
            case 23:
                return "Russian";
            case 24:
                return "Spanish";
            case 25:
                return "Swedish";
            case 26:
                return "Turkish";
            default:
                return "";
        }
    }
}
