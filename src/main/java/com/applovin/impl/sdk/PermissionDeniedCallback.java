package com.applovin.impl.sdk;

/**
 * The app's permission-denied callbacks (an R8 lambda group moved into this package), handed to
 * PermissionRequester.requestPermissions beside the granted callback. They capture nothing and do
 * nothing: a refusal leaves the screen as it is. Kinds: 3 calendar visit button, 4 and 5 profile
 * settings, 22 MainActivity, 24 VisitActivity.
 */
public final class PermissionDeniedCallback implements Runnable {

    public final int kind;

    public PermissionDeniedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
