package ib;

import ui.actions.e;

/**
 * Setter surface for consent strings, the f, e and WebViewErrorHandler handlers, and visibility.
 */
public interface h_2 {

    void setConsentStatus(boolean consentStatus, String consentStringIab, String consentStringIabPurposes, String consentStringIabVendors, String consentStringGoogle);

    void setMraidDelegate(f commandProcessor);

    void setWebViewObserver(e eventListener);

    void setErrorHandler(WebViewErrorHandler handler);

    void setAdVisibility(boolean visibility);

    void notifyPropertiesChange(boolean isOrientationChanged);
}
