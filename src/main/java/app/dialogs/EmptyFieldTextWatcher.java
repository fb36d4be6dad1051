/*
 * Re-checks the dialog's single input on every edit. A show listener attaches it, passing itself,
 * the dialog's positive button and a mode. The mode picks which show-listener type to cast back
 * to: DialogShowListener for modes 4 and 5, EmptyFieldShowListener for all others. It also picks
 * which owner type supplies the error string. Empty text disables the button and sets the error,
 * and any text enables the button and turns the error display off. Only onTextChanged does work,
 * so the check follows each change as it happens.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import app.eldatra.EldaTraAdapter;
import app.crashlytics.EntryListFragment;
import app.home.DialogShowListener;
import app.listitems.HospitalBagAdapter;
import app.names.ui.NamesDataFragment;
import app.questions.QuestionListFragment;
import app.questions2.CategoryAdapter;
import app.shop.ProductAdapter;
import app.todo.ui.EditableTaskAdapter;
import app.visit.VisitAdapter;
import eldatra.EldaTraListFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.VisitActivity;
import com.melverex.pregnancy.fragments.shop.ShopProductsFragment;

/**
 * Disables the dialog's positive button and shows an error while the input is empty.
 */
public final class EmptyFieldTextWatcher implements TextWatcher {
    /**
     * Must match the show listener passed in. EmptyFieldShowListener creates modes 0 to 3 and 6 to
     * 14, so modes 4 and 5 have to come with a DialogShowListener, or the cast throws
     * ClassCastException on the first keystroke.
     */
    public final int mode;
    /**
     * Held as the interface type so both listener types fit; each case casts it and reads its
     * owner or fragment and its layout.
     */
    public final DialogInterface.OnShowListener showListener;
    /**
     * The positive button fetched in onShow; the watcher toggles it but never looks it up again.
     */
    public final Button button;

    public EmptyFieldTextWatcher(DialogInterface.OnShowListener showListener, Button button, int mode) {
        this.mode = mode;
        this.showListener = showListener;
        this.button = button;
    }

    /**
     * charSequence is the whole current text, not just the changed span, so its length alone
     * decides; the start and count arguments are unused.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (mode) {
            // Cases 0 to 3 mirror the same-numbered cases of EmptyFieldShowListener and read owner
            // and layout back from that listener.
            case 0:
                EmptyFieldShowListener emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                // Example: typing one letter into an empty field gives length 1, which enables the
                // button and hides the error; deleting it gives length 0, which disables the
                // button and sets the message again.
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    String string = ((BagFragment) emptyFieldShowListener.owner).getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                // setErrorEnabled(false) hides the error view; the next setError with a message
                // turns it back on by itself, so the empty branch needs no matching enable call.
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            case 1:
                emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    String string = ((EldaTraListFragment) emptyFieldShowListener.owner).getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            case 2:
                emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    String string = ((HospitalBagAdapter) emptyFieldShowListener.owner).context.getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            case 3:
                emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    String string = ((EldaTraAdapter) emptyFieldShowListener.owner).context.getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            // DialogShowListener exposes its fragment directly, so no owner cast is needed; cases
            // 4 and 5 run the same code.
            case 4:
                DialogShowListener dialogShowListener = ((DialogShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    String string = dialogShowListener.fragment.getResources().getString(R.string.error_message);
                    dialogShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                dialogShowListener.layout.setErrorEnabled(false);
                break;
            case 5:
                DialogShowListener dialogShowListener2 = ((DialogShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    String string = dialogShowListener2.fragment.getResources().getString(R.string.error_message);
                    dialogShowListener2.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                dialogShowListener2.layout.setErrorEnabled(false);
                break;
            case 6:
                emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    // Mode 6 comes from EmptyFieldShowListener mode 4, whose owner is the names
                    // fragment.
                    String string = ((NamesDataFragment) emptyFieldShowListener.owner).getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            case 7:
                emptyFieldShowListener = (EmptyFieldShowListener) showListener;
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    // Fragment.getString reads the same resources as getResources().getString.
                    String string = ((QuestionListFragment) emptyFieldShowListener.owner).getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            case 8:
                emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    String string = ((ShopProductsFragment) emptyFieldShowListener.owner).getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            case 9:
                emptyFieldShowListener = (EmptyFieldShowListener) showListener;
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    // Mode 9 pairs with EmptyFieldShowListener mode 7, whose owner is an
                    // EntryListFragment.
                    String string = ((EntryListFragment) emptyFieldShowListener.owner).getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            case 10:
                emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    // Adapter owners supply resources through their context field.
                    String string = ((CategoryAdapter) emptyFieldShowListener.owner).context.getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            case 11:
                emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    String string = ((ProductAdapter) emptyFieldShowListener.owner).context.getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            case 12:
                emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    String string = ((EditableTaskAdapter) emptyFieldShowListener.owner).context.getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);
                break;
            // The braces scope the local button, which shadows the field and holds the same value.
            case 13: {
                emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                TextInputLayout textInputLayout = emptyFieldShowListener.layout;
                Button button = this.button;
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    // VisitAdapter provides resources through its activity field, unlike the other
                    // adapters' context field.
                    String string = ((VisitAdapter) emptyFieldShowListener.owner).activity.getResources().getString(R.string.error_message);
                    textInputLayout.setError(string);
                    return;
                }
                button.setEnabled(true);
                textInputLayout.setErrorEnabled(false);
                break;
            }
            // Mode 14, from EmptyFieldShowListener's default branch, and any other unlisted value
            // arrive here and cast the owner to VisitActivity.
            default:
                emptyFieldShowListener = ((EmptyFieldShowListener) showListener);
                if (charSequence.length() == 0) {
                    button.setEnabled(false);
                    String string = ((VisitActivity) emptyFieldShowListener.owner).getResources().getString(R.string.error_message);
                    emptyFieldShowListener.layout.setError(string);
                    return;
                }
                button.setEnabled(true);
                emptyFieldShowListener.layout.setErrorEnabled(false);

        }
    }

    /**
     * Left empty because the check needs only the full current text, which onTextChanged already
     * receives.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Empty; the check in onTextChanged already covers each edit.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
