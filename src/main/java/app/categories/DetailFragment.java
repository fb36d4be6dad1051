/*
 * Shows the question-and-answer list for one info category. Two typed arrays are loaded, each
 * entry pointing to a category's string array of questions or of answers. One category index is
 * picked, and its two arrays are given to a FaqListAdapter. The host intent's string extra
 * "extra_info_position" is used when present; otherwise the integer argument "info_position" is
 * used.
 */
package app.categories;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.faq.FaqListAdapter;
import com.melverex.pregnancy.R;

public class DetailFragment extends Fragment {
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_list, container, false);

        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        getActivity().setTitle(getResources().getString(R.string.title_info));

        TypedArray typedArray = getResources().obtainTypedArray(R.array.info_category_questions);
        // resId starts as a count of categories, not a resource id; later it is reused for the
        // chosen index.
        int resId = typedArray.length();
        String[][] array = new String[resId][];
        for (int i = 0; i < resId; i++) {
            int resourceId = typedArray.getResourceId(i, 0);
            array[i] = this.getResources().getStringArray(resourceId);
        }
        typedArray.recycle();

        TypedArray typedArray2 = getResources().obtainTypedArray(R.array.info_category_answers);
        int resId2 = typedArray2.length();
        String[][] array2 = new String[resId2][];
        for (int i = 0; i < resId2; i++) {
            int resourceId2 = typedArray2.getResourceId(i, 0);
            array2[i] = this.getResources().getStringArray(resourceId2);
        }
        typedArray2.recycle();

        // The intent extra takes precedence; fragment arguments are read only when it is absent.
        String position = getActivity().getIntent().getStringExtra("extra_info_position");
        if (position != null) {
            // The extra is compared with the decimal indices of the answers array. For example,
            // "2" selects array[2] and array2[2], while "02" or an out-of-range value matches
            // nothing and leaves the list without an adapter.
            for (int i = 0; i < resId2; i++) {
                String index = String.valueOf(i);
                if (position.equals(index)) {
                    String[] titles = array[i];
                    String[] answers = array2[i];
                    FaqListAdapter adapter = new FaqListAdapter();
                    adapter.titles = titles;
                    adapter.answers = answers;
                    recyclerView.setAdapter(adapter);
                }
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // A missing key defaults to index 0, and the index must be valid in both arrays;
                // with no arguments at all, no adapter is set.
                resId = arguments.getInt("info_position", 0);
                String[] titles = array[resId];
                String[] answers = array2[resId];
                FaqListAdapter adapter = new FaqListAdapter();
                adapter.titles = titles;
                adapter.answers = answers;
                recyclerView.setAdapter(adapter);
            }
        }
        return rootView;
    }
}
