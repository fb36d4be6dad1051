/*
 * Requests runtime permissions through a RequestMultiplePermissions launcher, registered at
 * construction from an activity or a fragment, which hands results to an ItemSelectionListener.
 * requestPermissions stores the granted and denied callbacks in fields and drops the notification
 * permission below API 33. It then either launches the request or runs onGranted at once.
 */
package app.banner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melverex.pregnancy.BaseSplitActivity;

import app.core.ItemSelectionListener;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {
    public final Context context;
    public final ActivityResultLauncher<String[]> launcher;
    public Runnable   grantedCallback;
    public Runnable   deniedCallback;

    public PermissionRequester(@NonNull BaseSplitActivity activity) {
        context = activity;
        // Registration happens in the constructor because Activity Result launchers must be
        // registered before the owner reaches the started state.
        launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ItemSelectionListener(this, 16)
        );
    }

    public PermissionRequester(@NonNull Fragment fragment) {
        context = fragment.requireContext();
        launcher = fragment.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ItemSelectionListener(this, 16)
        );
    }

    public final void requestPermissions(
            String[] permissions, Runnable onGranted, Runnable onDenied
    ) {
        // Each call replaces the callbacks stored by any earlier call.
        this.grantedCallback = onGranted;
        this.deniedCallback = onDenied;
        List<String> permissionsList = new ArrayList<>();

        // The notification permission only exists from API 33 on
        for (String permission : permissions) {
            boolean isRecentPermission = Build.VERSION.SDK_INT >= 33 || !permission.equals(Manifest.permission.POST_NOTIFICATIONS);
            if (isRecentPermission) {
                permissionsList.add(permission);
            }
        }
        String[] permissionsToRequest = permissionsList.toArray(new String[0]);

        // If even one permission is missing, the whole filtered list is requested, including any
        // already granted.
        for (String permission : permissionsToRequest) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                launcher.launch(permissionsToRequest);
                return;
            }
        }
        // Runs synchronously when every permission is granted or the filtered list is empty, so
        // onGranted must not be null in those cases.
        onGranted.run();
    }
}
