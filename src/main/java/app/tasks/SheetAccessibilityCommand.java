/*
 * Accessibility action that moves the given BottomSheetBehavior, through setState, to the state
 * fixed at construction, ignoring the view and the arguments.
 */
package app.tasks;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetAccessibilityCommand implements AccessibilityViewCommand {

    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetAccessibilityCommand(BottomSheetBehavior behavior, int stableState) {
        this.behavior = behavior;
        this.state = stableState;
    }

    @Override
    public final boolean perform( View view,  CommandArguments arguments) {
        this.behavior.setState(this.state);
        // Always reports the action as handled, whatever setState did.
        return true;
    }
}
