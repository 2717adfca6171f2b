/*
 * A FrameLayout that draws a touch ripple. On each press it builds two circle views: a primary
 * circle centred on the touch, scaled from 0 to 3 inside a circle-clipping CircleLayout, and a
 * secondary circle that fades in over the whole area. When the touch is released, cancelled or
 * leaves the bounds, playExitAnimation fades both out and removes them, first finishing any scale
 * or fade still in progress from its current point. Colours and margin come from rippleAttrs, and
 * layoutWidth, captured at the first non-zero layout, sizes the primary circle. The released flag
 * limits the exit to one run per press.
 */
package com.example.lockscreen.doorlock.utill;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import app.ui.Attrs;
import app.ui.Drawables;
import listener.SimpleAnimationListener;

public class CircleRippleLayout extends FrameLayout {
    /**
     * The positions here fix the indices read in init: 0 is the margin, 1 the secondary colour, 2
     * the primary colour.
     */
    public static final int[] rippleAttrs = {Attrs.rippleMargin, Attrs.rippleSecondaryColor, Attrs.ripplePrimaryColor};
    /**
     * Set true in onAnimationStart and false in onAnimationEnd; playExitAnimation reads this flag
     * and scaleAnimating to decide whether to resume an animation before fading.
     */
    public boolean alphaAnimating;
    public CustomAlphaAnimation alphaAnimation;
    public ViewGroup circleLayout;
    public Interpolator interpolator;
    /**
     * Zero until the first layout with a non-zero width; ACTION_DOWN uses it for both sides of the
     * primary circle.
     */
    public int layoutWidth;
    public int margin;
    public int primaryColor;
    public View primaryView;
    /**
     * Cleared on ACTION_DOWN and set by playExitAnimation, so later events in the same press do
     * not start a second exit.
     */
    public boolean released;
    public boolean scaleAnimating;
    public CustomScaleAnimation scaleAnimation;
    public int secondaryColor;
    public View secondaryView;

    public CircleRippleLayout(Context context) {
        this(context, null, 0);
    }

    public CircleRippleLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircleRippleLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    /**
     * Inserts at index 0, so the new view draws beneath everything already added, including any
     * children declared in layout XML. Because initViews adds circleLayout first and then
     * secondaryView, the fading circle ends up under the clipped ripple.
     */
    public final void addWithMargin(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(this.margin, this.margin, this.margin, this.margin);
        addView(view, 0, layoutParams);
    }

    public final Animation createFadeOutAnimation() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(this.interpolator);
        fadeOut.setDuration(150);
        return fadeOut;
    }

    /**
     * Starts invisible; the animation listeners make it visible only when its animation actually
     * begins.
     */
    public final View createCircleView(int color) {
        View view = new View(getContext());
        view.setBackgroundResource(Drawables.circleBackground);
        ((GradientDrawable) view.getBackground()).setColor(color);
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    public final void init(Context context, AttributeSet attributeSet) {
        this.interpolator = new LinearInterpolator();
        this.primaryColor = 1090519039;
        this.secondaryColor = 1090519039;
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, rippleAttrs);
            // The constructor defaults above remain whenever the attribute is absent or no
            // AttributeSet was given; the margin defaults to 0.
            this.primaryColor = attributes.getColor(2, this.primaryColor);
            this.secondaryColor = attributes.getColor(1, this.secondaryColor);
            this.margin = attributes.getDimensionPixelSize(0, 0);
            attributes.recycle();
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Widths of 0 occur before the first measure, so the listener stays until a real
                // width appears and then detaches; later resizes do not update layoutWidth.
                if (CircleRippleLayout.this.getWidth() != 0) {
                    CircleRippleLayout.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    CircleRippleLayout.this.layoutWidth = CircleRippleLayout.this.getWidth();
                }
            }
        });
        initAnimations();
    }

    public final void initAnimations() {
        // Scales the primary circle from nothing to three times its size around its own centre.
        // Because of the 300 ms start offset, a press released earlier never sets scaleAnimating,
        // and the exit simply fades out the still-invisible circle.
        this.scaleAnimation = new CustomScaleAnimation(0.0f, 3.0f, 0.0f, 3.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.scaleAnimation.setInterpolator(this.interpolator);
        this.scaleAnimation.setDuration(700);
        this.scaleAnimation.setStartOffset(300);
        this.scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                CircleRippleLayout.this.scaleAnimating = false;
                // After a full run the scale transform is gone, so the circle is moved back to the
                // top-left corner. A cancelled run leaves this reset to the resume animation in
                // playExitAnimation.
                if (!CircleRippleLayout.this.scaleAnimation.isCanceled()) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) CircleRippleLayout.this.primaryView.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = 0;
                    CircleRippleLayout.this.primaryView.requestLayout();
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility changes here rather than in startAnimation, so nothing shows during
                // the start offset.
                CircleRippleLayout.this.primaryView.setVisibility(View.VISIBLE);
                CircleRippleLayout.this.scaleAnimating = true;
            }
        });
        // The secondary circle fades in over 250 ms with no offset, so it reacts to the press
        // immediately while the ripple waits.
        this.alphaAnimation = new CustomAlphaAnimation(0.0f, 1.0f);
        this.alphaAnimation.setInterpolator(this.interpolator);
        this.alphaAnimation.setDuration(250);
        this.alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                CircleRippleLayout.this.alphaAnimating = false;
            }

            @Override
            public void onAnimationStart(Animation animation) {
                CircleRippleLayout.this.secondaryView.setVisibility(View.VISIBLE);
                CircleRippleLayout.this.alphaAnimating = true;
            }
        });
    }

    /**
     * Runs on every ACTION_DOWN, so each press adds a new pair of views; earlier pairs leave only
     * when their fade-outs end.
     */
    public final void initViews() {
        this.primaryView = createCircleView(this.primaryColor);
        this.secondaryView = createCircleView(this.secondaryColor);
        this.circleLayout = new CircleLayout(getContext());
        this.circleLayout.addView(this.primaryView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addWithMargin(this.circleLayout);
        addWithMargin(this.secondaryView);
    }

    public final void playExitAnimation() {
        // Set first, so the ACTION_UP that follows an out-of-bounds exit does not start a second
        // one.
        this.released = true;
        final View primary = this.primaryView;
        final View circle = this.circleLayout;
        final View secondary = this.secondaryView;
        final Animation circleFadeOut = createFadeOutAnimation();
        circleFadeOut.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the CircleLayout also removes the primary circle inside it.
                CircleRippleLayout.this.removeView(circle);
            }
        });
        final Animation secondaryFadeOut = createFadeOutAnimation();
        secondaryFadeOut.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                CircleRippleLayout.this.removeView(secondary);
            }
        });
        if (this.scaleAnimating) {
            // Continue the interrupted ripple from its current scale before fading out
            this.scaleAnimation.cancel();
            this.scaleAnimation.reset();
            // The ripple resumes from wherever it stopped: with a progress of 0.4, it restarts at
            // scale 1.2 and grows to 3 over 250 ms.
            float startScale = this.scaleAnimation.getProgress() * 3.0f;
            ScaleAnimation resumeScale = new ScaleAnimation(startScale, 3.0f, startScale, 3.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            resumeScale.setInterpolator(this.interpolator);
            resumeScale.setDuration(250);
            resumeScale.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Same margin reset as a completed scale; only after it does the primary
                    // circle fade and its CircleLayout get removed.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) primary.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = 0;
                    primary.requestLayout();
                    primary.startAnimation(circleFadeOut);
                }
            });
            primary.startAnimation(resumeScale);
            // In this branch the secondary fade is lengthened from 150 to 250 ms, matching the
            // resumed scale.
            secondaryFadeOut.setDuration(250);
            if (this.alphaAnimating) {
                this.alphaAnimation.cancel();
                this.alphaAnimation.reset();
                // Finishes the fade-in from the alpha reached so far, for example 0.6 to 1 over
                // 150 ms, before the fade-out starts.
                AlphaAnimation resumeAlpha = new AlphaAnimation(this.alphaAnimation.getCurrentAlpha(), 1.0f);
                resumeAlpha.setInterpolator(this.interpolator);
                resumeAlpha.setDuration(150);
                resumeAlpha.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        secondary.startAnimation(secondaryFadeOut);
                    }
                });
                secondary.startAnimation(resumeAlpha);
                return;
            }
            secondary.startAnimation(secondaryFadeOut);
            return;
        }
        // No scale is running, either because it is still inside its offset or because it has
        // finished, so both views fade out at once over 150 ms.
        primary.startAnimation(circleFadeOut);
        secondary.startAnimation(secondaryFadeOut);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A disabled or non-clickable layout shows no ripple and only passes the event to
        // FrameLayout.
        if (isEnabled() && isClickable()) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.released = false;
                    initViews();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.primaryView.getLayoutParams();
                    // Both sides use layoutWidth, making a square; before the first layout this is
                    // 0 and the circle has no size.
                    layoutParams.height = this.layoutWidth;
                    layoutParams.width = this.layoutWidth;
                    // These margins centre the square on the touch: with layoutWidth 200 and a
                    // touch at (50, 80), leftMargin is -50 and topMargin is -20.
                    layoutParams.leftMargin = (int) (motionEvent.getX() - ((float) (layoutParams.width / 2)));
                    layoutParams.topMargin = (int) (motionEvent.getY() - ((float) (layoutParams.height / 2)));
                    this.primaryView.requestLayout();
                    this.primaryView.startAnimation(this.scaleAnimation);
                    this.secondaryView.startAnimation(this.alphaAnimation);
                    // The down event still reaches FrameLayout, so normal click handling begins.
                    return super.onTouchEvent(motionEvent);
                // Leads to the single exit check below the switch.
                case MotionEvent.ACTION_UP:
                    break;
                // On ACTION_MOVE, leaving the bounds exits here; a move inside the bounds keeps
                // the ripple running.
                case MotionEvent.ACTION_MOVE:
                    if (!this.released && (motionEvent.getX() < 0.0f || motionEvent.getY() < 0.0f || motionEvent.getX() > ((float) getWidth()) || motionEvent.getY() > ((float) getHeight()))) {
                        playExitAnimation();
                        break;
                    }
                    return super.onTouchEvent(motionEvent);
            }
            // Every other event (release, cancel) releases the ripple once
            if (!this.released) {
                playExitAnimation();
            }
        }
        return super.onTouchEvent(motionEvent);
    }
}
