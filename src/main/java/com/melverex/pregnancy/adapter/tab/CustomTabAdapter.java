/*
 * Configures each tab of a TabLayout linked to a ViewPager2 through TabLayoutMediator: it gives
 * the tab an inflated circle view with a number label, and the tab's indicator follows page
 * selection. Each configured tab registers its own page-change callback, which recolors that tab's
 * indicator when the selected page matches the tab's position. The callbacks are kept in a list so
 * that when tabs are configured again from position 0, the previous set is unregistered before new
 * ones are added. updateTabIndicator is the styling step those callbacks share.
 */
package com.melverex.pregnancy.adapter.tab;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melverex.pregnancy.R;

import java.util.ArrayList;
import java.util.List;

public class CustomTabAdapter implements TabLayoutMediator.TabConfigurationStrategy {
    private final Context context;
    private final ViewPager2 viewPager;
    private final boolean isWeek;
    private final String listPreferencesWeek;
    /**
     * Holds every callback registered by the current set of tabs, so the next reconfiguration can
     * unregister all of them from the pager.
     */
    private final List<ViewPager2.OnPageChangeCallback> pageCallbacks = new ArrayList<>();

    public CustomTabAdapter(Context context, ViewPager2 viewPager, boolean isWeek, String listPreferencesWeek) {
        this.context = context;
        this.viewPager = viewPager;
        this.isWeek = isWeek;
        this.listPreferencesWeek = listPreferencesWeek;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Tabs are configured again from position 0, so drop the callbacks of the previous set.
        if (position == 0) {
            for (ViewPager2.OnPageChangeCallback callback : pageCallbacks) {
                viewPager.unregisterOnPageChangeCallback(callback);
            }
            pageCallbacks.clear();
        }

        // Inflated with no parent, so the layout root is not attached here and the tab itself
        // hosts the view.
        View customTabView = LayoutInflater.from(context).inflate(R.layout.tab_circle, null);

        TextView tabText = customTabView.findViewById(R.id.tabText);
        ImageView tabIndicator = customTabView.findViewById(R.id.tabIndicator);
        // In week mode the label depends on the preference string, and both checks run in order.
        // If the string contains both "full" and "current", the later "current" branch wins, so
        // position 3 shows "4". If it contains neither, the text keeps whatever the layout
        // defines.
        if (!isWeek) {
            tabText.setText(String.valueOf(position));
        } else {
            if (listPreferencesWeek.contains("full"))
                tabText.setText(String.valueOf(position));
            if (listPreferencesWeek.contains("current"))
                tabText.setText(String.valueOf(position + 1));
        }

        tab.setCustomView(customTabView);

        // Every registered callback receives each page selection, so each tab compares the
        // selected page with its own position and only the matching tab shows as selected.
        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The position is read from the tab at callback time rather than taken from the
                // position passed to onConfigureTab.
                boolean isSelected = position == tab.getPosition();
                updateTabIndicator(tabIndicator, isSelected);
            }
        };
        pageCallbacks.add(pageCallback);
        viewPager.registerOnPageChangeCallback(pageCallback);
    }

    /**
     * Picks the selected or unselected circle drawable and tints it. SRC_IN keeps the drawable's
     * shape and alpha but replaces its color with the chosen one.
     */
    public void updateTabIndicator(ImageView tabIndicator, boolean isSelected) {
        int colorSelected = ContextCompat.getColor(context, R.color.blueX);
        int colorUnselected = ContextCompat.getColor(context, R.color.gray_light);
        int color = isSelected ? colorSelected : colorUnselected;

        tabIndicator.setImageResource(isSelected
                ? R.drawable.shape_circle_selected
                : R.drawable.shape_circle_unselected);
        tabIndicator.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
