/*
 * Binds database question rows to list cards and turns taps into database changes that the hosting
 * fragment then reloads. onCreateViewHolder inflates a card with a title and a round check icon.
 * onBindViewHolderCursor reads the row the cursor currently points at and picks the title from it.
 * It sets the icon and text colours from the done flag and installs fresh click and long-click
 * listeners bound to that row's _id. A tap toggles done and a long press removes the question;
 * both then call the AdapterCallback after 500 ms so the fragment can requery.
 */
package com.melverex.pregnancy.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.ThemeUtils;

public class QuestionMyAdapter extends CursorRecyclerAdapter<QuestionMyAdapter.ViewHolder> {

    private Context mContext;
    private Resources mResources;

    /**
     * Titles for app-supplied questions, indexed by a row's seq column. They are loaded once in
     * the constructor so binding does no resource lookup.
     */
    private String[] titlesQuestion;

    private AdapterCallback mCallback;
    private DBAdapter mDBAdapter;
    private Activity mActivity;

    public QuestionMyAdapter(Context context, Cursor cursor, AdapterCallback callback, DBAdapter dbAdapter, Activity activity) {
        super(cursor);
        this.mContext = context;
        this.mResources = context.getResources();

        // массив с наименованием заготовочных вопросов
        titlesQuestion = mResources.getStringArray(R.array.question_titles);

        // интерфейс обратного вызова для передачи данных из адаптера во фрагмент
        mCallback = callback;

        // ссылка на БД
        this.mDBAdapter = dbAdapter;

        // ссылка на активность
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row layout's own layout parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderCursor(final ViewHolder holder, Cursor cursor) {

        // whose - принадлежность вопроса (приложение - "app" или пользователь)
        final String whose = cursor.getString(cursor.getColumnIndex("whose"));
        // текст вопроса, если он задан пользователем
        final String name = cursor.getString(cursor.getColumnIndex("name"));
        // код для идентификации заготовочного вопроса
        final int seq = cursor.getInt(cursor.getColumnIndex("seq"));

        if (holder.tvName != null) {
            // whose must not be null here, since equals is called on it. For an "app" row with seq
            // 3 the title is the fourth entry of question_titles and the name column is ignored;
            // any other owner shows name as stored.
            if (whose.equals("app")) {
                holder.tvName.setText(titlesQuestion[seq]);
            } else {
                holder.tvName.setText(name);
            }
        }

        // done - флаг "выполнено"
        int done = cursor.getInt(cursor.getColumnIndex("done"));

        if (holder.ivSelect != null && holder.tvName != null) {
            // Only 0 counts as not done; any other value shows the marked circle, the theme
            // secondary colour and secondary text colour.
            if (done == 0) {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_empty);
                holder.ivSelect.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_light_copy));
                holder.tvName.setTextColor(ThemeUtils.getThemeTextColorPrimary(mActivity));
            } else {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_marked);
                holder.ivSelect.setColorFilter(ThemeUtils.getThemeColorSecondary(mActivity));
                holder.tvName.setTextColor(ThemeUtils.getThemeTextColorSecondary(mActivity));
            }
        }

        // _id в БД
        final int questionId = cursor.getInt(cursor.getColumnIndex("_id"));

        holder.cvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the icon half a turn around its vertical axis, using ObjectAnimator's
                // default 300 ms duration.
                ObjectAnimator rotate = ObjectAnimator.ofFloat(holder.ivSelect, "rotationY", -180f, 0f);
                rotate.start();


                // смена значения флага "выполнено" для вопроса
                mDBAdapter.toggleSelectQuestionDone(questionId);


                // обратный вызов для передачи данных в фрагмент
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

                // при длинном нажатии - удаляем вопрос из списка
                holder.cvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        mDBAdapter.deleteFromListQuestion(questionId);

                        // обратный вызов для передачи данных в фрагмент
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

                        return true;
                    }
                });
            }

    /**
     * Looks the three views up once per inflated row; the outer adapter reads the private fields
     * directly because the class is nested.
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
