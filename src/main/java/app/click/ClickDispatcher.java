/*
 * Serves many different click actions through one View.OnClickListener: the constructor stores a
 * target object and a kind number, and onClick casts the target to the type that kind expects and
 * runs the matching action. The kinds cover navigating to stored directions, expanding or
 * collapsing a group's child list, running a list item's stored action, and building name-entry
 * dialogs for the profile, names pager and entry list screens. A target of the wrong type for its
 * kind fails with a ClassCastException at click time, and a kind with no case makes the click do
 * nothing.
 */
package app.click;

import app.names.ui2.NamesPagerAdapter;
import app.eldatra.GroupHolder;
import app.crashlytics.EntryListFragment;
import app.dialogs.DismissDialogClickListener;
import app.dialogs.EmptyFieldShowListener;
import app.home.ProfileFragment;
import app.home.ProfileInputDialogListener;
import app.names.ui.DialogClickListener;
import app.names.ui.NamesDataFragment;
import app.names.ui.NamesPagerFragment;
import app.ui.screens.DialogConfirmListener;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.applovin.impl.ProfileNameShowListener;
import com.google.android.material.textfield.TextInputLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.melverex.pregnancy.R;
import model.HeroItem;
import model.CardImageItem;
import model.ImageTextCaptionItem;
import model.ImageTextItem;
import model.ItemData;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Its runtime type depends on kind (NavDirections, GroupHolder, a fragment or an item model),
     * and it is held for as long as this listener lives.
     */
    public final Object target;
    /**
     * Picks the case in onClick; only 1, 13, 14, 16 and 17 through 22 have cases, and any other
     * value leaves clicks without effect.
     */
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: Navigation.findNavController(v).navigate((NavDirections) target); break;
            case 13: {
                GroupHolder holder = (GroupHolder) target;
                View child = holder.childList;
                ImageView indicator = holder.icon;
                // Only GONE counts as collapsed, so a child list that is INVISIBLE is treated as
                // expanded: a click sets it to GONE and shows the expand-more icon.
                if (child.getVisibility() == View.GONE) {
                    child.setVisibility(View.VISIBLE);
                    indicator.setImageResource(R.drawable.ic_plan_expand_less);
                } else {
                    child.setVisibility(View.GONE);
                    indicator.setImageResource(R.drawable.ic_plan_expand_more);
                }
                break;
            }
            case 14: {
                ProfileFragment pf = (ProfileFragment) target;
                String username = pf.prefs.getString("username", "");
                String userwho = pf.prefs.getString("userwho", "");
                // Maps the saved role to a spinner index by substring, tested in the order dad,
                // granny, other, so "granny" gives 2. Any other value, including the empty
                // default, selects index 0, which is whatever spinner_user_who lists first.
                int position = 0;
                if (userwho.contains("dad")) {
                    position = 1;
                } else if (userwho.contains("granny")) {
                    position = 2;
                } else if (userwho.contains("other")) {
                    position = 3;
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(pf.requireContext(), 0);
                builder.setTitle(pf.getString(R.string.dialog_btn_put_name));
                LayoutInflater layoutInflater = LayoutInflater.from(pf.getContext());
                View view = layoutInflater.inflate(R.layout.dialog_edit_name_spinner, null);
                TextInputLayout field = view.findViewById(R.id.text_input_layout);
                TextView editText = field.getEditText();
                Spinner genderSelect = view.findViewById(R.id.spinner_dialog);
                field.setHint(pf.getString(R.string.name_hint));
                builder.setView(view);
                ArrayAdapter<String> aa = new ArrayAdapter(pf.getContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        pf.getResources().getStringArray(R.array.spinner_user_who));
                genderSelect.setAdapter(aa);
                editText.setText(username);
                genderSelect.setSelection(position);
                // Unlike kinds 16 and 22, this dialog gets no negative button, only the OK
                // listener holding the fragment, text field and spinner.
                builder.setPositiveButton(pf.getString(R.string.ok),
                        new ProfileInputDialogListener(pf, editText, genderSelect, 2));
                Dialog instance = builder.create();
                // The show listener is set before show() so that it fires when the dialog first
                // appears; it receives both the text field and its layout.
                instance.setOnShowListener(new ProfileNameShowListener(pf, editText, field, 1));
                instance.show();
                break;
            }
            case 16: {
                NamesPagerFragment np = (NamesPagerFragment) target;
                int position = np.pager.getCurrentItem();
                // Page 0 is taken as boys' names and every other page as girls'; this gender
                // string is then handed to the OK listener.
                String gender = (position == 0) ? "boy" : "girl";
                NamesPagerAdapter pagerAdapter = (NamesPagerAdapter) np.pager.getAdapter();
                // The dialog is skipped when the pager has no adapter yet or when no fragment is
                // stored at the current position.
                if (pagerAdapter == null) return;
                NamesDataFragment adapter = (NamesDataFragment) pagerAdapter.fragments.get(position);
                if (adapter == null) return;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.requireContext(), 0);
                LayoutInflater layoutInflater = LayoutInflater.from(adapter.getContext());
                View view = layoutInflater.inflate(R.layout.dialog_edit_name, null);
                TextInputLayout field = view.findViewById(R.id.text_input_layout);
                EditText editText = field.getEditText();
                field.setHint(adapter.getString(R.string.name_hint));
                builder.setView(view);
                builder.setPositiveButton(adapter.getString(R.string.ok),
                        new DialogClickListener(adapter, editText, gender, 0));
                builder.setNegativeButton(adapter.getString(com.melverex.pregnancy.R.string.cancel),
                        new DismissDialogClickListener(9));
                Dialog instance = builder.create();
                instance.setOnShowListener(new EmptyFieldShowListener(adapter, editText, field, 4));
                instance.show();
                break;
            }
            case 17: {
                ItemData id = (ItemData) target;
                // Only this item type tolerates a missing action; when the action is null, the
                // click is a no-op.
                if (id.action != null) id.action.run();
                break;
            }
            case 18: ((ImageTextItem) target).action.run(); break;
            case 19: ((ImageTextCaptionItem) target).action.run(); break;
            case 20: ((HeroItem) target).action.run(); break;
            case 21: ((CardImageItem) target).action.run(); break;
            case 22: {
                EntryListFragment addUser = (EntryListFragment) target;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(addUser.requireContext(), 0);
                LayoutInflater layoutInflater = LayoutInflater.from(addUser.getContext());
                View view = layoutInflater.inflate(R.layout.dialog_edit_name, null);
                TextInputLayout til = view.findViewById(R.id.text_input_layout);
                EditText editText = til.getEditText();
                // Uses the same dialog layout as kind 16 but with the task-name hint, and its OK
                // listener takes the fragment and field instead of a gender.
                til.setHint(addUser.getString(R.string.task_name_hint));
                builder.setView(view);
                builder.setPositiveButton(addUser.getString(R.string.ok),
                        new DialogConfirmListener(1, addUser, editText));
                builder.setNegativeButton(addUser.getString(com.melverex.pregnancy.R.string.cancel),
                        new DismissDialogClickListener(12));
                Dialog instance = builder.create();
                instance.setOnShowListener(new EmptyFieldShowListener(addUser, editText, til, 7));
                instance.show();
                break;
            }
        }
    }
}
