/*
 * Provides small view effects: height animations that expand or collapse a view, a downward slide,
 * and the theme's touch-feedback background. The expandOrCollapse overloads only pick start and
 * end heights and pass them to slideAnimator, which drives the layout height frame by frame.
 */
package pt.inm.bai.helpers;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import pt.inm.bai.ui.screens.base.Screen;

public class AnimationsHelper
{
    /**
     * Reads the view's current height; growing always animates from 0 to toHeight, and any smaller
     * target collapses fully to 0. For example, a 200 px view with toHeight 50 animates from 200
     * to 0, and equal heights do nothing.
     */
    public static void expandOrCollapse(final View v, int toHeight, int duration)
    {
        int currentHeight = v.getHeight();
        if (currentHeight != toHeight)
        {
            if (currentHeight < toHeight)
            {
                slideAnimator(v, 0, toHeight, duration);
            }
            else
            {
                slideAnimator(v, currentHeight, 0, duration);
            }
        }
    }

    /**
     * Applies the same rule as the overload above, but uses the caller's fromHeight instead of
     * getHeight().
     */
    public static void expandOrCollapse(final View v, int toHeight, int fromHeight, int duration)
    {
        if (fromHeight != toHeight)
        {
            if (fromHeight < toHeight)
            {
                slideAnimator(v, 0, toHeight, duration);
            }
            else
            {
                slideAnimator(v, fromHeight, 0, duration);
            }
        }
    }

    /**
     * Each frame writes the animated value into the view's existing layout params and sets them
     * back so a new layout pass is requested; the view must already have layout params.
     */
    private static void slideAnimator(final View v, int start, int end, int duration)
    {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    public static void translate(View v, int start, int end, int duration)
    {
        // Moves the view from its place down by the full height of its parent, slowing toward the
        // end.
        Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                                                   0.0f,
                                                   Animation.RELATIVE_TO_PARENT,
                                                   0.0f,
                                                   Animation.RELATIVE_TO_PARENT,
                                                   0.0f,
                                                   Animation.RELATIVE_TO_PARENT,
                                                   1.0f);
        animate.setDuration(duration);
        animate.setInterpolator(new DecelerateInterpolator());
        v.setAnimation(animate);
        animate.start();
    }

    public static void setItemBackgroundEffect(Screen screen, View itemView)
    {
        int[] attrs = new int[] {android.R.attr.selectableItemBackground};
        // Resolves selectableItemBackground from the screen's theme; the drawable is read before
        // recycle releases the TypedArray.
        TypedArray ta = screen.obtainStyledAttributes(attrs);
        Drawable drawableFromTheme = ta.getDrawable(0);
        ta.recycle();
        itemView.setBackground(drawableFromTheme);
    }
}
