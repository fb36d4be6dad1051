package listeners;

import androidx.annotation.NonNull;

import install.InstallSessionState;

/**
 * Receives the outcome of a language install started through LanguageInstallManager.
 */
public interface LanguageInstallListener {
    void onLanguageInstalled(String checkedLocale);

    void onInstallProgress(InstallSessionState sessionState);

    void onInstallFinished();

    void onInstallError(@NonNull String exception);
}
