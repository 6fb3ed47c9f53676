/*
 * Provides stateless animation helpers for views. They fade groups of views, run XML animations,
 * shrink and dim RecyclerView children near the list edges while it scrolls, animate margins and
 * heights, pulse a view's scale, play colour glows and pick fragment transition resources. Most
 * short overloads forward to a fuller variant, with FADE_SPEED_FAST as the default duration.
 * Completion is reported through MNAction or MNConsumer callbacks, run from an animation listener
 * or from the final animation frame. collapseView and expandView first read the system animator
 * duration scale, and when it is zero they jump straight to the final state. No state is kept
 * between calls; each call builds its own Animation or animator.
 */
package com.syrino.android.ui.utils

import actions.ViewEndAction
import app.leaderboard.components.ActionConsumer
import ui.dialog.actions.MultiModeAnimatorUpdateListener
import ui.dialog.actions.RoundedOutlineProvider

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.widget.ImageView

import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.extensions.calculateVisibility
import com.syrino.android.extensions.getLeftMargin
import com.syrino.android.extensions.getRightMargin
import com.syrino.android.extensions.isApproxOne
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.visible
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.RxUtil

import kotlin.math.pow

object AnimationHelper
{
    // Retain all Java functionality by adding the @JvmStatic annotation to every utility function.
    const val FADE_SPEED_FAST = 300L
    const val FADE_SPEED_INSTANT = 1L
    const val MAX_ALPHA = 1f
    const val MIN_ALPHA = 0f
    const val SPLASH_CHOOSER_SPRING_STIFFNESS = 70f
    const val FLING_VELOCITY = .11f
    // The PERCENT_ constants are fractions of one, so PERCENT_30 is 0.3 and PERCENT_130 is used as
    // a scale of 1.3 times.
    const val PERCENT_0 = 0f
    const val PERCENT_10 = .1f
    const val PERCENT_20 = .2f
    const val PERCENT_30 = .3f
    const val PERCENT_40 = .4f
    const val PERCENT_50 = .5f
    const val PERCENT_60 = .6f
    const val PERCENT_70 = .7f
    const val PERCENT_80 = .8f
    const val PERCENT_85 = .85f
    const val PERCENT_90 = .9f
    const val PERCENT_99 = .99f
    const val PERCENT_100 = 1.0f
    const val PERCENT_130 = 1.3f
    const val DISMISS_RATIO = .6f
    // Exponent in applySunkEdge; being below 1, it keeps the shrink gentle, so even a fully hidden
    // view only drops to about 0.87 scale.
    const val CURVE_RATE = 0.4f
    // Passed as the tension of the AnticipateOvershootInterpolator in playBeatAnimation.
    const val INTERPOLATOR_ACCELERATION_FACTOR = 2.0f
    const val PARALLAX_EFFECT_MULTIPLIER = 0.6f
    // Four seconds, written as 4 * 1000 milliseconds.
    const val HIGHLIGHT_DURATION_MS = 4 * 1000L

    @JvmStatic
    fun fadeIn(vararg views: View?)
    {
        // Uses the 300 ms default and a no-op completion action from RxUtil.
        fadeIn(FADE_SPEED_FAST, *views)
    }

    @JvmStatic
    fun fadeOut(vararg views: View?)
    {
        fadeOut(FADE_SPEED_FAST, *views)
    }

    @JvmStatic
    fun fadeIn(onComplete: MNAction?, vararg views: View?)
    {
        fadeIn(FADE_SPEED_FAST, onComplete, *views)
    }

    @JvmStatic
    fun fadeOut(onComplete: MNAction?, vararg views: View?)
    {
        // Only the end slot gets a consumer: ActionConsumer wraps onComplete, or an empty action
        // when it is null, so the start and repeat events do nothing.
        fadeOut(FADE_SPEED_FAST, null, ActionConsumer(8, onComplete ?: MNAction {}), null, *views)
    }

    @JvmStatic
    fun runAnimation(view: View?, onEnd: MNAction?, animRes: Int)
    {
        runAnimation(view, onEnd, animRes, FADE_SPEED_FAST)
    }

    // Loads the resource with the application context, makes the view visible once the animation
    // starts and runs onEnd through MNCallback.safeInvoke when it ends; a null view returns before
    // anything is loaded and onEnd is never called.
    @JvmStatic
    fun runAnimation(view: View?, onEnd: MNAction?, animRes: Int, duration: Long)
    {
        if (view == null) return
        val animation = AnimationUtils.loadAnimation(MBApplication.getContext(), animRes)
        animation.setAnimationListener(object : AnimationListener
        {
            override fun onAnimationStart(animation: Animation)
            {
                view.visible()
            }

            override fun onAnimationEnd(animation: Animation)
            {
                MNCallback.safeInvoke(onEnd)
            }

            override fun onAnimationRepeat(animation: Animation)
            {
            }
        })
        // Set after loading, so this duration replaces any duration declared in the animation
        // resource.
        animation.duration = duration
        view.startAnimation(animation)
    }

    @JvmStatic
    fun sinkingEdges(recycler: RecyclerView, animateEnd: Boolean)
    {
        sinkingEdges(recycler, true, animateEnd)
    }

    @JvmStatic
    fun sinkingEdges(recycler: RecyclerView, animateSecond: Boolean, animateEnd: Boolean)
    {
        // Every scroll event reapplies the edge effect to all attached children; the listener is
        // never removed here, so calling this twice on one RecyclerView adds two listeners.
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                super.onScrolled(recyclerView, dx, dy)
                applySunkEdges(recycler, animateSecond, animateEnd)
            }
        })
    }

    @JvmStatic
    fun zoomWobbleView(targetView: View)
    {
        zoomWobbleView(null, targetView)
    }

    @JvmStatic
    fun zoomWobbleView(onEnd: MNAction?, targetView: View)
    {
        // Runs at the duration defined in the zoom_wobble resource; onEnd may be null and is
        // passed through safeInvoke.
        val animation = AnimationUtils.loadAnimation(MBApplication.getContext(), R.anim.zoom_wobble)
        animation.setAnimationListener(object : AnimationListener
        {
            override fun onAnimationStart(animation: Animation)
            {}
            override fun onAnimationEnd(animation: Animation)
            {
                MNCallback.safeInvoke(onEnd)
            }

            override fun onAnimationRepeat(animation: Animation)
            {}
        })
        targetView.startAnimation(animation)
    }

    @JvmStatic
    fun fadeIn(duration: Long, vararg views: View?)
    {
        fadeIn(duration, RxUtil.getEmptyAction(), *views)
    }

    @JvmStatic
    fun fadeIn(duration: Long, onComplete: MNAction?, vararg views: View?)
    {
        // One Animation instance is shared by all the views passed in.
        val animation: Animation = AlphaAnimation(MIN_ALPHA, MAX_ALPHA)
        animation.setAnimationListener(object : AnimationListener
        {
            override fun onAnimationStart(animation: Animation)
            {
                // View alpha is forced to full on start so the AlphaAnimation, which is applied on
                // top of the view's own alpha, alone drives the visible fade from 0 to 1.
                setAlpha(MAX_ALPHA, *views)
            }

            override fun onAnimationEnd(animation: Animation)
            {
                MNCallback.safeInvoke(onComplete)
            }

            override fun onAnimationRepeat(animation: Animation)
            {
            }
        })
        for (view in views) view?.startAnimation(animation)
        animation.duration = duration
        // fillAfter keeps the last frame applied after the animation ends.
        animation.fillAfter = true
    }

    @JvmStatic
    fun fadeOut(duration: Long, vararg views: View?)
    {
        // The cast picks the consumer overload; with a bare null the call could also match
        // fadeOut(duration, vararg views), with the nulls taken as views.
        fadeOut(duration, null as MNConsumer<Animation>?, null, null, *views)
    }

    @JvmStatic
    fun fadeOut(
        duration: Long,
        onStart: MNConsumer<Animation>?,
        onEnd: MNConsumer<Animation>?,
        onRepeat: MNConsumer<Animation>?,
        vararg views: View?)
    {
        // The fade only transforms drawing: with fillAfter the views stay drawn invisible, but
        // their alpha property is left unchanged.
        val animation = AlphaAnimation(MAX_ALPHA, MIN_ALPHA)
        animation.setAnimationListener(object : AnimationListener
        {
            override fun onAnimationStart(animation: Animation)
            {
                onStart?.accept(animation)
            }

            override fun onAnimationEnd(animation: Animation)
            {
                onEnd?.accept(animation)
            }

            override fun onAnimationRepeat(animation: Animation)
            {
                onRepeat?.accept(animation)
            }
        })
        for (view in views) view?.startAnimation(animation)
        animation.duration = duration
        animation.fillAfter = true
    }

    @JvmStatic
    fun animateLeftMargin(targetView: View, newMarginId: Int, duration: Long)
    {
        // Cancels any running margin animation first, so an old applyTransformation stops writing
        // the margin while the current value is read.
        targetView.clearAnimation()
        val newMargin: Int = targetView.resolveDimen(newMarginId)

        // If there is no difference between the old margin and new margin, don't animate.
        if (targetView.getLeftMargin() == newMargin)
        {
            return
        }
        // The margin runs from startMargin down toward zero and only snaps to newMargin on the
        // final frame. Example: with no current margin and account_switcher_size resolving to 60
        // px, the margin is 30 at half time and newMargin at the end.
        val startMargin: Int = if (targetView.getLeftMargin() == 0)
        {
            // Translation based off width when there is no start margin.
            targetView.resolveDimen(R.dimen.account_switcher_size)
        } else
        {
            // Reduce the margin to zero based off of how much there already is.
            targetView.getLeftMargin()
        }

        val animation: Animation = object : Animation()
        {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation)
            {
                // The cast requires the view's parent to give it MarginLayoutParams; any other
                // type throws ClassCastException on the first frame.
                val layoutParams: ViewGroup.MarginLayoutParams = targetView.getLayoutParams() as ViewGroup.MarginLayoutParams
                layoutParams.leftMargin =
                    if (interpolatedTime == 1f)
                    {
                        newMargin
                    } else
                    {
                        // Startup transition
                        startMargin - (startMargin * interpolatedTime).toInt()
                    }
                targetView.layoutParams = layoutParams
                // The new layout params take effect only after a layout pass, so one is requested
                // on every frame.
                targetView.requestLayout()
            }
        }
        animation.duration = duration
        targetView.startAnimation(animation)
    }

    @JvmStatic
    fun animateRightMargin(targetView: View, newMarginId: Int, duration: Long)
    {
        targetView.clearAnimation()
        val newMargin: Int = targetView.resolveDimen(newMarginId)

        // If there is no difference between the old margin and new margin, don't animate.
        val currentMargin: Int = targetView.getRightMargin()
        if (currentMargin == newMargin)
        {
            return
        }
        // Example: a current margin of 40 px and a target of 10 px give a delta of 30, so at half
        // time the margin is 40 - 15 = 25 and the last frame sets exactly 10; a negative delta
        // grows the margin instead.
        val marginDelta = currentMargin - newMargin
        val animation: Animation = object : Animation()
        {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation)
            {
                val layoutParams: ViewGroup.MarginLayoutParams = targetView.getLayoutParams() as ViewGroup.MarginLayoutParams
                layoutParams.rightMargin = if (interpolatedTime == 1f)
                {
                    newMargin
                } else
                {
                    // Startup transition
                    val i = (marginDelta * interpolatedTime).toInt()
                    currentMargin - i
                }
                targetView.layoutParams = layoutParams
                targetView.requestLayout()
            }
        }
        animation.duration = duration
        targetView.startAnimation(animation)
    }

    @JvmStatic
    fun animationsAreDisabled(context: Context): Boolean
    {
        // A missing setting reads as the default scale of 1; only a scale of 0 means animations are off.
        val duration = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE, 1f
        )
        return duration <= 0f
    }

    @JvmStatic
    fun applySunkEdge(view: View, skipShrink: Boolean)
    {
        // widthPercent is read as the visible fraction of the view's width and compared against
        // fractions such as PERCENT_30.
        val v = view.calculateVisibility()
        val visibility = v.widthPercent
        if (visibility <= PERCENT_30 && !skipShrink)
        {
            // Example: at 10% visible, (0.7 + 0.1)^0.4 is about 0.915 scale with alpha 0.6; at 0%
            // the scale is about 0.867 with alpha 0.5.
            val shrinkLevel =
                0.7f.plus(visibility).toDouble().pow(CURVE_RATE.toDouble()).toFloat()
            val scale: Float = MathUtil.clamp(shrinkLevel, 0.7f, 1f)
            view.scaleX = scale
            view.scaleY = scale
            view.alpha = 0.5f.plus(visibility)
        } else
        {
            // Views more than 30% visible, or told to skip, are reset to full scale and alpha,
            // which undoes earlier shrinking when the view scrolls back in.
            view.scaleX = PERCENT_100
            view.scaleY = PERCENT_100
            view.alpha = 1f
        }
    }

    @JvmStatic
    fun applySunkEdges(recycler: RecyclerView, animateSecond: Boolean, animateEnd: Boolean)
    {
        val adapter: RecyclerView.Adapter<*>? = recycler.getAdapter()
        if (adapter != null)
        {
            // The loop bound is the number of attached children, which getChildAt indexes in
            // screen order; any null child is skipped below.
            var numListeners: Int = recycler.childCount
            if (!animateEnd)
            {
                // Leaves out the last attached child, so the item at the end of the visible range
                // keeps full size; with no children the count becomes -1 and the loop simply does
                // not run.
                numListeners--
            }
            for (i in 0 until numListeners)
            {
                var skip = false
                val child: View? = recycler.getChildAt(i)
                val firstChild: View? = recycler.getChildAt(0)
                // When the list is at its top, meaning the first attached child is adapter
                // position 0, the child at index 1 is given skip, so it stays at full size.
                if (!animateSecond)
                {
                    if (i == 1 && firstChild != null && recycler.getChildAdapterPosition(
                            firstChild
                        ) == 0
                    )
                    {
                        skip = true
                    }
                }
                if (child != null)
                {
                    applySunkEdge(child, skip)
                }
            }
        }
    }

    @JvmStatic
    fun collapseView(targetView: View, onEnd: MNAction?)
    {
        val context: Context = targetView.getContext()
        // With animations off, the view is hidden at once and onEnd still runs, so callers see the
        // same end state either way.
        if (animationsAreDisabled(context))
        {
            targetView.visibility = View.GONE
            targetView.requestLayout()
            MNCallback.safeInvoke(onEnd)
            return
        }
        // Starts from the existing measured height. Example: 300 px on a density 2.0 screen is 150
        // dp, so the collapse takes 150 ms; a view never measured has height 0 and gets a 0 ms
        // duration.
        val c = targetView.getMeasuredHeight()
        val animation: Animation = object : Animation()
        {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation)
            {
                // onEnd is called from the frame that reaches the end rather than from a listener,
                // and the height is not reset, so the view keeps its last shrunken height while
                // GONE.
                if (interpolatedTime.isApproxOne())
                {
                    targetView.setVisibility(View.GONE)
                    MNCallback.safeInvoke(onEnd)
                } else
                {
                    targetView.getLayoutParams().height = c - (c * interpolatedTime).toInt()
                    targetView.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean
            {
                // Tells the framework that the animation changes the view's bounds, since the
                // height is rewritten on each frame.
                return true
            }
        }

        // 1dp/ms
        animation.setDuration((c / targetView.getContext().getResources().getDisplayMetrics().density).toLong())
        targetView.startAnimation(animation)
    }

    @JvmStatic
    fun expandView(targetView: View, onFinished: MNAction?)
    {
        val context: Context = targetView.getContext()
        // With animations off, the view goes straight to visible with WRAP_CONTENT height, and
        // onFinished still runs.
        if (animationsAreDisabled(context))
        {
            targetView.visibility = View.VISIBLE
            targetView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
            targetView.requestLayout()
            MNCallback.safeInvoke(onFinished)
            return
        }
        targetView.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The measured height is the target that the linear growth reaches on its last frame.
        val targetHeight = targetView.measuredHeight
        // The small height is set before the view becomes visible, so it does not appear at full
        // size before the first frame.
        targetView.getLayoutParams().height = 1
        targetView.visibility = View.VISIBLE
        val animation: Animation = object : Animation()
        {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation)
            {
                targetView.getLayoutParams().height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
                targetView.requestLayout()
            }

            override fun willChangeBounds(): Boolean
            {
                return true
            }
        }

        animation.setAnimationListener(object : AnimationListener
        {
            override fun onAnimationStart(animation: Animation)
            {
            }

            override fun onAnimationEnd(animation: Animation)
            {
                MNCallback.safeInvoke(onFinished)
            }

            override fun onAnimationRepeat(animation: Animation)
            {
            }
        })


        // 1dp/ms
        animation.setDuration((targetHeight / targetView.getContext().getResources().getDisplayMetrics().density).toLong())
        // Example: a 480 px target at density 3.0 is 160 dp, so the expansion lasts 160 ms.
        targetView.startAnimation(animation)
    }

    @JvmStatic
    fun fadeInSetup(view: View?)
    {
        // Hides the view ahead of a fade; fadeIn itself sets alpha back to 1 when its animation
        // starts.
        view?.alpha = 0f
    }

    @JvmStatic
    fun playBeatAnimation(targetView: View)
    {
        // ScaleAnimation treats these pivots as absolute pixels, so the pulse centres on the
        // view's current size; a view not yet laid out pivots at its corner.
        val pX = targetView.width / 2.0f
        val pY = targetView.height / 2.0f
        val scaleUp: Animation = ScaleAnimation(
            1f,
            PERCENT_130,
            1f,
            PERCENT_130,
            pX,
            pY
        )
        // Scale up to 1.3 over 200 ms, then back to 1 over another 200 ms from the end listener,
        // for about 400 ms in all.
        scaleUp.setDuration(200)
        scaleUp.setInterpolator(AnticipateOvershootInterpolator(INTERPOLATOR_ACCELERATION_FACTOR))
        targetView.startAnimation(scaleUp)
        // Setting the listener after startAnimation still takes effect, because the animation only
        // begins on the view's next draw pass.
        scaleUp.setAnimationListener(object : AnimationListener
        {
            override fun onAnimationStart(animation: Animation)
            {
            }

            override fun onAnimationEnd(animation: Animation)
            {
                val scaleDown = ScaleAnimation(
                    PERCENT_130,
                    1f,
                    PERCENT_130,
                    1f,
                    pX,
                    pY
                )
                scaleDown.setDuration(200)
                scaleDown.setInterpolator(MBApplication.getContext(), android.R.interpolator.accelerate_cubic)
                targetView.startAnimation(scaleDown)
            }

            override fun onAnimationRepeat(animation: Animation)
            {
            }
        })
    }

    // Chains two ARGB colour animators. animFadeIn runs from endColor to glowColor over
    // popDuration, and its update listener holds animFadeOut, which runs back to endColor over
    // glowDuration and holds onFinished; only animFadeIn is started here.
    @JvmStatic
    fun popGlow(
        target: View?,
        glowColor: Int,
        endColor: Int,
        popDuration: Long,
        glowDuration: Long,
        onFinished: MNAction?)
    {
        // A null target returns without running onFinished.
        if (target == null) return
        val animFadeOut = ValueAnimator.ofArgb(glowColor, endColor)
            .apply {
                duration = glowDuration
                addUpdateListener(MultiModeAnimatorUpdateListener(
                    this,
                    target,
                    endColor,
                    onFinished ?: MNAction {},
                    0))
            }
        // animFadeOut is built first so it can be handed to this animator's listener.
        val animFadeIn = ValueAnimator.ofArgb(endColor, glowColor)
            .apply {
                duration = popDuration
                addUpdateListener(MultiModeAnimatorUpdateListener(
                    this,
                    target,
                    glowColor,
                    animFadeOut,
                    1))
            }
        animFadeIn.start()
    }

    @JvmStatic
    fun restoreFadeOut(vararg views: View?)
    {
        // A zero-duration 1-to-0 fade with fillAfter makes the views drawn invisible at once
        // without changing their alpha property, matching the state fadeOut leaves behind.
        val animation: Animation = AlphaAnimation(MAX_ALPHA, MIN_ALPHA)
        for (view in views) view?.startAnimation(animation)
        animation.duration = 0L
        animation.fillAfter = true
    }

    @JvmStatic
    fun reverseAnimation(src: AnimationDrawable): AnimationDrawable
    {
        val dst = AnimationDrawable()
        val numFrames: Int = src.getNumberOfFrames()
        for (i in 0 until numFrames)
        {
            // Example: with 4 frames, i = 0..3 reads source frames 3, 2, 1 and 0, each with its
            // own duration.
            val src_i = numFrames - i - 1
            dst.addFrame(src.getFrame(src_i), src.getDuration(src_i))
        }
        // Keeps the source's one-shot setting, so a looping drawable still loops in reverse.
        dst.isOneShot = src.isOneShot()
        return dst
    }

    @JvmStatic
    fun rotateImageView(imageView: ImageView, initialAngle: Float, finalAngle: Float)
    {
        // ObjectAnimator finds the rotation property by name and animates it in degrees over 300
        // ms; the view keeps finalAngle afterwards.
        val animator = ObjectAnimator
            .ofFloat(imageView, "rotation", initialAngle, finalAngle)
        animator.duration = FADE_SPEED_FAST
        animator.start()
    }

    @JvmStatic
    fun setAlpha(alpha: Float, vararg views: View?)
    {
        for (view in views) view?.alpha = alpha
    }

    @JvmStatic
    fun setFragmentAnimation(transaction: FragmentTransaction, animation: FragmentAnimation)
    {
        // On API 34 and later the R.animator set is used; earlier versions use the R.anim view
        // animations.
        val apiVersion: Int = Build.VERSION.SDK_INT
        if (apiVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            // setCustomAnimations only applies to operations added to the transaction after this
            // call, so it must run before add or replace. The four arguments are enter, exit, pop
            // enter and pop exit.
            when (animation)
            {
                // NONE leaves the transaction's animations as they are.
                FragmentAnimation.NONE ->
                {}
                FragmentAnimation.SLIDE_RIGHT -> transaction
                    .setCustomAnimations(
                        R.animator.slide_in_right_v2,
                        R.animator.slide_out_right_v2,
                        R.animator.slide_in_left_v2,
                        R.animator.slide_out_left_v2
                    )
                FragmentAnimation.SLIDE_LEFT -> transaction
                    .setCustomAnimations(
                        R.animator.slide_in_left_v2,
                        R.animator.slide_out_left_v2,
                        R.animator.slide_in_right_v2,
                        R.animator.slide_out_right_v2
                    )
                // SLIDE_LEFT_IN_OUT uses the left-sliding pair for both push and pop, while
                // SLIDE_LEFT and SLIDE_RIGHT reverse direction on pop.
                FragmentAnimation.SLIDE_LEFT_IN_OUT -> transaction
                    .setCustomAnimations(
                        R.animator.slide_in_left_v2,
                        R.animator.slide_out_left_v2,
                        R.animator.slide_in_left_v2,
                        R.animator.slide_out_left_v2
                    )
                FragmentAnimation.FADE -> transaction
                    .setCustomAnimations(
                        R.animator.fade_in_v2,
                        R.animator.fade_out_v2,
                        R.animator.fade_in_v2,
                        R.animator.fade_out_v2
                    )
            }
        } else
        {
            when (animation)
            {
                FragmentAnimation.NONE ->
                {}
                FragmentAnimation.SLIDE_RIGHT -> transaction
                    .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_right,
                        R.anim.slide_in_left,
                        R.anim.slide_out_left
                    )
                FragmentAnimation.SLIDE_LEFT -> transaction
                    .setCustomAnimations(
                        R.anim.slide_in_left,
                        R.anim.slide_out_left,
                        R.anim.slide_in_right,
                        R.anim.slide_out_right
                    )
                FragmentAnimation.SLIDE_LEFT_IN_OUT -> transaction
                    .setCustomAnimations(
                        R.anim.slide_in_left,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_left
                    )
                FragmentAnimation.FADE -> transaction
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            }
        }
    }

    @JvmStatic
    fun setMaxAlpha(vararg views: View?)
    {
        setAlpha(MAX_ALPHA, *views)
    }

    @JvmStatic
    fun slideInFromRightEdge(targetView: View?)
    {
        if (targetView == null) return
        // Returns the view to full scale and zero horizontal offset over 200 ms, reversing
        // slideOutToRightEdge, and runs a ViewEndAction when done.
        targetView
            .animate()
            .scaleX(PERCENT_100)
            .scaleY(PERCENT_100)
            .translationX(0f)
            .setDuration(200L)
            .withEndAction(ViewEndAction(targetView, 1))
            .start()
    }

    @JvmStatic
    fun slideOutToRightEdge(targetView: View?)
    {
        if (targetView == null) return

        val cornerRadius: Float = targetView.context.resources.getDimension(R.dimen.border_radius)
        targetView.outlineProvider = RoundedOutlineProvider(cornerRadius)
        // clipToOutline makes the rounded outline clip the drawing, so the view shows
        // border_radius corners while shrunk; nothing here turns the clipping back off.
        targetView.clipToOutline = true

        // Shrinks the view to 85% and moves it right by 80% of the screen width over 300 ms.
        // Example: on a 1080 px wide screen it shifts 864 px.
        targetView
            .animate()
            .scaleX(PERCENT_85)
            .scaleY(PERCENT_85)
            .translationX(Config.getScreenWidth(targetView.context) * PERCENT_80)
            .setDuration(FADE_SPEED_FAST)
            .start()
    }
}
