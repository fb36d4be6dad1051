/*
 * Stand-in for Mintegral SDK's MBAdChoice (the SDK is not served here; not the real one): only the
 * type that app.click.ClickDispatcher casts to; no Mintegral view is created here.
 */
package com.mbridge.msdk.widget;

public class MBAdChoice {
}
