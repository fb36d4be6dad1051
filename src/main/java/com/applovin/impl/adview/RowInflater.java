package com.applovin.impl.adview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * R8's outline of the adapters' row inflation (moved into this package):
 * LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot).
 */
public final class RowInflater {

    /** Inflates layout with the parent's context, so rows get the parent's theme. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
