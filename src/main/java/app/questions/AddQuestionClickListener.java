/*
 * Opens a name-entry dialog for adding a question to the list fragment's current category. On
 * click it maps the fragment's position to a category key and inflates a text field layout. OK is
 * wired to a DialogConfirmListener that receives the field, key and position, and Cancel to a
 * DismissDialogClickListener. An EmptyFieldShowListener runs when the dialog appears.
 */
package app.questions;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dialogs.DismissDialogClickListener;
import app.dialogs.EmptyFieldShowListener;
import eldatra.DialogConfirmListener;

public final class AddQuestionClickListener implements View.OnClickListener {
    public final QuestionListFragment fragment;

    public AddQuestionClickListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        QuestionListFragment fragment = this.fragment;
        int categoryPosition = fragment.position;
        // Positions 0 through 8 map to fixed keys in order, and any other position, including a
        // negative one, yields an empty string; for example position 3 gives "labor".
        String categoryName = categoryPosition == 0 ? "analyzes" : categoryPosition == 1 ? "childcare" : categoryPosition == 2 ? "food" : categoryPosition == 3 ? "labor" : categoryPosition == 4 ? "cosmetic" : categoryPosition == 5 ? "contacts" : categoryPosition == 6 ? "medications" : categoryPosition == 7 ? "myhealth" : categoryPosition == 8 ? "general" : "";

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), 0);

        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_edit_name, null);
        TextInputLayout textInputLayout = view.findViewById(R.id.text_input_layout);
        EditText editText = textInputLayout.getEditText();

        textInputLayout.setHint(fragment.getString(R.string.hint_name));

        builder.setView(view);
        builder.setPositiveButton(fragment.getString(R.string.ok), new DialogConfirmListener(fragment, editText, categoryName, categoryPosition, 1));
        builder.setNegativeButton(fragment.getString(com.melverex.pregnancy.R.string.cancel), new DismissDialogClickListener(10));

        Dialog dialog = builder.create();
        // The show listener must be set before show() or it would not fire for this display.
        dialog.setOnShowListener(new EmptyFieldShowListener(fragment, editText, textInputLayout, 5));
        dialog.show();
    }
}
