package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * Holds the colors, paints and path used to draw a shadow.
 */
public final class ShadowPainter {

  public static final int[] shadowColors = new int[3];
  /**
   * One position per entry of shadowColors; both arrays have length 3 and the positions rise from
   * 0 to 1.
   */
  public static final float[] shadowStops = {0, .5f, 1f};

  public static final int[] ambientColors = new int[4];
  /**
   * One position per entry of ambientColors (length 4); the first two positions are both 0.
   */
  public static final float[] ambientStops = {0f, 0f, 0.5f, 1f};

  public final Path shadowPath = new Path();

  public final Paint clearPaint = new Paint();
  public final Paint shadowPaint = new Paint();
  public final Paint fillPaint;
  public final Paint blurPaint;

  public int startAlpha;
  public int midAlpha;
  public int endAlpha;

  public ShadowPainter() {
    // Can run before fillPaint is assigned because it only uses shadowPaint, which its field
    // initializer creates before the constructor body runs.
    setBaseColor(Color.BLACK);

    clearPaint.setColor(Color.TRANSPARENT);

    fillPaint = new Paint(Paint.DITHER_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

        // Copies fillPaint after its style is set, so blurPaint starts with the dither flag and
        // FILL style.
        blurPaint = new Paint(fillPaint);
  }

  /**
   * Sets the shadow color; its alpha is replaced by fixed levels for the start, middle and end.
   *
   * @param shadowColor the base color
   */
  public final void setBaseColor(int shadowColor) {
        // Each field holds the whole color with only its alpha replaced; alpha must be 0 to 255 or
        // ColorUtils throws. For black, 68 gives 0x44000000.
        startAlpha = ColorUtils.setAlphaComponent(shadowColor, 68);
        midAlpha = ColorUtils.setAlphaComponent(shadowColor, 20);
        endAlpha = ColorUtils.setAlphaComponent(shadowColor, 0);
        shadowPaint.setColor(startAlpha);
  }

}
