/*
 * Draws an animated ring whose color sweep rotates, whose size pulses in a double-beat rhythm and
 * whose edge sheds fading particles, with a soft glow around it. Each onDraw computes the ring's
 * size and rotation from the time elapsed since startTime, so they depend on the clock rather than
 * on how often frames arrive. progress, clamped to 0–100 by setProgress, grows the ring from 55%
 * to 100% of half the shorter side. Both gradients are cached and rebuilt only when their rounded
 * inputs change, and stopAnimation, run on detach, clears pending handler messages, the animator,
 * the particles and both shaders.
 */
package com.melverex.pregnancy.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.tasks.RunnableTask;

import metrics.data.MetricsSample;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class HeartbeatBloomProgress extends View {
    public int progress = 0;
    public long startTime;
    public ValueAnimator animator;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public SweepGradient sweepShader;
    public RadialGradient glowShader;

    public final Random random = new Random();
    /**
     * Each MetricsSample is one particle: first and second hold its spawn point, third its base
     * size, fourth and fifth its velocity, time its birth time and count its color.
     */
    public final ArrayList<MetricsSample> particles = new ArrayList<>();
    public long lastParticleTime = 0;

    // Кэш для шейдеров
    public float lastSweepAngle = -999;
    public float lastGlowRadius = -1;
    public float lastCenterX, lastCenterY;
    public float glowCenterX, glowCenterY;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running = false;

    public final RunnableTask updateTask = new RunnableTask(this, 6);

    // Универсальная вибрация — с обратной совместимостью (вибротакт!)
    public static void vibrateHeartbeat(HeartbeatBloomProgress view, boolean isSystole) {
        // isSystole picks the stronger feel: a click instead of a tick on Android 10 and later,
        // and 15 ms instead of 10 ms before Android 8, while Android 8 and 9 use the same
        // clock-tick haptic for both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Vibrator vibrator = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vm = (VibratorManager) view.getContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                if (vm != null) vibrator = vm.getDefaultVibrator();
            } else {
                vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createPredefined(
                        isSystole ? VibrationEffect.EFFECT_CLICK : VibrationEffect.EFFECT_TICK
                ));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // HapticFeedbackConstants → короткий вибротакт
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        } else {
            Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(isSystole ? 15 : 10);
            }
        }
    }

    // Цвета
    public static final int COLOR_PINK = Color.parseColor("#F8A4B8");
    public static final int COLOR_PEACH = Color.parseColor("#F6C89F");
    public static final int COLOR_ROSE = Color.parseColor("#F4B4C8");
    public static final int COLOR_MAUVE = Color.parseColor("#E8A0BF");

    /**
     * Particles pick a random color from these six, while the ring gradient uses only the four
     * named constants.
     */
    public static final int[] PALETTE = {
            COLOR_PINK, COLOR_PEACH, COLOR_ROSE,
            Color.parseColor("#FFD1A9"), COLOR_MAUVE, Color.parseColor("#FFC3D0")
    };

    public HeartbeatBloomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Alpha is clamped into 0–255 before the color is rebuilt, so 300 becomes 255 and -5 becomes
     * 0, and the RGB channels are kept.
     */
    public static int withAlpha(int color, int alpha) {
        return Color.argb(Math.max(0, Math.min(255, alpha)),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and there is nothing to draw, so the frame is skipped.
        if (width == 0 || height == 0) return;

        long currentTime = System.currentTimeMillis();
        float centerX = width / 2f;
        float centerY = height / 2f;
        // With a 600×800 view half the shorter side is 300, so progress 0 gives 165 px, 50 gives
        // 232.5 px and 100 gives 300 px.
        float baseRadius = Math.min(width, height) / 2f * (0.55f + progress * 0.45f / 100f);

        // ─── БИОННАЯ ПУЛЬСАЦИЯ (сердцебиение) ───
        float heartbeatPhase = (currentTime - startTime) % 900;
        float normalizedBeat = heartbeatPhase / 900f;

        float beatScale;
        if (normalizedBeat < 0.12f) {
            // Первый удар: резкое расширение
            float t = normalizedBeat / 0.12f;
            beatScale = (float)Math.sin(t * Math.PI); // плавный вход/выход

        } else if (normalizedBeat < 0.18f) {
            // Лёгкое сжатие после
            float t = (normalizedBeat - 0.12f) / 0.06f;
            beatScale = -0.3f * (float)Math.sin(t * Math.PI);
        } else if (normalizedBeat < 0.30f) {
            // Второй, более мягкий удар
            float t = (normalizedBeat - 0.18f) / 0.12f;
            beatScale = 0.6f * (float)Math.sin(t * Math.PI);
        } else {
            // Пауза до следующего цикла
            float t = (normalizedBeat - 0.3f) / 0.7f;
            beatScale = t < 0.15f ? -0.1f * (float)Math.sin(t / 0.15f * Math.PI) : 0f;
        }

        // beatScale spans -0.3 to 1, so the radius ranges from 98.8% to 104% of baseRadius.
        float pulseScale = 1f + beatScale * 0.04f; // +4% → 12px при R=300
        float radius = baseRadius * pulseScale;

        // ─── ВРАЩЕНИЕ ───
        float rotationAngle = ((currentTime - startTime) % 5000) / 5000f * 360f;

        // Кэшируем SweepGradient (с округлением)
        float sweepAngle = Math.round(rotationAngle);
        // The rounded angle moves by 1° about every 14 ms, so the sweep shader is rebuilt about
        // that often; the turning on screen comes from the local matrix set below.
        if (sweepShader == null || Math.abs(sweepAngle - lastSweepAngle) >= 1.0f ||
                lastCenterX != centerX || lastCenterY != centerY) {

            // The first color is repeated at position 1 so the gradient meets itself without a
            // seam at 0°/360°.
            int[] colors = {COLOR_PINK, COLOR_PEACH, COLOR_ROSE, COLOR_MAUVE, COLOR_PINK};
            float[] positions = {0f, 0.25f, 0.5f, 0.75f, 1f};
            sweepShader = new SweepGradient(centerX, centerY, colors, positions);
            lastSweepAngle = sweepAngle;
            lastCenterX = centerX;
            lastCenterY = centerY;
        }

        matrix.reset();
        // setRotate makes the matrix a rotation about the center, and setting it as the shader's
        // local matrix turns the gradient without rebuilding it.
        matrix.setRotate(rotationAngle, centerX, centerY);
        sweepShader.setLocalMatrix(matrix);
        ringPaint.setShader(sweepShader);

        // Кэшируем RadialGradient (с округлением)
        float glowRadius = radius * 1.3f;
        // Only the rounded radius is compared, so pulse changes within the same whole pixel reuse
        // the shader, while the shader itself is built with the exact glowRadius.
        float roundedGlowRadius = Math.round(glowRadius);
        if (glowShader == null || roundedGlowRadius != lastGlowRadius ||
                glowCenterX != centerX || glowCenterY != centerY) {

            // The stops start at 0.6 of 1.3 × radius, so the glow is clear inside 78% of the ring
            // radius, strongest at about 101% just outside the ring, and gone at 130%.
            glowShader = new RadialGradient(
                    centerX, centerY, glowRadius,
                    new int[]{0x00000000, 0x30F8A4B8, 0x18F6C89F, 0x00000000},
                    new float[]{0.6f, 0.78f, 0.9f, 1f},
                    Shader.TileMode.CLAMP
            );
            lastGlowRadius = roundedGlowRadius;
            glowCenterX = centerX;
            glowCenterY = centerY;
        }

        glowPaint.setShader(glowShader);
        // The glow is drawn first so the ring covers its inner part.
        canvas.drawCircle(centerX, centerY, glowRadius, glowPaint);

        // Рисуем основное кольцо
        canvas.drawCircle(centerX, centerY, radius, ringPaint);

        // ─── ЧАСТИЦЫ ───
        if (currentTime - lastParticleTime >= 100 && particles.size() < 40) {
            lastParticleTime = currentTime;
            double angle = random.nextDouble() * 2.0 * Math.PI;
            // Particles start between 85% and 100% of the current radius, on or just inside the
            // ring.
            float offsetFactor = random.nextFloat() * 0.15f + 0.85f;
            float particleX = centerX + (float)Math.cos(angle) * radius * offsetFactor;
            float particleY = centerY + (float)Math.sin(angle) * radius * offsetFactor;

            MetricsSample p = new MetricsSample();
            p.first = particleX;
            p.second = particleY;
            p.time = currentTime;
            p.third = 6f + random.nextFloat() * 8f; // 6–14 px

            float centerDirX = particleX - centerX;
            float centerDirY = particleY - centerY;
            float len = (float)Math.sqrt(centerDirX * centerDirX + centerDirY * centerDirY);
            // len is the spawn distance, which is zero only when radius is zero, and the guard
            // avoids dividing by zero there.
            if (len > 0) {
                centerDirX /= len;
                centerDirY /= len;
            }

            float speed = 0.03f + random.nextFloat() * 0.04f;
            // fourth and fifth hold velocity in px per ms. Over a full life a particle moves
            // 90–210 px outward, with ±30 px sideways jitter and a 45 px upward drift.
            p.fourth = centerDirX * speed + (random.nextFloat() * 0.02f - 0.01f);
            p.fifth = centerDirY * speed - 0.015f;

            p.count = PALETTE[random.nextInt(PALETTE.length)];
            particles.add(p);
        }

        // Removing through the iterator lets expired particles be dropped during the loop without
        // a ConcurrentModificationException.
        Iterator<MetricsSample> it = particles.iterator();
        while (it.hasNext()) {
            MetricsSample p = it.next();
            long age = currentTime - p.time;
            float lifetime = 3000f;

            if (age > lifetime) {
                it.remove();
                continue;
            }

            float life = age / lifetime;

            float alpha;
            // alpha ramps up over the first 300 ms, holds until 1500 ms, then falls linearly to
            // zero at 3000 ms; at life 0.75 it is 0.5.
            if (life < 0.1f) {
                alpha = life / 0.1f;
            } else if (life < 0.5f) {
                alpha = 1f;
            } else {
                alpha = 1f - (life - 0.5f) / 0.5f;
            }

            alpha = Math.max(0f, Math.min(1f, alpha));

            float scaleFactor;
            // Size grows from half to full over the first 750 ms, then shrinks to 60% by the end
            // of life.
            if (life < 0.25f) {
                scaleFactor = 0.5f + 0.5f * (life / 0.25f);
            } else {
                scaleFactor = 1f - 0.4f * ((life - 0.25f) / 0.75f);
            }

            // Position is the start point plus velocity times age rather than a sum of per-frame
            // steps, so dropped frames do not change a particle's path.
            float currentX = p.first + p.fourth * age;
            float currentY = p.second + p.fifth * age;
            float currentScale = p.third * scaleFactor;

            // Мягкое свечение: 3 слоя
            float glowOuter = currentScale * 2.5f;
            float glowInner = glowOuter * 0.5f;

            // Внешнее свечение
            particlePaint.setShader(null);
            particlePaint.setColor(withAlpha(p.count, (int)(alpha * 30)));
            canvas.drawCircle(currentX, currentY, glowOuter, particlePaint);

            // Внутреннее свечение
            particlePaint.setColor(withAlpha(p.count, (int)(alpha * 100)));
            canvas.drawCircle(currentX, currentY, glowInner, particlePaint);

            // Сердцевина
            particlePaint.setColor(withAlpha(p.count, (int)(alpha * 220)));
            canvas.drawCircle(currentX, currentY, currentScale, particlePaint);
        }
    }

    public void setProgress(int progress) {
        // Values outside 0–100 are clamped, so 150 becomes 100, and no redraw is requested here.
        this.progress = Math.max(0, Math.min(100, progress));
    }

    public int getProgress() {
        return progress;
    }

    public final void stopAnimation() {
        running = false;
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        particles.clear();
        // Dropping the shaders makes onDraw rebuild them, while progress and startTime are kept.
        sweepShader = null;
        glowShader = null;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Detaching from the window stops pending work and drops the particles and shaders before
        // the normal detach runs.
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
