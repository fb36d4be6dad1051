/*
 * Delivers each value set at most once: setValue raises a shared pending flag, and every wrapped
 * observer must atomically clear it before forwarding. With one flag for all observers, only the
 * first to run sees a value.
 */
package com.melverex.pregnancy.model;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w("MY_TAG", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, t -> {
            // compareAndSet checks and clears in one step, so a consumed value is not redelivered
            // to a newly attached observer.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(@Nullable T t) {
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Emits null as a value-less event that still passes the pending check once.
     */
    public void call() {
        setValue(null);
    }
}
