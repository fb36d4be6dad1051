/*
 * Row holder whose five TextView fields the constructor leaves null;
 * DurationAdapter.onCreateViewHolder assigns them.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DurationViewHolder extends RecyclerView.ViewHolder {
  public TextView nameText;
  public TextView dateText;
  public TextView startText;
  public TextView endText;
  public TextView durationText;

  public DurationViewHolder(View durationView) {
    super(durationView);
  }
}
