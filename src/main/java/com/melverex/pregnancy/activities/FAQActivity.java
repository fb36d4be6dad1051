/*
 * Shows a FAQ screen as an expandable list in which at most one question is open at a time.
 * onCreate builds four answer groups, each a one-item list, and hands them to a
 * FaqExpandableAdapter along with question titles and answer texts read from string arrays. This
 * activity handles group clicks itself to toggle the tapped group. Each expansion then collapses
 * every other group and scrolls to the one that was opened.
 */
package com.melverex.pregnancy.activities;

import app.faq.FaqExpandableAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import java.util.ArrayList;

public class FAQActivity extends BaseSplitActivity implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener {
    public ExpandableListView expandableList;
    public FaqExpandableAdapter adapter;
    /**
     * Untyped list of answer groups in which each element is itself a list; its size is the group
     * count that onGroupExpand loops over.
     */
    public ArrayList answerGroups;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_faq);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            setTitle(getResources().getString(R.string.faq));
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        // Initialization
        expandableList = (ExpandableListView) findViewById(R.id.expandable_faq_list);
        // Get all categories titles
        String[] categories = getResources().getStringArray(R.array.list_faq_call_answer);
        answerGroups = new ArrayList<>();
        for (int i = 0; i < categories.length; i++) {
        }

        // Category list 1
        ArrayList category_1 = new ArrayList();
        category_1.add("this is the answer on the question one and bla bla bla bla information");
        answerGroups.add(category_1);


        // Category list 2
        ArrayList category_2 = new ArrayList();
        category_2.add("item2");
        answerGroups.add(category_2);


        // Category list 3
        ArrayList category_3 = new ArrayList();
        category_3.add("item3");
        answerGroups.add(category_3);

        // Category list 4
        ArrayList category_4 = new ArrayList();
        category_4.add("item4");
        answerGroups.add(category_4);

        // init adapter
        FaqExpandableAdapter faqAdapter = new FaqExpandableAdapter();
        // The adapter is filled through its public fields, receiving this activity, the four
        // groups, the title array and the answer array, before it is attached to the list.
        faqAdapter.activity = this;
        faqAdapter.groups = answerGroups;
        faqAdapter.title = getResources().getStringArray(R.array.list_faq_call_answer);
        faqAdapter.answer = getResources().getStringArray(R.array.faq);
        // Kept in the field because onGroupExpand reads adapter.groups to learn how many groups to
        // collapse.
        adapter = faqAdapter;
        expandableList.setAdapter(faqAdapter);
        // This activity serves as both listeners, so the click handler and the expand handler
        // below work as a pair.
        expandableList.setOnGroupExpandListener(this);
        expandableList.setOnGroupClickListener(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Toggles the tapped group by hand and returns true, so the list treats the click as
        // consumed and does not toggle it a second time; expanding here also triggers
        // onGroupExpand.
        if (!parent.isGroupExpanded(groupPosition)) {
            parent.expandGroup(groupPosition);
        } else parent.collapseGroup(groupPosition);
        parent.setSelectedGroup(groupPosition);
        return true;
    }


    @Override
    public final void onGroupExpand(int groupPosition) {
        // Collapses every group except the one just opened: with four groups, opening group 2
        // collapses groups 0, 1 and 3.
        for (int i = 0; i < adapter.groups.size(); i++) {
            if (i != groupPosition) {
                expandableList.collapseGroup(i);
            }
        }
        expandableList.setSelectedGroup(groupPosition);
    }
}
