/*
 * Shows a transparent dialog with one button that mirrors the rewarded ad state of the activity's
 * RewardedAdManager. When the view is created, it asks the manager to load an ad and styles the
 * button by whether the manager already holds one. It then stores a DataFormatter built from this
 * fragment and the button in manager.host, and onDestroyView sets that field back to null. The
 * hosting activity must be MainActivity, since getActivity() is cast to it.
 */
package app.banner;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.applovin.impl.RowAndButtonClickListener;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;

import app.data.DataFormatter;

import androidx.fragment.app.DialogFragment;

import app.theme.ThemeColors;

public class ButtonStateFragment extends DialogFragment {

    // Passed when the manager already holds a loaded ad
    private static final int STATE_AD_LOADED = 1;
    // Passed when the manager has no loaded ad
    private static final int STATE_AD_MISSING = 2;

    @Override
    public final int getTheme() {
        return R.style.TransparentDialog;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_reward_ad, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button btn = view.findViewById(R.id.btn_watch_ad);

        MainActivity activity = (MainActivity) getActivity();
        // Returns early while detached, which leaves the button unstyled and without a click
        // listener.
        if (activity == null) return;

        RewardedAdManager manager = activity.getRewardedAdManager();

        manager.loadAd();

        if (manager.rewardedAd != null) {
            applyState(btn, STATE_AD_LOADED);
        } else {
            applyState(btn, STATE_AD_MISSING);
        }

        DataFormatter host = manager.host = new DataFormatter(this, btn, false, 2);

        // The isAdded check avoids posting work for a fragment that is already detached. The task
        // runs later from the button's UI message queue, not inside this call.
        if (manager.rewardedAd != null && isAdded()) {
            btn.post(new ButtonStateTask(host, btn, 0));
        }

        btn.setOnClickListener(new RowAndButtonClickListener(this, manager, activity, 1));
    }

    /**
     * Picks one of three looks from the ordinal that EnumOrdinals.ordinalOf returns for state.
     * Ordinal 0 is enabled with the primary tint and the remove-ads text. Ordinal 1 is disabled at
     * 0.7 alpha with the ad-showing text. Ordinal 2 is disabled with a yellow tint and the loading
     * text. Any other ordinal leaves the button unchanged. Both colors are resolved through
     * requireContext() on each call, so the fragment must be attached.
     */
    public final void applyState(Button btn, int state) {
        int primaryColor = ThemeColors.resolveColor(requireContext(), com.melverex.pregnancy.R.attr.colorPrimary);
        int yellowColor = ContextCompat.getColor(requireContext(), R.color.yellow_400);

        switch (com.bumptech.glide.EnumOrdinals.ordinalOf(state)) {
            case 0 -> {
                btn.setEnabled(true);
                btn.setAlpha(1.0f);
                btn.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
                btn.setText(getString(R.string.button_remove_ads));
            }
            case 1 -> {
                btn.setEnabled(false);
                btn.setAlpha(0.7f);
                btn.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
                btn.setText(getString(R.string.button_ad_showing));
            }
            case 2 -> {
                btn.setEnabled(false);
                btn.setAlpha(1.0f);
                btn.setBackgroundTintList(ColorStateList.valueOf(yellowColor));
                btn.setText(getString(R.string.msg_loading_ads));
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing host stops the manager from holding this fragment and its button after the view
        // is gone.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && activity.getRewardedAdManager() != null) {
            activity.getRewardedAdManager().host = null;
        }
    }
}
