/*
 * Click listener that passes the owner, the w90 handler and the clicked view, in that order, to a
 * static kr1 method. Kind 0 uses a, and every other kind uses b. The kind is read on every click.
 */
package app.core;

import android.view.View;

import yads.kr1;
import yads.w90;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final kr1 owner;
    public final w90 handler;

    public ClickHandler(kr1 owner, w90 handler, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: kr1.a(this.owner, this.handler, view); break;
            default: kr1.b(this.owner, this.handler, view); break;
        }
    }
}
