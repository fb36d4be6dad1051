/*
 * Reacts to Play Core split install session updates for the ProfileFragment reached through the
 * registrar's owner field. Each update is reduced to a label, which is the first requested
 * language or else the module names. The status then decides the action: failure hides the dialog
 * and shows the error code, status 5 applies the language, and downloading drives a lazily created
 * progress dialog stored on the fragment. Other statuses are ignored.
 */
package app.banner;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import app.bridge.PrefsListenerRegistrar;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melverex.pregnancy.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

import app.home.ProfileFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadProgressListener implements SplitInstallStateUpdatedListener {
    public final PrefsListenerRegistrar fragment;

    public DownloadProgressListener(PrefsListenerRegistrar fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateUpdate(SplitInstallSessionState progressEvent) {
        ProfileFragment pf = (ProfileFragment) fragment.owner;
        String msg;

        // The label is the first language when any are requested, otherwise the module names
        // joined by " - ". For example, modules a and b give "a - b", and no modules give an empty
        // string.
        boolean noLanguages = progressEvent.languages().isEmpty();
        if (!noLanguages) {
            msg = (String) new ArrayList<>(progressEvent.languages()).get(0);
        } else {
            List<String> errors = progressEvent.moduleNames() != null
                    ? new ArrayList<>(progressEvent.moduleNames())
                    : new ArrayList<>();

            StringBuilder sb = new StringBuilder();
            Iterator<String> it = errors.iterator();
            if (it.hasNext()) {
                sb.append(it.next());
                while (it.hasNext()) {
                    sb.append(" - ").append(it.next());
                }
            }
            msg = sb.toString();
        }

        switch (progressEvent.status()) {
            case 6: // ERROR
                String errorMsg = "Failed: " + progressEvent.errorCode();
                pf.hideDialog();
                pf.showInstallError(errorMsg);
                break;
            case 5:
                // Only language sessions are applied here; a module-only session at this status
                // leaves the dialog as it is.
                if (!noLanguages) {
                    pf.hideDialog();
                    fragment.applyLanguage(msg);
                }
                break;
            case 2: // DOWNLOADING
                Log.d("LANG_TEST", "Downloading");
                // Stops before requireContext() when the fragment is detached, since that call
                // would throw.
                if (!pf.isAdded()) return;

                // The dialog is built once, cannot be cancelled, and is reused for later progress
                // events.
                if (pf.progressDialog == null) {
                    Log.v("LANG_TEST", "show dialog");
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(pf.requireContext(), 0);
                    LayoutInflater dialogInflater = LayoutInflater.from(pf.getContext());
                    View dialogView = dialogInflater.inflate(R.layout.d_filedownloader, null);
                    builder.setView(dialogView);

                    builder.setCancelable(false);
                    pf.progressDialog = builder.create();
                }

                if (!pf.progressDialog.isShowing()) {
                    pf.progressDialog.show();
                }
                LinearProgressIndicator pb = pf.progressDialog.findViewById(R.id.progress_bar);

                // Byte counts are narrowed to int for the indicator. With 4,000,000 total and
                // 1,000,000 downloaded, the bar sits at one quarter, animated.
                int max = (int) progressEvent.totalBytesToDownload();
                int current = (int) progressEvent.bytesDownloaded();
                pb.setMax(max);
                pb.setProgressCompat(current, true);

                break;
        }
    }
}
