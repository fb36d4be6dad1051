/*
 * Tap handler for entries on the selected-category screen that builds an intent for
 * GuideDetailSelectedActivity carrying the EntryInfo as "GUIDE_OBJECT". The intent is launched
 * through GuideActivity's resultLauncher only when the fragment's activity is a GuideActivity;
 * otherwise the tap does nothing.
 */
package guide;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.records.EntryInfo;
import com.melverex.pregnancy.activities.GuideActivity;
import com.melverex.pregnancy.activities.GuideDetailSelectedActivity;

public final class SelectedGuideItemClickListener implements View.OnClickListener {
    public final SelectedGuideItemAdapter adapter;
    public final EntryInfo item;

    public SelectedGuideItemClickListener(SelectedGuideItemAdapter adapter, EntryInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        try {
            fragment = adapter.fragment;
            EntryInfo item = this.item;
            Intent intent = new Intent(fragment.requireActivity(), GuideDetailSelectedActivity.class);
            intent.putExtra("GUIDE_OBJECT", item);
            if (fragment.requireActivity() instanceof GuideActivity)
                ((GuideActivity) fragment.requireActivity()).resultLauncher.launch(intent);
        } catch (ClassCastException e) {
            Log.e("ERROR", e.getMessage());
        }
    }
}
