/*
 * Draws a horizontal bar with a rounded background, a rounded fill whose width is animatedProgress
 * out of maxProgress, and evenly spaced vertical divider lines. setProgress stores the target in
 * progress and animates animatedProgress toward it over 800 ms. Each animator update redraws, so
 * onDraw shows the in-between value while the animation runs. Colors, corner radius and divider
 * width are read from XML attributes in the constructor and can be changed later through setters
 * that redraw.
 */
package com.melverex.pregnancy.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melverex.pregnancy.R;

public class DividedProgressBar extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF progressRect = new RectF();
    public int progress = 0;             // Текущий прогресс
    public int maxProgress = 280;        // Максимум по умолчанию
    /**
     * Nine sections need eight lines, so the loop in onDraw draws dividers for i from 1 to 8.
     */
    public final int dividerCount = 9;   // Количество секций

    public int backgroundColor = 0xFFE0E0E0;
    public int progressColor = 0xFF4CAF50;
    public int dividerColor = 0xFF000000;
    public float cornerRadius = 0f;
    public float dividerWidth = 2f;

    public final ValueAnimator animator;
    public int animatedProgress = 0; // Анимируемая часть

    public DividedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Пользовательские атрибуты View
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DividedProgressBar,
                0,
                0
        );

        try {
            // The numeric indices are positions within the R.styleable.DividedProgressBar array,
            // so each must match the attribute at that position; a missing attribute keeps the
            // field's default.
            backgroundColor = a.getColor(0, backgroundColor);
            progressColor = a.getColor(4, progressColor);
            dividerColor = a.getColor(2, dividerColor);
            cornerRadius = a.getDimension(1, cornerRadius);
            dividerWidth = a.getDimension(3, dividerWidth);
        } finally {
            // recycle sits in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }

        // Настройка анимации
        animator = new ValueAnimator();
        animator.setDuration(800); // 0.8 секунды
        animator.addUpdateListener(animation -> {
            animatedProgress = (int) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Фон
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, paint);

        // Заполнение
        paint.setColor(progressColor);
        // Width is scaled by animatedProgress / maxProgress: a 900 px bar at 140 of 280 fills 450
        // px.
        float fillWidth = (float) getWidth() * animatedProgress / maxProgress;
        progressRect.set(0, 0, fillWidth, getHeight());
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);

        // Разделители
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerWidth);
        for (int i = 1; i < dividerCount; i++) {
            // The right side is integer arithmetic, so positions are truncated: a 905 px bar gets
            // its first divider at 100, not 100.56.
            float x = (getWidth() * i) / dividerCount;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }

    // === Публичный API ===

    public void setProgress(int newProgress) {
        // Обновляем цель анимации
        progress = newProgress;

        // Останавливаем текущую анимацию, если она идёт
        if (animator.isRunning()) {
            // Cancelling leaves animatedProgress at the last frame reached, and the new animation
            // starts from that value, so the bar moves on from where it is drawn instead of
            // jumping.
            animator.cancel();
        }

        // Задаём начальное значение анимации (с текущего → до цели)
        animator.setIntValues(animatedProgress, newProgress);
        animator.start(); // Запускаем анимацию
    }

    /**
     * No redraw is requested, so the new maximum shows on the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setDividerWidth(float width) {
        this.dividerWidth = width;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public float getDividerWidth() {
        return dividerWidth;
    }
}
