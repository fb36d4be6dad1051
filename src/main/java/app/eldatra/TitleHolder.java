/*
 * View cache for one task title row; ItemAdapter fills title and divider after construction.
 */
package app.eldatra;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public View divider;
    
    public TitleHolder(View itemView) {
        super(itemView);
    }
}
