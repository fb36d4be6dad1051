/*
 * Forwards every layout change of a view to a static helper on DivBaseBinder, together with seven
 * values captured at construction: the view, the base binder, the Div2View, a tag, a variables
 * holder, the binding context and a layout id. The listener keeps no state beyond these final
 * fields.
 */
package app.div.binding;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.divs.DivBaseBinder;
import com.yandex.div.core.view2.divs.DivLayoutProviderVariablesHolder;

public final class DivLayoutChangeListener implements View.OnLayoutChangeListener {
    public final View view;
    public final String tag;
    public final String layoutId;
    public final Div2View div2View;
    public final BindingContext bindingContext;
    public final DivBaseBinder baseBinder;
    public final DivLayoutProviderVariablesHolder variablesHolder;

    public DivLayoutChangeListener(View view,
                                   DivBaseBinder baseBinder,
                                   Div2View div2View,
                                   String tag,
                                   DivLayoutProviderVariablesHolder variablesHolder,
                                   BindingContext bindingContext,
                                   String layoutId) {
        this.view = view;
        this.baseBinder = baseBinder;
        this.div2View = div2View;
        this.tag = tag;
        this.variablesHolder = variablesHolder;
        this.bindingContext = bindingContext;
        this.layoutId = layoutId;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The eight coordinates are passed through as received, after the captured values, with
        // the new bounds before the old ones.
        DivBaseBinder.a(view, baseBinder, div2View, tag, variablesHolder, bindingContext, layoutId, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
