package app.banner;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.melverex.pregnancy.R;

import views.BaseLayoutView;

public final class LabelView extends BaseLayoutView {
    public final TextView label;

    public LabelView(Context context) {
        super(context);
        // label is null if the layout has no view with this id.
        label = findViewById(R.id.text);
        // The returned preferences are not used
        PreferenceManager.getDefaultSharedPreferences(context);
    }
}
