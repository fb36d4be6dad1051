package com.ironsource;

import app.names.ui2.NameViewHolder;
import app.names.ui2.NamesAdapter;

import com.melverex.pregnancy.activities.NamesActivity;

/**
 * The app's delayed list refreshes (an R8 lambda group moved into this package). Kind 28: after a
 * name's favourite flag was flipped (FlipClickListener), the names of that sex (tag) in the
 * adapter's tab are read again and only this row is redrawn, so its icon shows the new flag.
 */
public final class DelayedRowRefresh implements Runnable {

    public final NamesAdapter adapter;
    public final NameViewHolder holder;
    public final String tag;
    public final int kind;

    public DelayedRowRefresh(NamesAdapter adapter, NameViewHolder holder, String tag, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                adapter.items = ((NamesActivity) adapter.context).dbAdapter.getNames(tag, adapter.tab);
                adapter.notifyItemChanged(holder.getBindingAdapterPosition());
                break;
        }
    }
}
