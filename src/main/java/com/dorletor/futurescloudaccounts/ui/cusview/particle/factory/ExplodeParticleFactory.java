/*
 * Turns a view snapshot into 8-pixel square particles, one per grid cell, skipping fully
 * transparent cells, and moves each outward under a gravity term while it shrinks and fades.
 */
package com.dorletor.futurescloudaccounts.ui.cusview.particle.factory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 爆炸粒子：把控件截图切成小方块，每块取一个颜色，从原位置向四周飞散并淡出。
 */
public class ExplodeParticleFactory {

    private static final int PART = 8;//粒子边长（像素）

    /**
     * 按截图生成粒子，bound 为控件在爆炸层中的位置
     */
    public List<Particle> generateParticles(Bitmap bitmap, Rect bound) {
        List<Particle> particles = new ArrayList<>();
        Random random = new Random();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        for (int x = 0; x < w; x += PART) {
            for (int y = 0; y < h; y += PART) {
                // Samples the middle of each cell, clamped to the last pixel; for a 20-pixel-wide
                // bitmap the cells start at 0, 8 and 16 and are sampled at 4, 12 and 19.
                int color = bitmap.getPixel(Math.min(x + PART / 2, w - 1), Math.min(y + PART / 2, h - 1));
                if (Color.alpha(color) == 0) {
                    continue;
                }
                float cx = bound.left + x;
                float cy = bound.top + y;
                // Horizontal travel is the distance from the centre scaled by 1.5 to 2.5 plus up
                // to 16 px of jitter either way. Vertical travel uses the same scaling minus up to
                // the view's height, which biases particles upward.
                float dx = (cx - bound.exactCenterX()) * (1.5f + random.nextFloat()) + (random.nextFloat() - 0.5f) * PART * 4;
                float dy = (cy - bound.exactCenterY()) * (1.5f + random.nextFloat()) - random.nextFloat() * bound.height();
                particles.add(new Particle(color, cx, cy, dx, dy));
            }
        }
        return particles;
    }

    /**
     * 一个粒子：起点、飞行位移和颜色
     */
    public static class Particle {
        private final int color;
        private final float x, y, dx, dy;

        Particle(int color, float x, float y, float dx, float dy) {
            this.color = color;
            this.x = x;
            this.y = y;
            this.dx = dx;
            this.dy = dy;
        }

        /**
         * progress 从 0 到 1
         */
        public void draw(Canvas canvas, Paint paint, float progress) {
            paint.setColor(color);
            paint.setAlpha((int) (Color.alpha(color) * (1f - progress)));
            float size = PART * (1f - progress * 0.7f);
            float px = x + dx * progress;
            // The quadratic term adds a 160 px fall at progress 1, while the size shrinks from 8
            // px to 2.4 px and alpha drops to zero.
            float py = y + dy * progress + 2 * PART * 10 * progress * progress;
            canvas.drawRect(px, py, px + size, py + size, paint);
        }
    }
}
