/*
 * Shows six tool cards and turns a tap on any of them into an Intent for the matching tool screen.
 * onCreateView only inflates the layout. onViewCreated then loads the default preferences, wires
 * every card to this fragment and opts into the options menu. onClick picks the target activity by
 * the tapped view's id and hands the Intent to the host MainActivity through someMethod instead of
 * starting it here, so nothing opens when another activity hosts the fragment. The info menu item
 * is the one case this fragment starts itself: it opens InfoActivity with a position extra.
 */
package com.melverex.pregnancy.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.CalendarActivity;
import com.melverex.pregnancy.activities.ContractionActivity;
import com.melverex.pregnancy.activities.GuideActivity;
import com.melverex.pregnancy.activities.InfoActivity;
import com.melverex.pregnancy.activities.KickerCounterActivity;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.melverex.pregnancy.activities.VisitActivity;

/**
 * The fragment is its own click listener, so one onClick serves all six cards and tells them apart
 * by view id.
 */
public class ToolsFragment extends Fragment implements View.OnClickListener{

    private SharedPreferences mSharedPreferences;

    private final int REQUEST_CODE_BOTTOM = 111;

    public ToolsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and a view that already has a parent cannot be added again.
        View view = inflater.inflate(R.layout.fragment_main_tools, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getContext is available here because onViewCreated runs while the fragment is attached
        // to its host.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        init(view);
        // Without this call the host would not route onOptionsItemSelected to this fragment, and
        // the info item would never reach it.
        setHasOptionsMenu(true);
    }

    /**
     * Every card id must exist in fragment_main_tools, because findViewById returns null for a
     * missing id and the setOnClickListener call below would then throw.
     */
    private void init(View view) {
        MaterialCardView cvToolsGuide = (MaterialCardView) view.findViewById(R.id.cvToolsGuide);
        MaterialCardView cvToolsNotes = (MaterialCardView) view.findViewById(R.id.cvToolsNotes);
        MaterialCardView cvToolsVisits = (MaterialCardView) view.findViewById(R.id.cvToolsVisits);
        MaterialCardView cvToolsQuestions = (MaterialCardView) view.findViewById(R.id.cvToolsQuestions);
        MaterialCardView cvToolsKicker = (MaterialCardView) view.findViewById(R.id.cvToolsKicker);
        MaterialCardView cvToolsContraction = (MaterialCardView) view.findViewById(R.id.cvToolsContraction);

        cvToolsGuide.setOnClickListener(this);
        cvToolsNotes.setOnClickListener(this);
        cvToolsVisits.setOnClickListener(this);
        cvToolsQuestions.setOnClickListener(this);
        cvToolsKicker.setOnClickListener(this);
        cvToolsContraction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch, and the tap does nothing. For example, a
        // tap on cvToolsKicker yields an explicit Intent for KickerCounterActivity that is passed
        // to MainActivity.someMethod.
        switch (v.getId()) {
            case R.id.cvToolsGuide:
                Intent intentGuide = new Intent(getActivity(), GuideActivity.class);
                // The instanceof test already fails for null, so the cast runs only when the host
                // really is a MainActivity.
                if (getActivity()!= null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(intentGuide);
                }
                break;
            case R.id.cvToolsNotes:
                if (getActivity()!= null) {
                    Intent intentNotes = new Intent(getActivity(), CalendarActivity.class);
                    if(getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).someMethod(intentNotes);
                    }
                }
                break;
            case R.id.cvToolsVisits:
                Intent intentVisits = new Intent(getActivity(), VisitActivity.class);
                if (getActivity()!= null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(intentVisits);
                }
                break;
            case R.id.cvToolsQuestions:
                Intent intentQuestions = new Intent(getActivity(), QuestionActivity.class);
                if (getActivity()!= null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(intentQuestions);
                }
                break;
            case R.id.cvToolsKicker:
                if (getActivity()!= null) {
                    Intent intentKicker = new Intent(getActivity(), KickerCounterActivity.class);
                    if(getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).someMethod(intentKicker);
                    }
                }
                break;
            case R.id.cvToolsContraction:
                if (getActivity()!= null) {
                    Intent intentContractions = new Intent(getActivity(), ContractionActivity.class);
                    if(getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).someMethod(intentContractions);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Nothing is inflated here, so action_info must come from the menu the host supplies
        // before onOptionsItemSelected can see it.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_info is acted on. Every item, including this one, is still passed to the
        // superclass, and the superclass's result is returned.
        if (item.getItemId() == R.id.action_info) {
            Intent intent = new Intent(getActivity(), InfoActivity.class);
            // The extra is the string "1", not an int, so the receiver must read it with
            // getStringExtra.
            intent.putExtra("extra_info_position", "1");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
