/*
 * Opens the dialog for adding a bag item when its view is clicked. The fragment's mBagItemPosition
 * picks the owner label, and a text field plus a spinner of bag positions are inflated. One
 * EditText is shared by the save listener, which stores the entry, and the show listener, which
 * keeps Save disabled while the field is empty; Cancel only dismisses. All three listeners use
 * mode 0, the bag-fragment branch.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

public final class VisitorDialogClickListener implements View.OnClickListener {

    public final BagFragment fragment;

    public VisitorDialogClickListener(BagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Positions other than 0, 1 and 2 keep the empty label, which is then saved as the whom
        // value.
        String owner = "";
        if (fragment.mBagItemPosition == 0) {
            owner = "mom";
        } else if (fragment.mBagItemPosition == 1) {
            owner = "partner";
        } else if (fragment.mBagItemPosition == 2) {
            owner = "baby";
        }
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext(), 0);
        final View dialogView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_edittext, null);
        TextInputLayout textInputLayout = dialogView.findViewById(R.id.dialogTextInputLayout);
        EditText editText = textInputLayout.getEditText();
        Spinner taskSpinner = dialogView.findViewById(R.id.dialogSpinner);
        textInputLayout.setHint(fragment.getString(R.string.enter_name));
        builder.setView(dialogView);
        String[] taskList = fragment.getResources().getStringArray(R.array.bag_positions);
        ArrayAdapter arrayAdapter = new ArrayAdapter(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, taskList);
        taskSpinner.setAdapter(arrayAdapter);
        builder.setPositiveButton(fragment.getString(R.string.save), new SaveEntryClickListener(fragment, editText, taskSpinner, owner, 0));
        builder.setNegativeButton(fragment.getString(com.melverex.pregnancy.R.string.cancel), new DismissDialogClickListener(0));
        Dialog openDialog = builder.create();
        // Set before show() so the check runs once the dialog's buttons exist.
        openDialog.setOnShowListener(new EmptyFieldShowListener(fragment, editText, textInputLayout, 0));
        openDialog.show();
    }
}
