/*
 * Shows the user's own question list with a done mark on each row. A tap flips a question's done
 * flag and removes nothing, while a confirmed left swipe takes the question off this list. Row
 * titles come from the question_titles array for questions owned by the app, and from the stored
 * name otherwise. After a done toggle, the whole list is reloaded from getMyQuestions 500 ms later
 * and every row is redrawn. Removal goes through removeQuestionFromMy and then drops the row from
 * dataList without a reload. Right swipes are refused.
 */
package com.melverex.pregnancy.adapter.question;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.question.QuestionModel;

import java.util.List;

public class QuestionMyAdapter extends RecyclerView.Adapter<QuestionMyAdapter.ViewHolder> implements SwipeableAdapter {
    /**
     * Current rows. A done toggle replaces the list as a whole, and a removal edits it in place.
     */
    private List<QuestionModel> dataList;
    private Context mContext;
    private DBAdapter mDBAdapter;
    private String[] titleItems;//names of application items

    public QuestionMyAdapter(Context mContext, DBAdapter mDBAdapter, List<QuestionModel> dataList) {
        this.mContext = mContext;
        this.mDBAdapter = mDBAdapter;
        this.dataList = dataList;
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
        // The done flag drives the icon here, not the selected flag that decides membership in
        // this list.
        int done = model.getDone();//get question is done

        if (whose.equals("app"))//if question belong app - set title from resources
            holder.tvTitle.setText(titleItems[sequence]);
        else//else user's question set name
            holder.tvTitle.setText(name);

        // done 0 gives the empty gray circle, and any other value gives the marked circle in the
        // primary accent colour.
        if (holder.imageSelected != null) {//if image available
            int res = (done == 0) ? R.drawable.ic_checkbox_circle_empty : R.drawable.ic_checkbox_circle_marked;
            int color = (done == 0) ? R.color.gray_light_copy : R.color.color_accent_primary;
            holder.imageSelected.setImageResource(res);//set image of item
            holder.imageSelected.setColorFilter(ContextCompat.getColor(mContext, color));//set color to image of item
        }
        holder.card.setOnClickListener(view -> {//set listener to card
            ObjectAnimator flip = ObjectAnimator.ofFloat(holder.imageSelected, "rotationY", -180f, 0f);//image rotation animation
            flip.start();//run. image button switching animation
            // Logs the position captured at binding, which may differ from the row's position by
            // the time of the tap.
            Log.d("QUESTION_TAG", "name " + model.getName() + "|position " + position);
            mDBAdapter.toggleDoneQuestion(model);//running method that changes done field of question to opposite
            // Handler() uses the UI thread's looper because the click arrives on that thread.
            new Handler().postDelayed(new Runnable() {//refresh list with delay
                @Override
                public void run() {
                    dataList = mDBAdapter.getMyQuestions();//get my questions
                    setDataList(dataList);//set new data list
                    // The whole list object has been replaced, so every row is redrawn rather than
                    // only the tapped one.
                    notifyDataSetChanged();//set changes
                }
            }, 500);//time delay
        });

    }

    /**
     * Left-swipe confirmation. OK calls removeQuestionFromMy, then removes the row at the same
     * index and animates it out. Cancel or dismissal rebinds the row so it slides back.
     */
    private void removeItemDialog(int position) {
        QuestionModel model = dataList.get(position);//get selected model
        String name = model.getName();//get model name

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.dialog_btn_remove) + " " + name + "?");

        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mDBAdapter.removeQuestionFromMy(model);//run method that removes question from my questions
                dataList.remove(position);//remove from list
                notifyItemRemoved(position);//set changes
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                notifyItemChanged(position);
                dialogInterface.dismiss();
            }
        });
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        builder.show();
    }



    @Override
    public void onItemSwipedLeft(int position) {
        removeItemDialog(position);
    }

    @Override
    public void onItemSwipedRight(int position) {}

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public boolean canSwipeLeft(int position) {
        // Every row can be swiped left here, including questions owned by the app, unlike the
        // category list.
        return true;
    }

    @Override
    public boolean canSwipeRight(int position) {
        return false;
    }

    /**
     * Finds the row container, check icon and title in row_simple_item once per holder.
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
     * Swaps the list reference without notifying. The caller must notify afterwards, as the tap
     * handler does.
     */
    public void setDataList(List<QuestionModel> dataList) {
        this.dataList = dataList;
    }

}
