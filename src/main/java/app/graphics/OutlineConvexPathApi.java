/*
 * Keeps the Outline.setConvexPath call in its own non-inlined method, which
 * DrawableUtils.setConvexOutline uses below API 30.
 */
package app.graphics;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

public abstract class OutlineConvexPathApi {

  @DoNotInline
  public static void applyConvexPath(@NonNull Outline outline, @NonNull Path path) {
    outline.setConvexPath(path);
  }
}
