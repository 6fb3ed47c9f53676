/*
 * Shows a member's live stream behind an opaque overlay with a circular hole, ringed by a coloured
 * border, with a spinner and an avatar on top. The init moves the spinner and avatar it gets from
 * LiveVideoView above the overlay and resizes them. initializePlayer loads a stream URI into the
 * existing player or creates one. Setting borderColor pushes the colour to the overlay, which
 * redraws.
 */
package com.syrino.android.features.live.views.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.amazonaws.ivs.player.Player
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.views.SpinnerView

/**
 * A view that holds a video player to display a
 * member's live stream, masked into a bordered circle,
 * with an avatar placeholder on top.
 *
 * @constructor
 * @param context The context used to create the layout.
 * @param attrs The set of attributes associated to this view.
 * @param defStyleAttr The default style.
 */
class LiveVideoAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LiveVideoView(context, attrs, defStyleAttr)
{
    private val customView: CustomView = CustomView(context)
    /**
     * Starts fully transparent, so no ring is visible until a colour is assigned. The default does
     * not go through the setter.
     */
    var borderColor: MNColor = MNColor.black_alpha0
        set(value) {
            field = value
            customView.updateBorderColor(value)
        }

    /**
     * Removing and re-adding puts the spinner and avatar after customView in child order, so they
     * draw above the overlay.
     */
    init {
        removeView(spinner)
        removeView(avatar)

        addView(customView, params)

        spinner.apply {
            setSize(IconSize.SIZE_24)
            setColor(SpinnerView.Color.DEFAULT)
        }

        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER
            addView(spinner, it)
        }

        avatar.apply {
            setSize(AvatarSize.SIZE_56)
        }

        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER
            addView(avatar, it)
        }
    }

    fun initializePlayer(mediaUri: Uri) {
        // An existing player only loads the new URI. Otherwise, one is created with automatic
        // quality, given the listener once, loaded and stored.
        player?.let {
            it.load(mediaUri)
        } ?: run {
            val newPlayer = Player.Factory.create(context)
            newPlayer.setAutoQualityMode(true)
            newPlayer.addListener(listener)
            newPlayer.load(mediaUri)
            player = newPlayer
        }
    }

    inner class CustomView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : View(context, attrs, defStyleAttr)
    {
        private val borderPaint: Paint
        private val clearPaint: Paint
        private val fillPaint: Paint

        init {
            // CLEAR makes the circle drawn with clearPaint erase the fill pixels it covers instead
            // of painting over them.
            val xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            fillPaint = Paint().apply {
                isAntiAlias = true
                color = resolveColor(R.color.obsidian)
                style = Paint.Style.FILL
            }

            clearPaint = Paint().apply {
                isAntiAlias = true
                color = resolveColor(R.color.transparent)
                style = Paint.Style.FILL
                this.xfermode = xfermode
            }

            borderPaint = Paint().apply {
                color = resolveColor(R.color.transparent)
                style = Paint.Style.STROKE
                // The stroke width is fixed at construction; updateBorderColor changes only the
                // colour.
                strokeWidth = getBorderWidth()
            }
        }

        private fun getRadius(): Float {
            // When isPortrait() is true, the radius is half the width; otherwise it is half the
            // height. For example, a portrait width of 200 gives 100.
            return if (this@LiveVideoAvatarView.isPortrait()) 0.5f * width else 0.5f * height
        }

        private fun getBorderWidth(): Float {
            return resolveDimen(R.dimen.spacing_md).toFloat()
        }

        private fun getInsetPadding(): Float {
            return resolveDimen(R.dimen.spacing_xl).toFloat()
        }

        /**
         * The stroke is centred on this radius. With radius 100, border 4 and inset 16, the ring
         * spans 94 to 98, the hole is 84, and fill shows between them.
         */
        private fun getBorderRadius(): Float {
            return getRadius() - getBorderWidth()
        }

        private fun getTransparentCircleRadius(): Float {
            return getRadius() - getInsetPadding()
        }

        private fun getXCenterCoord(): Float {
            return 0.5f * width
        }

        private fun getYCenterCoord(): Float {
            return 0.5f * height
        }

        /**
         * The order matters: the fill first, then the hole erased from it, then the ring drawn
         * last so the clear does not erase it.
         */
        public override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // draw background
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fillPaint)

            // draw transparent circle
            canvas.drawCircle(
                getXCenterCoord(),
                getYCenterCoord(),
                getTransparentCircleRadius(),
                clearPaint
            )

            // draw the border of the transparent circle
            canvas.drawCircle(
                getXCenterCoord(),
                getYCenterCoord(),
                getBorderRadius(),
                borderPaint
            )
        }

        fun updateBorderColor(color: MNColor) {
            // The colour is resolved with this view's context, and invalidate schedules onDraw to
            // repaint the ring.
            borderPaint.color = color.get(this)
            invalidate()
        }
    }
}
