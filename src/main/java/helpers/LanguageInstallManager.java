/*
 * Wraps a SplitInstallManager for language splits. installLanguage reports an already installed
 * language at once, or else starts an install request. The state listener built in the constructor
 * turns session updates into progress, finish, installed and error calls on the
 * LanguageInstallListener. Those updates arrive only while the listener is registered on the
 * manager.
 */
package helpers;

import android.content.Context;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import install.InstallSessionState;
import listeners.LanguageInstallListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Installs app languages through Play's split install and reports to a LanguageInstallListener.
 * The owner registers getListener() on getManager() while it is shown.
 */
public final class LanguageInstallManager {
    private final SplitInstallManager manager;
    private final LanguageInstallListener installListener;
    private final SplitInstallStateUpdatedListener listener;

    public LanguageInstallManager(Context context, LanguageInstallListener installListener) {
        this.manager = SplitInstallManagerFactory.create(context);
        this.installListener = installListener;
        this.listener = state -> {
            // Other statuses, such as pending, installing or canceled, are ignored.
            switch (state.status()) {
                case SplitInstallSessionStatus.DOWNLOADING:
                    // Progress carries the total and the downloaded byte counts, in that order.
                    installListener.onInstallProgress(new InstallSessionState(state.totalBytesToDownload(), state.bytesDownloaded()));
                    break;
                case SplitInstallSessionStatus.INSTALLED:
                    installListener.onInstallFinished();
                    // The session's language set is copied to a list to take its first entry, so
                    // an install with no languages reports only the finish.
                    if (!state.languages().isEmpty()) {
                        installListener.onLanguageInstalled(new ArrayList<>(state.languages()).get(0));
                    }
                    break;
                // A failure also ends the session, so onInstallFinished comes before an error
                // message built from the numeric error code.
                case SplitInstallSessionStatus.FAILED:
                    installListener.onInstallFinished();
                    installListener.onInstallError("Failed: " + state.errorCode());
                    break;
            }
        };
    }

    public SplitInstallManager getManager() {
        return manager;
    }

    public SplitInstallStateUpdatedListener getListener() {
        return listener;
    }

    public boolean isLanguageInstalled(String code) {
        return manager.getInstalledLanguages().contains(code);
    }

    /** An installed language is reported at once; any other is requested first. */
    public void installLanguage(String code) {
        if (isLanguageInstalled(code)) {
            installListener.onLanguageInstalled(code);
            return;
        }
        // Locale.forLanguageTag parses a language tag such as "fr" or "pt-BR".
        SplitInstallRequest request = SplitInstallRequest.newBuilder().addLanguage(Locale.forLanguageTag(code)).build();
        // This covers errors in starting the request. Later progress comes through the state
        // listener. String.valueOf turns a null message into "null".
        manager.startInstall(request).addOnFailureListener(e -> installListener.onInstallError(String.valueOf(e.getMessage())));
    }
}
