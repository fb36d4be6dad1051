/*
 * Wraps one tab list so it can serve two roles. As the tabbed card's input, it turns the list into
 * tabs through DivTabsBinder.b; as a one-argument listener event, it passes the list with the
 * listener to un0.a.
 */
package wrappers;

import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.List;

import yads.ke2;
import yads.kf1;
import yads.un0;

public final class TabListWrapper implements BaseDivTabbedCardUi.Input, kf1 {
    public final List tabs;

    public TabListWrapper(List list) {
        this.tabs = list;
    }

    @Override
    public final List getTabs() {
        return DivTabsBinder.b(this.tabs);
    }

    @Override
    public final void invoke(Object listener) {
        un0.a(this.tabs, (ke2) listener);
    }
}
