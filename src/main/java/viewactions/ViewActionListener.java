package viewactions;

import android.view.View;

import com.melverex.pregnancy.fragments.welcome_v2.WelcomeNameFragment;

/**
 * The app's view click actions (an R8 lambda group); owner and view follow the kind. 6: the erase
 * button of WelcomeNameFragment (owner the fragment, view its root) empties the name field.
 */
public final class ViewActionListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final View view;

    public ViewActionListener(int kind, Object owner, View view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        switch (kind) {
            default:
                ((WelcomeNameFragment) owner).nameInput.setText("");
                break;
        }
    }
}
