/*
 * Shows the question list with a selection mark and lets the user pick questions, with deletion
 * limited to user-written ones. onBindViewHolderCursor takes the title from the question_titles
 * resource for "app" rows and from the name column otherwise. It sets the icon and colours from
 * the selected flag. A tap flips the icon, toggles selected in the database and after 500 ms calls
 * the AdapterCallback so the fragment can requery. For "my" rows a long press opens a confirmation
 * dialog whose OK button deletes the question and triggers the same delayed callback. Other rows
 * get a listener that does nothing.
 */
package com.melverex.pregnancy.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.ThemeUtils;

/**
 * Адаптер для RV для отображения списка вопросов и создания анимации при нажатии на элемент списка
 */

public class QuestionRVAdapter extends CursorRecyclerAdapter<QuestionRVAdapter.ViewHolder> {

    private Resources mResources;
    private Context mContext;

    /**
     * Indexed by the seq column of "app" rows; for example, seq 0 picks the first string of
     * question_titles.
     */
    private String[] titlesQuestion;

    private AdapterCallback mCallback;
    private DBAdapter mDBAdapter;
    private Activity mActivity;

    public QuestionRVAdapter(Context context, Cursor cursor, AdapterCallback callback, DBAdapter dbAdapter, Activity activity) {
        super(cursor);

        this.mResources = context.getResources();
        this.mContext = context;

        // массив с наименованием вопросов
        titlesQuestion = mResources.getStringArray(R.array.question_titles);

        // интерфейс обратного вызова для передачи данных из адаптера во фрагмент
        mCallback = callback;

        // ссылка на БД
        mDBAdapter = dbAdapter;

        // ссылка на активность
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderCursor(final ViewHolder holder, Cursor cursor) {

        // whose - принадлежность вопроса (приложение - "app" или пользователь - "my")
        final String whose = cursor.getString(cursor.getColumnIndex("whose"));
        // текст вопроса, если он задан пользователем
        final String name = cursor.getString(cursor.getColumnIndex("name"));
        // код для идентификации заготовочного вопроса
        final int seq = cursor.getInt(cursor.getColumnIndex("seq"));

        if (holder.tvName != null) {
            // Same rule as the done list: "app" rows take a resource title by seq, and every other
            // owner, including "my", shows the stored name.
            if (whose.equals("app")) {
                holder.tvName.setText(titlesQuestion[seq]);
            } else {
                holder.tvName.setText(name);
            }
        }
        // selected - флаг выбора вопроса
        int selected = cursor.getInt(cursor.getColumnIndex("selected"));

        if (holder.ivSelect != null) {
            // The colours run the other way from the done list. Selected rows get primary text and
            // the theme primary tint, unselected rows the grey tint and secondary text.
            if (selected == 0) {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_empty);
                holder.ivSelect.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_light_copy));
                holder.tvName.setTextColor(ThemeUtils.getThemeTextColorSecondary(mActivity));
            } else {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_marked);
                holder.ivSelect.setColorFilter(ThemeUtils.getThemeColorPrimary(mActivity));
                holder.tvName.setTextColor(ThemeUtils.getThemeTextColorPrimary(mActivity));
            }
        }

        // _id в БД
        final int questionId = cursor.getInt(cursor.getColumnIndex("_id"));

        // при нажатии на карточку - вопрос добавляется в список "выбранные" или исключается из него
        holder.cvQuestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ObjectAnimator rotate = ObjectAnimator.ofFloat(holder.ivSelect, "rotationY", -180f, 0f);
                rotate.start();


                // изменяем параметр выбора вопроса
                mDBAdapter.toggleSelectQuestion(questionId);


                // обратный вызов для передачи данных во фрагмент
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mCallback.onMethodCallback();
                        } catch (ClassCastException e) {
                            Log.e("TAG", "onMethodCallback");
                        }
                    }
                }, 500);

            }
        });

        // A long-click listener is set in both branches because holders are recycled. Without the
        // else branch, a holder last bound to a "my" row would keep offering deletion for an app
        // question.
        if (whose.equals("my")) {

            // при длинном нажатии - удаляем вопрос из списка после подтверждения
            holder.cvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // получаем текст вопроса
                    String question = holder.tvName.getText().toString();

                    AlertDialog.Builder builderQuestion = new AlertDialog.Builder(mContext);

                    // The message joins the delete label, a space, the question text and a
                    // question mark.
                    builderQuestion
                            .setMessage(mResources.getString(R.string.dialog_btn_delete) + " " + question + "?")
                            .setPositiveButton(mResources.getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    // Only the OK button deletes. The callback is then delayed the
                                    // same 500 ms as a tap, so the fragment reloads after the row
                                    // is gone from the database.
                                    mDBAdapter.deleteQuestion(questionId);

                                    // обратный вызов для передачи данных во фрагмент
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mCallback.onMethodCallback();
                                            } catch (ClassCastException e) {
                                                Log.e("TAG", "onMethodCallback");
                                            }
                                        }
                                    }, 500);
                                }
                            })

                            .setNegativeButton(mResources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    // Returning true consumes the long press, so the tap listener does not also
                    // fire and toggle the selection.
                    builderQuestion.show();

                    return true;
                }
            });

        } else {

            // при длинном нажатии - ничего не происходит
            holder.cvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false reports the long press as not consumed and does nothing else
                    // for app questions.
                    return false;
                }
            });
        }
    }

    /**
     * Uses the same view ids as the holder in QuestionMyAdapter, since both adapters inflate
     * row_question_item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cvQuestion;

        private TextView tvName;

        private ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);

            cvQuestion = itemView.findViewById(R.id.itemQuestionCardView);

            tvName = itemView.findViewById(R.id.tvQuestionItemTitle);
            ivSelect = itemView.findViewById(R.id.ivQuestionSel);

        }
    }
}
