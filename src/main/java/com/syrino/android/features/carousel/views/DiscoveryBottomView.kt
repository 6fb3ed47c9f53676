/*
 * A fixed-height horizontal bar with a left slot, a flexible spacer and an optional right text.
 * The left slot holds a more-menu icon, a text and a status tag icon. showLeftText, showMoreMenu
 * and showStatusTag each hide the other left items, so at most one kind is shown at a time. The
 * right text is managed on its own. setStyle recolours the background and every child. Three
 * styles use fixed color resources, and THEME uses colors from themeContext.
 */
package com.syrino.android.features.carousel.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Space
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

class DiscoveryBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Plain int constants for showStatusTag; the annotation is kept only in source.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusType {
        companion object {
            const val MEMBER = 0
            const val HOST = 1
        }
    }

    enum class Style {
        DEFAULT, ON_IMAGE, TRANSPARENT, THEME
    }


    //region Props
    val leftIcon = IconView(context)
    val leftText = CustomTextView(context)
    val statusIcon = IconView(context)
    val rightText = CustomTextView(context)
    val fixedHeight = resolveDimen(R.dimen.space_discovery_bottom_height)
    /**
     * Read once at construction from the current network and used only by the THEME style, so
     * reassign it before calling setStyle(THEME).
     */
    var themeContext: ThemeData = Network.current().theme
    /**
     * The JVM name is changed because the generated setter would otherwise share its JVM signature
     * with the explicit setOnMoreClickListener function below.
     */
    @set:JvmName("setOnMoreClickListenerValue")
    var onMoreClickListener: OnClickListener? = null
        private set
    //endregion

    init {
        val spacer = Space(context)

        gravity = Gravity.CENTER_VERTICAL
        addView(leftIcon)
        addView(leftText)
        addView(statusIcon)
        addView(spacer)
        // The order of these calls fixes the left-to-right order of the children.
        addView(rightText, )

        setBackgroundResource(R.drawable.discovery_bottom_gradient_background)

        leftIcon.apply {
            iconSize = IconSize.SIZE_24
            setImageResource(R.drawable.ic_ellipsis_horizontal)
            setMarginsRes(
                left = R.dimen.spacing_micro_large
            )
            // Passes leftIcon as the clicked view; with no listener set, the tap does nothing.
            setOnClickListener { onMoreClickListener?.onClick(leftIcon) }
        }
        leftText.apply {
            setMarginsRes(left = R.dimen.spacing_regular)
            gone()
        }
        statusIcon.apply {
            iconSize = IconSize.SIZE_16
            setImageResource(R.drawable.ic_member_tag)
            setMarginsRes(left = R.dimen.spacing_small)
        }
        spacer.apply {
            // The cast works only because addView above has already given the spacer LinearLayout
            // parameters.
            val layoutParams = layoutParams as LayoutParams
            // A zero width with weight 1 makes the spacer take all leftover width, which pushes
            // rightText to the end.
            layoutParams.width = 0
            layoutParams.weight = 1F
            setLayoutParams(layoutParams)
        }
        rightText.apply {
            gone()
            setMarginsRes(right = R.dimen.spacing_regular)
        }

        // Every new bar starts in the DEFAULT colours.
        setStyle(Style.DEFAULT)
    }

    /**
     * The parent's height spec is replaced with an exact fixedHeight, while the width still
     * follows the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        /* Force the fixed height on measure */
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY))
    }

    //region Public API
    fun removeLeftItems() {
        leftIcon.gone()
        leftText.gone()
        statusIcon.gone()
    }

    fun removeRightText() {
        rightText.gone()
    }

    fun setOnMoreClickListener(listener: OnClickListener) {
        onMoreClickListener = listener
    }

    fun setStyle(style: Style) {
        when (style) {
            Style.DEFAULT -> {
                this@DiscoveryBottomView.paintBackground(BG_COLOR_LIGHT_RES)
                leftIcon.paint(FG_COLOR_LIGHT_RES)
                leftText.setTextColorRes(FG_COLOR_LIGHT_RES)
                statusIcon.paint(FG_COLOR_LIGHT_RES)
                rightText.setTextColorRes(FG_COLOR_LIGHT_RES)
            }
            Style.TRANSPARENT -> {
                this@DiscoveryBottomView.paintBackground(BG_COLOR_TRANSPARENT)
                leftIcon.paint(FG_COLOR_DARK_RES)
                leftText.setTextColorRes(FG_COLOR_DARK_RES)
                statusIcon.paint(FG_COLOR_DARK_RES)
                rightText.setTextColorRes(FG_COLOR_DARK_RES)
            }
            Style.ON_IMAGE -> {
                this@DiscoveryBottomView.paintBackground(BG_COLOR_DARK_RES)
                leftIcon.paint(FG_COLOR_DARK_RES)
                leftText.setTextColorRes(FG_COLOR_DARK_RES)
                statusIcon.paint(FG_COLOR_DARK_RES)
                rightText.setTextColorRes(FG_COLOR_DARK_RES)
            }
            // Uses colour values rather than resource ids, which is why setTextColor is called
            // here instead of setTextColorRes.
            Style.THEME -> {
                this@DiscoveryBottomView.paintBackground(themeContext.buttonTextTransparentBackground)
                leftIcon.paintColor(themeContext.textOnButtonColor)
                leftText.setTextColor(themeContext.textOnButtonColor)
                statusIcon.paintColor(themeContext.textOnButtonColor)
                rightText.setTextColor(themeContext.textOnButtonColor)
            }
        }
    }

    fun showLeftText(text: String) {
        leftIcon.gone()
        statusIcon.gone()
        leftText.text = text
        leftText.visible()
    }

    /**
     * showMoreMenu(false) leaves the whole left slot empty.
     */
    fun showMoreMenu(visible: Boolean = true) {
        leftText.gone()
        statusIcon.gone()
        leftIcon.visible(visible)
    }

    fun showRightText(text: String) {
        rightText.visible()
        rightText.text = text
    }

    /**
     * A tag other than HOST or MEMBER keeps the previous image but still makes the icon visible.
     */
    fun showStatusTag(tag: Int) {
        when (tag) {
            StatusType.HOST -> statusIcon.setImageResource(R.drawable.ic_host_tag)
            StatusType.MEMBER -> statusIcon.setImageResource(R.drawable.ic_member_tag)
        }
        leftIcon.gone()
        leftText.gone()
        statusIcon.visible(true)
    }
    //endregion
}

/**
 * Resource ids used by setStyle; DEFAULT uses the LIGHT pair and ON_IMAGE the DARK pair.
 */
private val BG_COLOR_DARK_RES = R.color.black
private val BG_COLOR_LIGHT_RES = R.color.black
private val BG_COLOR_TRANSPARENT = R.color.transparent
private val FG_COLOR_DARK_RES = R.color.white
private val FG_COLOR_LIGHT_RES = R.color.white
