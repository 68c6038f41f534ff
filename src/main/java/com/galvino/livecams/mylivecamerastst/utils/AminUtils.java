/*
 * Static helpers that run view animations. The XML resource animations (up, down, zoom) report
 * completion through AnimationCalllback. The ObjectAnimator helpers slide or shake a view along
 * its translation properties and end at 0, so the view comes to rest in its laid-out position.
 * Each call builds and starts a fresh animator, and nothing is shared between calls.
 * smoothProgressAnimate is an instance method, so it needs an AminUtils object.
 */
package com.galvino.livecams.mylivecamerastst.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galvino.livecams.mylivecamerastst.R;

public class AminUtils
{
    /**
     * Plays R.anim.up on the view. When it finishes, the callback fires only if it is non-null, so
     * passing null just runs the animation.
     */
    public static void up(Context context, View view, final AnimationCalllback animationCalllback){

        Animation  animation= AnimationUtils.loadAnimation(context,R.anim.up);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationCalllback != null) {
                    animationCalllback.onAnimationEnds();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);

    }
    /**
     * Same as up but with R.anim.down, and a null callback is also allowed here.
     */
    public static void down(Context context, View view, final AnimationCalllback animationCalllback){
        Animation  animation= AnimationUtils.loadAnimation(context,R.anim.down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(animationCalllback!=null)
                {
                    animationCalllback.onAnimationEnds();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);


    }

    /**
     * Slides a list item horizontally into place over 600 ms. It starts 100 px right of its slot
     * when imagesAreFlipped is true and 100 px left otherwise, then ends at translationX 0.
     */
    public static void Animate(RecyclerView.ViewHolder holder, boolean imagesAreFlipped) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(holder.itemView, "translationX", imagesAreFlipped ? 100 : -100, 0);
        animatorTranslateY.setDuration(600);
        animatorSet.playTogether( animatorTranslateY);
        animatorSet.start();
    }

    public static void AnimateCustomAdaptrObjs(RecyclerView.ViewHolder holder) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Three keyframes spread evenly over 500 ms: from 500 px left to 500 px right in about 250
        // ms, then back to 0 in the remaining 250 ms.
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(holder.itemView, "translationX", -500, 500,0);

        animatorTranslateY.setDuration(500);
        animatorSet.playTogether( animatorTranslateY);
        animatorSet.start();
    }
    public static void Animatebtn(View holder) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Same -500, 500, 0 sweep as AnimateCustomAdaptrObjs, applied to any view and stretched to
        // 600 ms.
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(holder, "translationX", -500, 500,0);
        animatorTranslateY.setDuration(600);
        animatorSet.playTogether( animatorTranslateY);
        animatorSet.start();
    }
    public static void Animatescroll(View holder) {
        AnimatorSet animatorSet = new AnimatorSet();
        // A narrower ±50 px sway, slowed to 800 ms.
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(holder, "translationX", -50, 50,0);
        animatorTranslateY.setDuration(800);
        animatorSet.playTogether( animatorTranslateY);
        animatorSet.start();
    }
    public static void Animatebtn3(View holder) {
        AnimatorSet animatorSet = new AnimatorSet();
        // A ±300 px sweep played quickly, in 200 ms.
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(holder, "translationX", -300, 300,0);
        animatorTranslateY.setDuration(200);
        animatorSet.playTogether( animatorTranslateY);
        animatorSet.start();
    }
    public static void Animatebtn2(View holder) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Shake: the view moves in Z from -2000 to 0 while X and Y follow shrinking offsets (50,
        // 30, 20, 5 px) that settle at 0.
        ObjectAnimator animatorTranslateYz = ObjectAnimator.ofFloat(holder, "translationZ", -2000, 0);
        ObjectAnimator animatorTranslateYx = ObjectAnimator.ofFloat(holder, "translationX",-50, 50, -30, 30, -20, 20, -5, -5, 0);
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(holder, "translationY",-50, 50, -30, 30, -20, 20, -5, -5, 0);
        // Only the Y animator is given 100 ms. The set has no duration of its own, so the Z and X
        // animators run for ObjectAnimator's default length.
        animatorTranslateY.setDuration(100);
        animatorSet.playTogether( animatorTranslateY, animatorTranslateYx,animatorTranslateYz);

        animatorSet.start();
    }

    /**
     * Plays R.anim.zoomin_out_once and calls the callback when it ends. Unlike up and down there
     * is no null check here, so the callback must be non-null.
     */
    public static void zoomInOutOnce(Context context, View view, final AnimationCalllback animationCalllback){
        Animation  animation= AnimationUtils.loadAnimation(context,R.anim.zoomin_out_once);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationCalllback.onAnimationEnds();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);

    }

    /**
     * Single-method hook invoked from onAnimationEnd by the XML-animation helpers.
     */
    public interface AnimationCalllback
    {
        void onAnimationEnds();
    }

    public void smoothProgressAnimate(ProgressBar progress, int i) {
        // With only one value given, the animator reads the bar's current progress as its start
        // and moves to i over 100 ms, slowing near the end; for example it runs from 20 to 80
        // rather than jumping.
        ObjectAnimator animation = ObjectAnimator.ofInt (progress, "progress", i);
        animation.setDuration (100);
        animation.setInterpolator (new DecelerateInterpolator());
        animation.start ();
    }
}
