/*
 * Saves the hospital bag edit dialog. It reads the typed name and the spinner choice, writes both
 * into the item and the hospitalbag row, then reloads the adapter's list for the item's role and
 * rebinds the edited position.
 */
package app.listitems;

import app.dialogs.BagFragment;
import app.hospitalbag.model.HospitalBagItem;
import app.bridge.MultiListener;
import query.QueryBuilder;
import selection.SelectionBuilder;
import app.pregnancy.db.PregnancyDao;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

public final class EditItemListener implements DialogInterface.OnClickListener {
    public final EditText nameInput;
    public final Spinner typeSpinner;
    public final HospitalBagItem item;
    public final String role;
    public final int position;
    public final HospitalBagAdapter adapter;

    public EditItemListener(HospitalBagAdapter adapter, EditText nameInput, Spinner typeSpinner, HospitalBagItem item, String role, int position) {
        this.adapter = adapter;
        this.nameInput = nameInput;
        this.typeSpinner = typeSpinner;
        this.item = item;
        this.role = role;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HospitalBagAdapter a = adapter;
        MultiListener dataHolder = a.dataHolder;
        String nameString = nameInput.getText().toString();
        AdapterView<?> spinner = typeSpinner;
        // The three ternaries chain: spinner position 0 gives "labor", 1 gives "hospital", 2 gives
        // "home", and any other position gives null. For example, position 1 fails the first test
        // and yields "hospital" from the second, which the third then passes on.
        String laborString = spinner.getSelectedItemPosition() == 0 ? "labor" : null;
        String hospitalString = spinner.getSelectedItemPosition() == 1 ? "hospital" : laborString;
        String homeString = spinner.getSelectedItemPosition() == 2 ? "home" : hospitalString;
        HospitalBagItem item2 = item;
        // The item is changed in place before the database update, so the in-memory object already
        // holds the new values.
        item2.forWhat = homeString;
        item2.name = nameString;
        PregnancyDao dao = ((BagFragment) dataHolder.target).mDBAdapter;
        String whereClause = SelectionBuilder.buildSelection(item2.id, QueryBuilder.begin(dao, "_id = "));
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", item2.name);
        contentValues.put("forwhat", item2.forWhat);
        dao.openWriteDatabase();
        ((SQLiteDatabase) dao.store).update("hospitalbag", contentValues,
                whereClause, null);
        String forRole = role;
        int color;
        // The role picks the index passed to getHospitalBagItems: mom 0, partner 1, baby 2, and
        // any other string 0. A null role throws NullPointerException at this switch.
        switch (forRole) {
            case "mom":
                color = 0;
                break;
            case "partner":
                color = 1;
                break;
            case "baby":
                color = 2;
                break;
            default:
                color = 0;
        }

        // The whole list is replaced, but only position is notified, so other rows show the
        // reloaded data only when they are next bound.
        a.items = ((BagFragment) dataHolder.target).mDBAdapter.getHospitalBagItems(color);
        a.notifyItemChanged(position);
    }
}
