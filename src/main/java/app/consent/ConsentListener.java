package app.consent;

/**
 * Told once consent allows ads and the ads SDK is initialised.
 */
public interface ConsentListener {
    void onConsentReady();
}
