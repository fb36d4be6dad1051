package app.core;

import com.google.android.gms.tasks.OnFailureListener;

import app.bridge.PrefsListenerRegistrar;
import app.home.ProfileFragment;

/**
 * The app's task failure callbacks (an R8 lambda group). Kind 15: a language install request of
 * the profile screen failed; its ProfileFragment shows the error.
 */
public final class FailureListener implements OnFailureListener {

    public final Object target;

    public final int kind;

    public FailureListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        ((ProfileFragment) ((PrefsListenerRegistrar) target).owner).showInstallError(e.getMessage());
    }
}
