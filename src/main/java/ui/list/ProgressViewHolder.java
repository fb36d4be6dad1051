/*
 * Caches the progress bar and four text views of MainAdapter's view type 1 row, which shows a
 * progress value with title, detail, note and status text.
 */
package ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melverex.pregnancy.R;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {

    public final LinearProgressIndicator progress;
    public final TextView title;
    public final TextView detail;
    public final TextView note;
    public final TextView status;

    /**
     * The indicator must be a LinearProgressIndicator, since binding calls setProgressCompat on
     * it, with or without animation.
     */
    public ProgressViewHolder(View view) {
        super(view);
        this.progress = (LinearProgressIndicator) view.findViewById(R.id.main_progress_indicator);
        this.title = (TextView) view.findViewById(R.id.main_progress_title);
        this.detail = (TextView) view.findViewById(R.id.main_progress_detail);
        this.note = (TextView) view.findViewById(R.id.main_progress_note);
        this.status = (TextView) view.findViewById(R.id.main_progress_status);
    }
}
