/*
 * Holds the one title view of MainAdapter's section header row, view type 2, set from the item's
 * title.
 */
package ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.melverex.pregnancy.R;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    public final TextView text;

    public TextViewHolder(View view) {
        super(view);
        this.text = (TextView) view.findViewById(R.id.main_section_title);
    }
}
