/*
 * Holds a list card's view and looks up its settings_container once, so binding can refill that
 * LinearLayout without searching for it again.
 */
package app.timeline.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;

public final class ListHolder extends RecyclerView.ViewHolder {

    public final LinearLayout container;

    public ListHolder(View itemView) {
        super(itemView);

        container = itemView.findViewById(R.id.settings_container);
    }
}
