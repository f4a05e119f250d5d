/*
 * Draws a one-shot confetti burst on a Canvas. fire() fills parallel per-piece arrays for 160
 * pieces, half starting off the left edge and half off the right, records the start time and sets
 * running. Each onDraw turns elapsed uptime into whole ~60 fps steps, advances the physics once
 * per missed step, then draws every piece that has appeared, all with one shared alpha. It
 * schedules the next frame until LIFE steps have passed.
 */
package ru.melrolin.rfid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.View;

import java.util.Random;

/**
 * "Конфетти": с левого и правого края веером вылетают цветные кусочки (прямоугольники, круги,
 * треугольники), падают, крутятся через «ребро» и тают.
 * Реализовано кодом на Canvas — без лишних файлов и картинок.
 */
public class ConfettiView extends View {

    private static final int PER_SIDE = 80;                      // сколько кусков с каждой стороны (всего 160)
    /**
     * With FADE, alpha stays full until step 75 (130 − 55), then falls linearly; at step 100 it is
     * (130 − 100) / 55 ≈ 0.55, or alpha 139.
     */
    private static final float LIFE = 130f;                      // сколько «кадров» живёт вспышка
    private static final float FADE = 55f;                       // последние кадры растворяются
    // Цвета кусочков
    private static final int[] COLORS = {
            0xFF2EC4B6, 0xFFFF5A5F, 0xFFFFC93C, 0xFFC792EA,
            0xFF3A86FF, 0xFF00AE42, 0xFF8FD3FF
    };

    private final float dp;
    /**
     * Index i is one piece across every array; 0–79 start at the left edge, 80–159 at the right.
     */
    private final float[] x = new float[PER_SIDE * 2];
    private final float[] y = new float[PER_SIDE * 2];
    private final float[] vx = new float[PER_SIDE * 2];
    private final float[] vy = new float[PER_SIDE * 2];
    private final float[] size = new float[PER_SIDE * 2];
    private final float[] rot = new float[PER_SIDE * 2];
    private final float[] vr = new float[PER_SIDE * 2];
    private final float[] flip = new float[PER_SIDE * 2];
    private final float[] delay = new float[PER_SIDE * 2];
    private final int[] color = new int[PER_SIDE * 2];
    private final int[] shape = new int[PER_SIDE * 2];

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tri = new Path();
    private final Random rnd = new Random();

    /**
     * Count of simulated steps since fire(); it only grows by 1, so it may run up to one step
     * ahead of elapsed time.
     */
    private float frame;
    private long start;
    private boolean running;

    public ConfettiView(Context c) {
        super(c);
        dp = c.getResources().getDisplayMetrics().density;
        setClickable(false);
        setFocusable(false);
    }

    /** Запускает вспышку, вылетающую с высоты y0 (в пикселях). */
    public void fire(float y0) {
        float w = getWidth();
        for (int i = 0; i < PER_SIDE * 2; i++) {
            boolean left = i < PER_SIDE;
            // Launch speed is 6–14 dp per step.
            double power = (rnd.nextFloat() * 8f + 6f) * dp;                    // сила выстрела
            // The angle is 45–80° above horizontal; vy is negative because screen y grows
            // downward.
            double spread = Math.toRadians(rnd.nextFloat() * 35f + 45f);        // угол под наклоном
            x[i] = left ? -5 * dp : w + 5 * dp;
            y[i] = y0;
            // The sign sends left pieces rightward and right pieces leftward; the extra random
            // factor scales horizontal speed by 0.6–1.2.
            vx[i] = (float) ((left ? 1 : -1) * Math.cos(spread) * power * (rnd.nextFloat() * 0.6 + 0.6));
            vy[i] = (float) (-Math.sin(spread) * power);
            // Color and shape both cycle by index, with 7 colors and 3 shapes.
            color[i] = COLORS[i % COLORS.length];
            shape[i] = i % 3;                                  // прямоугольник / круг / треугольник
            size[i] = dp * (4f + 6f * rnd.nextFloat());
            rot[i] = rnd.nextFloat() * 6f;
            vr[i] = (rnd.nextFloat() - .5f) * .4f;
            flip[i] = rnd.nextFloat() * 6f;
            // A piece is neither moved nor drawn until frame reaches its delay of 0–8 steps.
            delay[i] = rnd.nextFloat() * 8f;                   // небольшой разброс старта
        }
        // Resetting start and frame here restarts every piece, even in the middle of a running
        // burst.
        start = SystemClock.uptimeMillis();
        frame = 0;
        running = true;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) return;
        // Example: 50 ms after start gives now = 3.0 steps.
        float now = (SystemClock.uptimeMillis() - start) / 16.667f;   // кадры ~60 в секунду
        // The catch-up loop keeps motion tied to real time; with frame 2 and now 4.5 it runs steps
        // 3, 4 and 5.
        while (frame < now) {                                          // довычисляем пропущенные «шаги»
            frame++;
            for (int i = 0; i < x.length; i++) {
                if (frame < delay[i]) continue;                       // ещё не «появился»
                vy[i] += 0.20f * dp;                                   // тяжесть тянет вниз
                vx[i] *= 0.98f;                                       // сопротивление воздуха
                vy[i] *= 0.98f;
                x[i] += vx[i];
                y[i] += vy[i];
                rot[i] += vr[i];
                flip[i] += 0.25f;
            }
        }
        // One more invalidate lets the next onDraw return early, leaving the view blank.
        if (frame >= LIFE) {                                          // вспышка закончилась — убираем слой
            running = false;
            invalidate();
            return;
        }
        float a = clamp01((LIFE - frame) / FADE);                      // прозрачность в конце
        int fade = (int) (a * 255);
        for (int i = 0; i < x.length; i++) {
            if (frame < delay[i]) continue;
            paint.setColor(color[i]);
            paint.setAlpha(fade);
            float half = size[i] / 2f;
            canvas.save();
            canvas.translate(x[i], y[i]);
            canvas.rotate((float) Math.toDegrees(rot[i]));
            // The cosine swings between −1 and 1, so the piece squashes to a line and mirrors;
            // flip grows 0.25 per step, giving a full turn in about 25 steps.
            canvas.scale(1f, (float) Math.cos(flip[i]));              // переворот через «ребро»
            if (shape[i] == 0) {
                // The rectangle is size wide and half as tall.
                canvas.drawRect(-half, -half / 2f, half, half / 2f, paint);
            } else if (shape[i] == 1) {
                canvas.drawCircle(0, 0, size[i] / 3f, paint);
            } else {
                // One Path is reused for every triangle, so it must be reset before each new
                // outline.
                tri.reset();
                tri.moveTo(0, -half); tri.lineTo(half, half); tri.lineTo(-half, half); tri.close();
                canvas.drawPath(tri, paint);
            }
            canvas.restore();
        }
        // Requests the next animation frame, which keeps the loop going until LIFE is reached.
        postInvalidateOnAnimation();
    }

    private static float clamp01(float v) { return v < 0 ? 0 : (v > 1 ? 1 : v); }
}
