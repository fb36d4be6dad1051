package ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a single line of text, such as a section title.
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {

    public final TextView text;

    public TextViewHolder(View view) {
        super(view);
        this.text = (TextView) view.findViewById(2131363443);
    }
}
