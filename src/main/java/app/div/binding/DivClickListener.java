/*
 * Adapts a view click into a call on a static helper of DivActionBinder. The constructor captures
 * the view, an expression, the binding context, the binder and an action list, and onClick passes
 * all five, plus the clicked view, on unchanged.
 */
package app.div.binding;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class DivClickListener implements View.OnClickListener {

    public final View view;
    public final List actions;
    public final Expression expression;
    public final BindingContext bindingContext;
    public final DivActionBinder actionBinder;

    public DivClickListener(View view,
                            Expression expression,
                            BindingContext bindingContext,
                            DivActionBinder actionBinder,
                            List actions) {
        this.expression = expression;
        this.bindingContext = bindingContext;
        this.actionBinder = actionBinder;
        this.view = view;
        this.actions = actions;
    }

    @Override
    public final void onClick(View it) {
        // The arguments go in a different order from the constructor's: expression, context,
        // binder, captured view, actions, then the clicked view.
        DivActionBinder.c(expression, bindingContext, actionBinder, view, actions, it);
    }
}
