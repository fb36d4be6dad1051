/*
 * Launches GuideDetailSelectedActivity for a tapped guide entry, carrying the EntryInfo as the
 * "GUIDE_OBJECT" extra. The intent goes through the host GuideActivity's resultLauncher, so the
 * host can receive a result; with any other host nothing is launched.
 */
package guide;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.records.EntryInfo;
import com.melverex.pregnancy.activities.GuideActivity;
import com.melverex.pregnancy.activities.GuideDetailSelectedActivity;

public final class GuideItemClickListener implements View.OnClickListener {
    public final GuideItemAdapter adapter;
    public final EntryInfo item;

    public GuideItemClickListener(GuideItemAdapter adapter, EntryInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v){
        Fragment fragment;
        try {
            fragment = this.adapter.fragment;
            EntryInfo item = this.item;
            Intent intent = new Intent(fragment.requireActivity(), GuideDetailSelectedActivity.class);
            // Putting the item in as an extra requires EntryInfo to be a type that Intent extras
            // accept.
            intent.putExtra("GUIDE_OBJECT", item);
            if (fragment.requireActivity() instanceof GuideActivity)
                ((GuideActivity) fragment.requireActivity()).resultLauncher.launch(intent);
        } catch (ClassCastException e) {
            Log.e("ERROR", e.getMessage());
        }
    }
}
