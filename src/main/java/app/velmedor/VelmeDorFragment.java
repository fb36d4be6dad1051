/*
 * Fills a vertical RecyclerView with DayItem cards for one day index passed in the arguments. For
 * each title in titles_days, the loop index picks one of five parallel resource sets, and every
 * array in that set is read at the same day index: icon, description, mood and health ids, advice
 * entries and facts. The advice and facts arrays are two-level: each day's entry points to another
 * array that holds that day's list. The finished list is handed to a DayAdapter that also holds
 * this fragment and its activity.
 */
package app.velmedor;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;

import app.mealplan.adapter.DayAdapter;
import app.records.DayItem;
import app.records.TextHolder;
import app.records.TitleRecord;

import java.util.ArrayList;
import java.util.List;

public class VelmeDorFragment extends Fragment {
    /**
     * Defaults to 0 when no arguments were set.
     */
    public int dayPosition;

    public DayAdapter adapter;

    /**
     * The index is stored under "position_day", read back in onCreate, and restored with the
     * arguments when the fragment is recreated.
     */
    public static VelmeDorFragment newInstance(int index) {
        VelmeDorFragment fragment = new VelmeDorFragment();
        Bundle b = new Bundle();
        b.putInt("position_day", index);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dayPosition = getArguments().getInt("position_day");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_day_tips, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rVPager = view.findViewById(R.id.rvPagerPagers);
        rVPager.setLayoutManager(new LinearLayoutManager(requireContext()));

        FragmentActivity activity = getActivity();
        adapter = new DayAdapter();
        adapter.activity = activity;
        adapter.fragment = this;
        // The day index is the same for every card; only the resource set changes with i.
        int daysNumber = dayPosition;
        String[] daysTitles = getResources().getStringArray(R.array.titles_days);
        List<DayItem> dayItemList = new ArrayList<>();
        for (int i = 0; i < daysTitles.length; i++) {
            // The selector maps i 0 to 4 to its own set and any higher i to set 0. For example,
            // with seven titles, cards 5 and 6 repeat the pregnancy arrays.
            String[] daysDescriptions = getResources().getStringArray(new int[]{
                    R.array.descriptions_pregnancy,
                    R.array.descriptions_menstrual,
                    R.array.descriptions_ovulation,
                    R.array.descriptions_luteal_phase,
                    R.array.descriptions_after_honeymoon}[i >= 0 && i < 5 ? i : 0]);
            int[] daysMoodsId = getResources().getIntArray(new int[]{
                    R.array.idm_pregnancy,
                    R.array.idm_menstrual,
                    R.array.idm_ovulation,
                    R.array.idm_luteal_phase,
                    R.array.idm_after_honeymoon}[i >= 0 && i < 5 ? i : 0]);

            int[] daysHealthsId = getResources().getIntArray(new int[]{
                    R.array.idh_pregnancy,
                    R.array.idh_menstrual,
                    R.array.idh_ovulation,
                    R.array.idh_luteal_phase,
                    R.array.idh_after_honeymoon}[i >= 0 && i < 5 ? i : 0]);

            TypedArray ta = getResources().obtainTypedArray(new int[]{
                    R.array.icons_pregnancy,
                    R.array.icons_menstrual,
                    R.array.icons_ovulation,
                    R.array.icons_luteal_phase,
                    R.array.icons_after_honeymoon}[i >= 0 && i < 5 ? i : 0]);
            // Turns the icon references into resource ids; an entry that is not a resource gives
            // 0.
            int[] resIds = new int[ta.length()];
            for (int j = 0; j < ta.length(); j++) {
                resIds[j] = ta.getResourceId(j, 0);
            }
            // After recycle the TypedArray goes back to the pool and must not be read again, which
            // is why the ids are copied out first.
            ta.recycle();

            String title = daysTitles[i];
            // These direct reads need every array in the set to hold more than daysNumber entries;
            // otherwise an ArrayIndexOutOfBoundsException ends the view setup.
            int imageId = resIds[daysNumber];
            String description = daysDescriptions[daysNumber];
            int imageIdMood = daysMoodsId[daysNumber];
            int imageIdHealth = daysHealthsId[daysNumber];

            int stringArrayRes = new int[]{
                    R.array.advice_titles_pregnancy,
                    R.array.advice_titles_menstrual,
                    R.array.advice_titles_ovulation,
                    R.array.advice_titles_luteal_phase,
                    R.array.advice_titles_after_honeymoon
            }[i >= 0 && i < 5 ? i : 0];

            int arrayRes = new int[]{
                    R.array.advice_icons_ids_pregnancy,
                    R.array.advice_icons_ids_menstrual,
                    R.array.advice_icons_ids_ovulation,
                    R.array.advice_icons_ids_luteal_phase,
                    R.array.advice_icons_ids_after_honeymoon
            }[i >= 0 && i < 5 ? i : 0];

            int arrayResText = new int[]{
                    R.array.advice_text_pregnancy,
                    R.array.advice_text_menstrual,
                    R.array.advice_text_ovulation,
                    R.array.advice_text_luteal_phase,
                    R.array.advice_text_after_honeymoon
            }[i >= 0 && i < 5 ? i : 0];

            // Each entry of these outer arrays is itself an array resource id, resolved at the day
            // index below.
            TypedArray taAdviceTitles = getResources().obtainTypedArray(stringArrayRes);
            TypedArray taAdviceIconsIds = getResources().obtainTypedArray(arrayRes);
            TypedArray taAdviceTexts = getResources().obtainTypedArray(arrayResText);

            List<TitleRecord> titleList = new ArrayList<>();

            // Only the titles array length is checked; the icons and texts outer arrays must be at
            // least as long.
            if (daysNumber >= 0 && daysNumber < taAdviceTitles.length()) {
                String[] adviceTitlesForThisDay = null;
                String[] adviceTextsForThisDay = null;
                int[] adviceIconsForThisDay;
                try {
                    int titlesResId = taAdviceTitles.getResourceId(daysNumber, 0);
                    adviceTitlesForThisDay = getResources().getStringArray(titlesResId);

                    int iconsResId = taAdviceIconsIds.getResourceId(daysNumber, 0);
                    TypedArray iconsTa = getResources().obtainTypedArray(iconsResId);
                    adviceIconsForThisDay = new int[iconsTa.length()];
                    for (int j = 0; j < iconsTa.length(); j++) {
                        adviceIconsForThisDay[j] = iconsTa.getResourceId(j, 0);
                    }
                    iconsTa.recycle();

                    int adviceTextsResId = taAdviceTexts.getResourceId(daysNumber, 0);
                    adviceTextsForThisDay = getResources().getStringArray(adviceTextsResId);


                    // The count comes from the titles; the icons and texts arrays for the day must
                    // have at least that many entries.
                    for (int k = 0; k < adviceTitlesForThisDay.length; k++) {
                        int iconId = adviceIconsForThisDay[k];
                        String titleText = adviceTitlesForThisDay[k];
                        String descText = adviceTextsForThisDay[k];
                        titleList.add(new TitleRecord(iconId, titleText, descText));
                    }
                } finally {
                    // Every path, including the else branch and an exception thrown inside try,
                    // recycles each of the three outer arrays exactly once.
                    taAdviceTitles.recycle();
                    taAdviceIconsIds.recycle();
                    taAdviceTexts.recycle();
                }
            } else {
                taAdviceTitles.recycle();
                taAdviceIconsIds.recycle();
                taAdviceTexts.recycle();
            }

            int factsArrayResId = new int[]{
                    R.array.facts_pregnancy,
                    R.array.facts_menstrual,
                    R.array.facts_ovulation,
                    R.array.facts_luteal_phase,
                    R.array.facts_after_honeymoon
            }[i >= 0 && i < 5 ? i : 0];
            TypedArray taFacts = getResources().obtainTypedArray(factsArrayResId);

            List<TextHolder> textsList = new ArrayList<>();
            if (daysNumber >= 0 && daysNumber < taFacts.length()) {
                int factsTextResId = taFacts.getResourceId(daysNumber, 0);
                // The id is copied out before recycling, so reading the inner string array
                // afterward is still valid.
                taFacts.recycle();
                String[] factsText = getResources().getStringArray(factsTextResId);

                for (int j = 0; j < factsText.length; j++) {
                    String text = factsText[j];
                    textsList.add(new TextHolder(text));
                }
            } else {
                taFacts.recycle();
            }

            DayItem dayItem = new DayItem(title, imageId, description, imageIdMood, imageIdHealth, titleList, textsList);
            dayItemList.add(dayItem);
        }
        // The list is assigned and notified before the adapter is attached, so the first layout
        // already sees all cards.
        adapter.items = dayItemList;
        adapter.notifyDataSetChanged();
        rVPager.setAdapter(adapter);
    }
}
