package app.core;

import androidx.activity.result.ActivityResultCallback;

import app.banner.PermissionRequester;

import java.util.Map;

/**
 * The app's small callbacks that capture one object (an R8 lambda group). Kind 20: the profile
 * list's week card reads its ProfileFragment through fragment. Kind 19: the week dashboard's ad
 * card reads its WeekFragment through fragment. Kind 16: PermissionRequester's result runs its
 * granted callback when every permission asked for was granted, else its denied callback.
 */
public final class ItemSelectionListener implements ActivityResultCallback<Map<String, Boolean>> {

    public final Object fragment;

    public final int kind;

    public ItemSelectionListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        PermissionRequester requester = (PermissionRequester) fragment;
        if (!result.containsValue(false)) {
            requester.grantedCallback.run();
        } else if (requester.deniedCallback != null) {
            requester.deniedCallback.run();
        }
    }
}
