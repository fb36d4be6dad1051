/*
 * Click listener that hands the clicked view and the stored t1 owner to a static t1 method: kind 0
 * uses a, and any other kind uses b.
 */
package app.core;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final int kind;
    public final yads.t1 owner;

    public ClickForwarder(yads.t1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: yads.t1.a(this.owner, view); break;
            default: yads.t1.b(this.owner, view); break;
        }
    }
}
