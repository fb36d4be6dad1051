package com.applovin.impl;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The app's task success callbacks (an R8 lambda group moved into this package). Kind 22: a
 * language install request was accepted; it captures nothing and does nothing, the install's
 * progress reaches the app through the registry's state listener.
 */
public final class NoOpSuccessListener implements OnSuccessListener<Object> {

    public final int kind;

    public NoOpSuccessListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
    }
}
