/*
 * Holds one profile-list row as public fields, with type fixed at construction; the factories set
 * only the fields their type uses, leaving the rest at Java defaults (0, null, false) except
 * visible, which starts true.
 */
package items;

import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * A row of the profile list. Types: 0 the week card, 1 a value row, 2 an icon row with an
 * optional subtitle, 3 a switch row, 4 a section header, 5 a section holding children.
 */
public class SettingItem {
    public final int type;
    public int title;
    public String value;
    public String subtitle;
    public int iconRes;
    public int headerRes;
    public Runnable listener;
    public boolean checked;
    public boolean enabled;
    public CompoundButton.OnCheckedChangeListener checkedListener;
    public boolean visible = true;
    /**
     * No factory here sets it, so it stays null unless a caller assigns a list.
     */
    public ArrayList<SettingItem> children;

    public SettingItem(int type) {
        this.type = type;
    }

    /**
     * Type 2 row with subtitle left null; textItem builds on this and only adds the subtitle.
     */
    public static SettingItem simpleItem(int iconRes, int title, Runnable listener) {
        SettingItem item = new SettingItem(2);
        item.iconRes = iconRes;
        item.title = title;
        item.listener = listener;
        return item;
    }

    public static SettingItem textItem(int iconRes, int title, String text, Runnable listener) {
        SettingItem item = simpleItem(iconRes, title, listener);
        item.subtitle = text;
        return item;
    }

    /**
     * Type 3 row: listener stays null and checkedListener is set instead.
     */
    public static SettingItem switchItem(int iconRes, int title, boolean checked, boolean enabled,
                                         CompoundButton.OnCheckedChangeListener checkedListener) {
        SettingItem item = new SettingItem(3);
        item.iconRes = iconRes;
        item.title = title;
        item.checked = checked;
        item.enabled = enabled;
        item.checkedListener = checkedListener;
        return item;
    }
}
