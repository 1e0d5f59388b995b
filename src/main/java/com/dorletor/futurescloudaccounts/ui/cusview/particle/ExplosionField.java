/*
 * Draws particle explosions on a full-screen overlay that adds itself to the activity's decor view
 * when constructed. explode() snapshots the target view into a bitmap, has the factory turn it
 * into particles placed in overlay coordinates, and starts a 600 ms animator whose updates redraw
 * the overlay. explosions and animators are parallel lists: entry i of one belongs to entry i of
 * the other, and onDraw pairs them by index to draw each set at its own animator's progress.
 */
package com.dorletor.futurescloudaccounts.ui.cusview.particle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.dorletor.futurescloudaccounts.ui.cusview.particle.factory.ExplodeParticleFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆炸效果层：铺在界面最上层（不拦截触摸），explode(view) 时按控件截图画一段粒子飞散动画，控件本身不被隐藏。
 */
public class ExplosionField extends View {

    private static final long DURATION = 600;

    private final ExplodeParticleFactory factory;
    private final List<List<ExplodeParticleFactory.Particle>> explosions = new ArrayList<>();
    private final List<ValueAnimator> animators = new ArrayList<>();
    private final Paint paint = new Paint();

    public ExplosionField(Context context, ExplodeParticleFactory factory) {
        super(context);
        this.factory = factory;
        // The context must be an Activity, since the cast fails otherwise.
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 对控件做一次爆炸动画
     */
    public void explode(View view) {
        // A view that is not laid out has nothing to snapshot, and createBitmap rejects zero
        // sizes.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] field = new int[2];
        int[] target = new int[2];
        getLocationOnScreen(field);
        view.getLocationOnScreen(target);
        // Converts screen positions into this overlay's coordinates, e.g. a view at screen (100,
        // 300) over an overlay at (0, 75) starts at (100, 225).
        int left = target[0] - field[0];
        int top = target[1] - field[1];
        final List<ExplodeParticleFactory.Particle> particles = factory.generateParticles(bitmap, new Rect(left, top, left + view.getWidth(), top + view.getHeight()));
        // Particles keep only sampled colours, so the snapshot can be freed immediately.
        bitmap.recycle();
        explosions.add(particles);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing both entries at the animator's index keeps the two parallel lists
                // aligned.
                int i = animators.indexOf(animation);
                if (i >= 0) {
                    animators.remove(i);
                    explosions.remove(i);
                }
                invalidate();
            }
        });
        animators.add(animator);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < animators.size(); i++) {
            float progress = (float) animators.get(i).getAnimatedValue();
            for (ExplodeParticleFactory.Particle particle : explosions.get(i)) {
                particle.draw(canvas, paint, progress);
            }
        }
    }
}
