/*
 * Shows the questions of one category as rows with a check icon, and lets the user toggle, rename
 * or delete them, with every change saved through DBAdapter. A row's title comes from the
 * question_titles resource array when the question belongs to the app, and from its stored name
 * otherwise. Tapping a row flips its selected flag in the database, then 500 ms later reloads that
 * category into dataList and redraws the row. Swipe callbacks from SwipeableAdapter open a delete
 * dialog (left) or an edit dialog (right), and only questions not owned by the app can be swiped.
 * dataList is shared by binding, the dialogs and the reloads, which replace it as a whole.
 */
package com.melverex.pregnancy.adapter.question;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.question.QuestionModel;

import java.util.List;

public class QuestionItemsAdapter extends RecyclerView.Adapter<QuestionItemsAdapter.ViewHolder>
        implements SwipeableAdapter {
    /**
     * Current rows; adapter positions index into this list, and it is swapped for a fresh query
     * result after a toggle or an edit.
     */
    private List<QuestionModel> dataList;
    private Context mContext;
    private DBAdapter mDBAdapter;
    private String[] titleItems;//names of application items


    public QuestionItemsAdapter(Context mContext, DBAdapter mDBAdapter, List<QuestionModel> dataList) {
        this.mContext = mContext;
        this.mDBAdapter = mDBAdapter;
        this.dataList = dataList;
        // Loaded once here; onBindViewHolder indexes it by a question's sequence, so each app
        // question's sequence must be a valid index into this array.
        titleItems = mContext.getResources().getStringArray(R.array.question_titles);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuestionModel model = dataList.get(position);//get model from data list
        String whose = model.getWhose();//get whose question (app or user)
        int sequence = model.getSequence();//get sequence
        String name = model.getName();//get name
        int selected = model.getSelected();//get question is selected
        String category = model.getCategory();//get category question

        // For example, an app question with sequence 2 shows the third string of question_titles.
        // A user's question shows its stored name instead.
        if (whose.equals("app"))//if question belong app - set title from resources
            holder.tvTitle.setText(titleItems[sequence]);
        else//else user's question set name
            holder.tvTitle.setText(name);

        // The view is looked up by id in ViewHolder and may be absent. selected 0 gives the empty
        // gray circle, and any other value gives the marked circle in the secondary accent colour.
        if (holder.imageSelected != null) {//if image available
            int res = (selected == 0) ? R.drawable.ic_checkbox_circle_empty : R.drawable.ic_checkbox_circle_marked;
            int color = (selected == 0) ? R.color.gray_light_copy : R.color.color_accent_secondary;
            holder.imageSelected.setImageResource(res);//set image of item
            holder.imageSelected.setColorFilter(ContextCompat.getColor(mContext, color));//set color to image of item
        }
        // The listener keeps the model and category of this binding, so a tap always toggles the
        // question that was bound here.
        holder.card.setOnClickListener(view -> {//set listener to card
            ObjectAnimator flip = ObjectAnimator.ofFloat(holder.imageSelected, "rotationY", -180f, 0f);//image rotation animation
            flip.start();//run. image button switching animation
            mDBAdapter.toggleSelectQuestion(model);//running method that changes selected field of question to opposite
            // Handler() binds to the looper of the calling thread, here the UI thread that
            // delivered the click, so the reload and notify run on it.
            new Handler().postDelayed(new Runnable() {//refresh list with delay
                @Override
                public void run() {
                    //get questions only in this category
                    dataList = mDBAdapter.getQuestionsInCategory(getCategoryPosition(category));
                    setDataList(dataList);//set new data list
                    // The holder's position is read when the runnable runs, not the position
                    // captured at binding, so it reflects where the row is at that moment.
                    notifyItemChanged(holder.getBindingAdapterPosition());//set changes
                }
            }, 500);//time delay
        });

    }

    /**
     * Turns a category name into its index from 0 to 8, for example "labor" gives 3. A name not in
     * the chain leaves the default 0, the same as "analyzes", and a null category throws.
     */
    public int getCategoryPosition(String category) {
        int position = 0;
        if (category.equals("analyzes")) position = 0;
        else if (category.equals("childcare")) position = 1;
        else if (category.equals("food")) position = 2;
        else if (category.equals("labor")) position = 3;
        else if (category.equals("cosmetic")) position = 4;
        else if (category.equals("contacts")) position = 5;
        else if (category.equals("medications")) position = 6;
        else if (category.equals("myhealth")) position = 7;
        else if (category.equals("general")) position = 8;
        return position;
    }

    /**
     * Opened by a right swipe. position indexes the current dataList, and every way of closing
     * calls notifyItemChanged so the swiped row is rebound and drawn back in place.
     */
    private void editItemDialog(int position) {
        QuestionModel model = dataList.get(position);//get selected model
        String name = model.getName();//get name from model
        String categoryQuestion = model.getCategory();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);

        // Inflated without a parent because the dialog hosts the view once setView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_edit, null);
        TextInputLayout tilName = view.findViewById(R.id.tilDialogName);
        EditText etName = tilName.getEditText();
        tilName.setHint(mContext.getResources().getString(R.string.name));
        builder.setView(view);

        etName.setText(name);//set edit text name

        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The text is saved as typed. The watcher below keeps OK disabled while the field
                // is empty, so only a non-empty name reaches this point.
                String newName = etName.getText().toString();
                model.setName(newName);//update name for model
                mDBAdapter.editQuestion(model);//run method that changes name field of question
                //get questions only in this category
                dataList = mDBAdapter.getQuestionsInCategory(getCategoryPosition(categoryQuestion));
                setDataList(dataList);//set new data list
                notifyItemChanged(position);//set changes
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                notifyItemChanged(position);
                dialogInterface.dismiss();
            }
        });
        // Closing by back press or an outside tap also rebinds the row, just as Cancel does.
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        AlertDialog dialog = builder.create();
        // Dialog buttons exist only once the dialog is shown, so the positive button is fetched
        // and the watcher attached in the show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
                // Covers a model whose name is already empty: OK starts disabled and the error
                // text shows before any typing.
                if (etName.length() == 0) {
                    positiveButton.setEnabled(false);
                    tilName.setError(mContext.getResources().getString(R.string.dialog_btn_text_enter));
                }
                etName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // For example, clearing the field gives length 0, which disables OK and
                        // shows the error. Typing one character enables OK and hides the error.
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            tilName.setError(mContext.getResources().getString(R.string.dialog_btn_text_enter));
                        } else {
                            positiveButton.setEnabled(true);
                            tilName.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Opened by a left swipe and asks to confirm with the question's name in the message.
     */
    private void deleteItemDialog(int position) {
        QuestionModel model = dataList.get(position);//get selected model
        String name = model.getName();//get model name

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.dialog_btn_delete) + " " + name + "?");

        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mDBAdapter.deleteQuestion(model);//run method that delete this row in database
                // The row is removed from the local list without a reload, and notifyItemRemoved
                // animates it out at the same index.
                dataList.remove(position);
                notifyItemRemoved(position);
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Rebinding the row puts the swiped item back in place when deletion is declined.
                notifyItemChanged(position);
                dialogInterface.dismiss();
            }
        });
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        builder.show();
    }


    @Override
    public void onItemSwipedLeft(int position) {
        deleteItemDialog(position);
    }

    @Override
    public void onItemSwipedRight(int position) {
        editItemDialog(position);
    }

    @Override
    public boolean canSwipeLeft(int position) {
        // Questions owned by the app cannot be swiped either way, so only the user's own questions
        // can be edited or deleted.
        return !dataList.get(position).getWhose().equals("app");
    }

    @Override
    public boolean canSwipeRight(int position) {
        return !dataList.get(position).getWhose().equals("app");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row container, check icon and title once per holder so that binding reuses
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ConstraintLayout card;
        private ImageView imageSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.itemRow);
            imageSelected = itemView.findViewById(R.id.imageRowSelected);
            tvTitle = itemView.findViewById(R.id.textRowTitle);

        }
    }

    /**
     * Only replaces the reference and sends no notification, so callers follow it with their own
     * notify call.
     */
    public void setDataList(List<QuestionModel> dataList) {
        this.dataList = dataList;
    }


}
