/*
 * Adapter for a dialog list of language options. Each row shows the option's name and a radio icon
 * chosen by whether the option is installed. The title is tinted with the primary color when the
 * option's code equals the selected id, and with the on-surface color otherwise. Rows reuse
 * convertView and inflate item_dialog_choice only when none is given.
 */
package app.timeline.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melverex.pregnancy.R;

import app.theme.ThemeColors;

import java.util.ArrayList;

import app.language.LanguageOption;

public final class OptionArrayAdapter extends ArrayAdapter<LanguageOption> {

    /**
     * Compared with each item's code in getView; a null value never matches, since String.equals
     * returns false for null.
     */
    public final String selectedId;

    public OptionArrayAdapter(Context context, ArrayList<LanguageOption> items, String selectedId) {
        super(context, 0, items);
        this.selectedId = selectedId;
    }

    @NonNull
    @Override
    public final View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_dialog_choice, parent, false);
        }

        TextView title = convertView.findViewById(R.id.choice_title);
        ImageView icon = convertView.findViewById(R.id.choice_icon);

        LanguageOption item = getItem(position);
        // A null item leaves a reused row showing its previous contents.
        if (item != null) {
            title.setText(item.name);
            // The radio icon follows item.installed and does not depend on selectedId.
            icon.setImageResource(item.installed
                    ? R.drawable.ic_outline_radio_button_checked_24
                    : R.drawable.ic_outline_radio_button_unchecked_24
            );
            if (item.code.equals(selectedId)) {
                title.setTextColor(ThemeColors.resolveColor(getContext(), R.attr.colorPrimary));
            } else {
                title.setTextColor(ThemeColors.resolveColor(getContext(),
                        R.attr.colorOnSurface));
            }
        }

        return convertView;
    }
}
