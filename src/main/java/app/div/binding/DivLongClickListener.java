/*
 * Long-click counterpart of the click adapter. It captures the same five values and returns
 * whatever the static helper h on DivActionBinder returns, and that boolean tells Android whether
 * the long click was consumed.
 */
package app.div.binding;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class DivLongClickListener implements View.OnLongClickListener {

    public final View view;
    public final List actions;
    public final Expression expression;
    public final BindingContext bindingContext;
    public final DivActionBinder actionBinder;

    public DivLongClickListener(View view,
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
    public final boolean onLongClick(View it) {
        // The pressed view is passed last, after the captured view and the action list.
        return DivActionBinder.h(expression, bindingContext, actionBinder, view, actions, it);
    }
}
