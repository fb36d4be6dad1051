package ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Holder for a progress bar with four text fields. All five ids must exist in the layout, or
 * binding hits a null view.
 */
public final class ProgressViewHolder extends RecyclerView.ViewHolder {

    public final LinearProgressIndicator progress;
    public final TextView title;
    public final TextView detail;
    public final TextView note;
    public final TextView status;

    public ProgressViewHolder(View view) {
        super(view);
        this.progress = (LinearProgressIndicator) view.findViewById(2131363213);
        this.title = (TextView) view.findViewById(2131363721);
        this.detail = (TextView) view.findViewById(2131363724);
        this.note = (TextView) view.findViewById(2131363722);
        this.status = (TextView) view.findViewById(2131363723);
    }
}
