/*
 * Wraps an inflated loading-button layout and configures it through chained setters that each
 * return the same populator. Colour and clickability are kept as fields and combined in
 * applyBackground into a StateListDrawable on the text view. So the clickable flag only reaches
 * the screen when the background is rebuilt by setColor, setColorId or updateButton. Other setters
 * act directly on the icon, the circular image, the text or the progress bar. An image animation
 * can be started with a callback that is posted once the summed frame durations have passed.
 */
package com.syrino.android.ui.populators

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.view.updateLayoutParams

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.extensions.adjustAlpha
import com.syrino.android.extensions.isSafeToUse
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.safePost
import com.syrino.android.extensions.setSpinnerColorRes
import com.syrino.android.extensions.visible

/**
 * Binds the given RelativeLayout once at construction, so that layout must contain every view that
 * LoadingButtonLayoutBinding expects.
 */
class ProgressButtonViewPopulator(layout: RelativeLayout)
{
    // ------------------------------------------------------------------------------------------ //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // //// View Binding /////////////////////////////////////////////////////////////////////// //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // ------------------------------------------------------------------------------------------ //

    private val binding: LoadingButtonLayoutBinding = LoadingButtonLayoutBinding.bind(layout)

    // ------------------------------------------------------------------------------------------ //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // //// Data /////////////////////////////////////////////////////////////////////////////////// //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // ------------------------------------------------------------------------------------------ //

    @ColorInt private var color: Int = 0
    /**
     * Read only by applyBackground; while false, the button gets no pressed-state highlight.
     */
    var clickable = true

    // ------------------------------------------------------------------------------------------ //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // //// Utilities ////////////////////////////////////////////////////////////////////////// //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // ------------------------------------------------------------------------------------------ //

    private fun applyBackground()
    {
        // Builds the background from two separately resolved copies of the same drawable resource:
        // a pressed one at 20% alpha of color, and a default one at full color.
        val enabledStates = StateListDrawable()
        val drawable = binding.root.resolveDrawable(R.drawable.button_background)
        // mutate() keeps the setColor call on this copy from altering the shared state of other
        // drawables loaded from the same resource.
        val drawableActive = (drawable.mutate() as GradientDrawable).also {
            it.setColor(color.adjustAlpha(0.2f))
        }
        val drawableEnabled = (binding.root.resolveDrawable(R.drawable.button_background).mutate() as GradientDrawable).also {
            it.setColor(color)
        }

        // A StateListDrawable uses the first state set that matches, so the pressed entry must be
        // added before the empty catch-all entry or it would never be chosen.
        if (clickable)
        {
            enabledStates.addState(
                intArrayOf(android.R.attr.state_pressed),
                drawableActive
            )
        }

        // An empty state array matches every state, so this entry is the fallback whenever the
        // pressed entry is absent or doesn't match.
        enabledStates.addState(
            intArrayOf(),
            drawableEnabled
        )

        binding.contentTextView.background = enabledStates
    }

    /**
     * Only stores the flag and does not redraw, so call it before setColor or setColorId for it to
     * affect the background.
     */
    fun setClickable(clickable: Boolean): ProgressButtonViewPopulator
    {
        this.clickable = clickable
        return this
    }

    /**
     * Stores the colour and rebuilds the background straight away, picking up whatever clickable
     * value is set at that moment.
     */
    fun setColor(@ColorInt color: Int): ProgressButtonViewPopulator
    {
        this.color = color
        applyBackground()
        return this
    }

    /**
     * Resolves the colour resource against the root view's context and passes the result to
     * setColor.
     */
    fun setColorId(@ColorRes colorID: Int): ProgressButtonViewPopulator = apply {
        setColor(binding.root.resolveColor(colorID))
    }

    /**
     * Tints the icon through a colour filter rather than replacing its drawable.
     */
    fun setImageColorId(@ColorRes colorID: Int): ProgressButtonViewPopulator
    {
        binding.iconImageView.setColorFilter(binding.root.resolveColor(colorID))
        return this
    }

    /**
     * Uses one dimension for both width and height, so the icon's layout box is always square.
     */
    fun setImageSize(@DimenRes imageSizeID: Int): ProgressButtonViewPopulator
    {
        val size = binding.root.resolveDimen(imageSizeID)
        binding.iconImageView.updateLayoutParams {
            width = size
            height = size
        }
        return this
    }

    /**
     * Uses the same square sizing as setImageSize, but applied to the circular image view.
     */
    fun setCircularImageSize(@DimenRes imageSizeID: Int): ProgressButtonViewPopulator
    {
        val size = binding.root.resolveDimen(imageSizeID)
        binding.iconCircularImage.updateLayoutParams {
            width = size
            height = size
        }
        return this
    }

    fun setTextSize(@DimenRes textSizeID: Int): ProgressButtonViewPopulator
    {
        binding.contentTextView.setTextSizeRes(textSizeID)
        return this
    }

    fun setTextColorId(@ColorRes textColorID: Int): ProgressButtonViewPopulator
    {
        binding.contentTextView.setTextColorRes(textColorID)
        return this
    }

    fun setTypeface(font: Typeface): ProgressButtonViewPopulator
    {
        binding.contentTextView.typeface = font
        return this
    }

    /**
     * Sizes the spinner as a square from the dimension resource.
     */
    fun setProgressBarSize(@DimenRes imageSizeID: Int): ProgressButtonViewPopulator
    {
        val size = binding.root.resolveDimen(imageSizeID)
        binding.progressBar.updateLayoutParams {
            width = size
            height = size
        }
        return this
    }

    fun setProgressBarColorId(@ColorRes colorID: Int): ProgressButtonViewPopulator
    {
        binding.progressBar.setSpinnerColorRes(colorID)
        return this
    }

    /**
     * The circular image is made visible whether or not the bitmap passed isSafeToUse; a bitmap
     * that fails the check leaves the view's current image in place.
     */
    fun setCircularImageBitmap(bitmap: Bitmap): ProgressButtonViewPopulator
    {
        if (bitmap.isSafeToUse()) binding.iconCircularImage.setImageBitmap(bitmap)
        binding.iconCircularImage.visible()
        return this
    }

    /**
     * Loads the animated check drawable; startImageAnimation only has an effect when the icon
     * holds an AnimationDrawable.
     */
    fun setCheckedCircleAnimation(): ProgressButtonViewPopulator
    {
        binding.iconImageView.setImageResource(R.drawable.ic_checked_circle_animation)
        binding.iconImageView.visible()
        return this
    }

    /**
     * Shows the finished check icon. A later startImageAnimation call returns early unless this
     * drawable is an AnimationDrawable.
     */
    fun setCompletedCheckedCircle(): ProgressButtonViewPopulator
    {
        binding.iconImageView.setImageResource(R.drawable.ic_checked_circle)
        binding.iconImageView.visible()
        return this
    }

    @JvmOverloads
    fun startImageAnimation(onAnimationEnd: MNAction = MNAction { })
    {
        // If the icon's drawable is not an AnimationDrawable, the method returns without starting
        // anything and onAnimationEnd never runs.
        val animation = binding.iconImageView.drawable as? AnimationDrawable ?: return
        var duration = 0

        // Sums every frame's duration to get the total for one pass, for example frames of 100,
        // 100 and 200 ms give a 400 ms delay.
        for (i in 0 until animation.numberOfFrames) {
            duration += animation.getDuration(i)
        }

        // Fire the callback once every frame of the animation has played
        binding.iconImageView.safePost(
            delay = duration.toLong(),
            action = { onAnimationEnd.run() }
        )

        // Started after the callback is posted. The callback fires once, after a single pass, even
        // when the animation loops.
        animation.start()
    }

    /**
     * Does nothing unless the icon currently holds an AnimationDrawable.
     */
    fun stopImageAnimation()
    {
        val animation = binding.iconImageView.drawable as? AnimationDrawable ?: return
        animation.stop()
    }

    fun showImage(show: Boolean): ProgressButtonViewPopulator
    {
        binding.iconImageView.visible(show)
        return this
    }

    fun showProgressBar(show: Boolean): ProgressButtonViewPopulator
    {
        binding.progressBar.visible(show)
        return this
    }

    /**
     * Sets colour and clickability together and rebuilds the background once, so both changes take
     * effect in this call.
     */
    fun updateButton(
        @ColorRes mainColorID: Int,
        progressBarVisibility: Boolean,
        clickable: Boolean
    )
    {
        color = binding.root.resolveColor(mainColorID)
        this.clickable = clickable
        applyBackground()
        binding.progressBar.visible(progressBarVisibility)
    }

    // ------------------------------------------------------------------------------------------ //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // //// Setters //////////////////////////////////////////////////////////////////////////// //
    // /////////////////////////////////////////////////////////////////////////////////////////// //
    // ------------------------------------------------------------------------------------------ //

    fun visible(visible: Boolean = true): ProgressButtonViewPopulator
    {
        // Called with no argument, this shows the whole button.
        binding.root.visible(visible)
        return this
    }
}
