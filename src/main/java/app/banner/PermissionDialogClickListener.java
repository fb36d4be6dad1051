/*
 * Single dialog click listener whose kind picks the action for a PermissionRequester. Kind 0 opens
 * this app's system details settings, kind 1 runs the denied callback, and any other value runs
 * the granted callback. The index of the clicked button is ignored.
 */
package app.banner;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final PermissionRequester owner;
    public final int kind;

    public PermissionDialogClickListener(PermissionRequester owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                PermissionRequester permissionRequester = owner;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI scheme points the settings screen at this app's own entry.
                Uri uri = Uri.fromParts("package", permissionRequester.context.getPackageName(), null);
                intent.setData(uri);
                permissionRequester.context.startActivity(intent);
                break;
            case 1:
                // Either callback may be null, so each one is checked before it runs.
                if (owner.deniedCallback != null) {
                    owner.deniedCallback.run();
                }
                break;
            default:
                if (owner.grantedCallback != null) {
                    owner.grantedCallback.run();
                }
                break;
        }
    }
}
