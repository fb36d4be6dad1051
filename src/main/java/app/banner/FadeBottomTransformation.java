/*
 * Glide bitmap transformation that copies the source into a pooled ARGB_8888 bitmap of the same
 * size and fades its bottom 15 percent to transparent.
 */
package app.banner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class FadeBottomTransformation extends BitmapTransformation {
    public static final byte[] cacheKey =
            "com.example.pregnancy.utils.FadeBottomTransformation".getBytes();
    private final float fadePercentage = 0.15f;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKey);
        // Adding the percentage text to the key keeps disk cache entries apart from other
        // transformations and other fade amounts.
        messageDigest.update(Float.toString(fadePercentage).getBytes());
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);

        // The fade starts at the rounded value of height times 0.85. For example, height 200 gives
        // row 170, and height 101 gives 85.85, rounded to 86.
        float startY = Math.round(height * (1.0f - fadePercentage));
        Paint paint = new Paint();
        // DST_IN keeps the pixels already drawn and multiplies their alpha by the gradient's
        // alpha, which runs from opaque at startY to fully transparent at the bottom. The
        // gradient's RGB has no effect.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        LinearGradient gradientShader = new LinearGradient(
                0, startY, 0, height,
                0xffffffff,
                0x00ffffff,
                Shader.TileMode.CLAMP
        );

        paint.setShader(gradientShader);
        canvas.drawRect(0, startY, width, height, paint);

        return result;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof FadeBottomTransformation && Float.compare(this.fadePercentage, this.fadePercentage) == 0;
    }

    @Override
    public int hashCode() {
        return -601058007 + Float.floatToIntBits(this.fadePercentage);
    }
}
