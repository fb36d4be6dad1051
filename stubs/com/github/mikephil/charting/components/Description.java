/*
 * Stand-in for MPAndroidChart's Description (the library is not served here; written for this
 * app). The app only turns it off, and gives it no text, so the stand-in draws nothing for it.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
