/*
 * Holds the Outline.setPath call, available from API 30, in a non-inlined method that
 * DrawableUtils uses only from API 30.
 */
package app.graphics;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

public abstract class OutlinePathApi {

  @DoNotInline
  public static void applyPath(@NonNull Outline outline, @NonNull Path path) {
    outline.setPath(path);
  }
}
