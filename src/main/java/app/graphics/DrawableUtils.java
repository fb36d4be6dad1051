/*
 * Independent static helpers for drawables: centering an image over a background with its size
 * fitted inside, wrapping a drawable for tinting, adding the checked flag to a state array,
 * reading a ColorStateList from solid-color drawables, and setting an outline path according to
 * API level through the OutlinePathApi and OutlineConvexPathApi wrappers.
 */
package app.graphics;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Arrays;

public abstract class DrawableUtils {
  public static Drawable combineLayers(Drawable backgroundDrawable, Drawable imageDrawable, int width, int height) {
    if (backgroundDrawable == null) {
      return imageDrawable;
    } else if (imageDrawable == null) {
      return backgroundDrawable;
    } else {
      // A size of -1 means unspecified; it falls back to the image's intrinsic size, then to the
      // background's.
      if (width == -1) width = imageDrawable.getIntrinsicWidth();
      if (width == -1) width = backgroundDrawable.getIntrinsicWidth();
      if (height == -1) height = imageDrawable.getIntrinsicHeight();
      if (height == -1) height = backgroundDrawable.getIntrinsicHeight();
      // An image larger than the background in either direction is shrunk to fit while keeping its
      // aspect ratio: 200x100 over a 100x100 background has ratio 2 >= 1 and becomes 100x50, while
      // 100x200 has ratio 0.5 and becomes 50x100.
      if ((width > backgroundDrawable.getIntrinsicWidth()) || (height > backgroundDrawable.getIntrinsicHeight())) {
        float imageRatio = (float) width / height;
        float backRatio = (float) backgroundDrawable.getIntrinsicWidth() / backgroundDrawable.getIntrinsicHeight();
        if (imageRatio >= backRatio) {
          width = backgroundDrawable.getIntrinsicWidth();
          height = (int) (width / imageRatio);
        } else {
          height = backgroundDrawable.getIntrinsicHeight();
          width = (int) (height * imageRatio);
        }
      }

      LayerDrawable layered = new LayerDrawable(new Drawable[]{backgroundDrawable, imageDrawable});
      // Layer 1 is the image; it gets the fitted size and is centered on the background.
      layered.setLayerSize(1, width, height);
      layered.setLayerGravity(1, Gravity.CENTER);

      return layered;
    }
  }

  public static Drawable tintDrawable(Drawable drawable, ColorStateList colors, @Nullable PorterDuff.Mode mode) {
    if (drawable == null) return null;
    if (colors != null) {
      // Wrapping and mutating keeps the changes below on this drawable instance only; with null
      // colors the drawable comes back unchanged.
      drawable = DrawableCompat.wrap(drawable).mutate();
      if (mode != null) {
        drawable.setTintMode(mode);
      }
    }
    return drawable;
  }

  /**
   * Scans left to right, and the first entry that is either state_checked or 0 decides the result:
   * the same array is returned for state_checked, and a copy with state_checked in that slot for
   * 0. With neither, the flag is appended, so {a, 0} and {a} both give {a, checked}.
   */
  public static int[] addCheckedState(int[] drawableState) {
    int length = drawableState.length;
    for (int i = 0; i < length; i++) {
      int current = drawableState[i];
      if (current == android.R.attr.state_checked) {
        return drawableState;
      } else if (current == 0) {
        int[] newChecked = drawableState.clone();
        newChecked[i] = android.R.attr.state_checked;
        return newChecked;
      }
    }
    int[] newStates = Arrays.copyOf(drawableState, length + 1);
    newStates[length] = android.R.attr.state_checked;
    return newStates;
  }

  @Nullable
  public static ColorStateList getColorStateList2(@Nullable Drawable drawable) {
    if (drawable instanceof ColorDrawable) {
      return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
    }
    // ColorStateListDrawable exists only from API 29, so older levels, other drawable types and
    // null all return null.
    if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
      return ((ColorStateListDrawable) drawable).getColorStateList();
    }
    return null;
  }

  public static void setConvexOutline(@NonNull Outline outline, @NonNull Path path) {
    if (Build.VERSION.SDK_INT >= 30) {
      OutlinePathApi.applyPath(outline, path);
    } else if (Build.VERSION.SDK_INT >= 29) {
      try {
        OutlineConvexPathApi.applyConvexPath(outline, path);
      } catch (IllegalArgumentException ignore) {
      }
    } else {
      if (path.isConvex()) {
        OutlineConvexPathApi.applyConvexPath(outline, path);
      }
    }
  }
}
