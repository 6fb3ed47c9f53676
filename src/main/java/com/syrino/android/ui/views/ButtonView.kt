/*
 * A button built on RelativeLayout: a horizontal row holding a text view and an icon view, plus a
 * spinner, all centred, over one shared GradientDrawable that supplies the fill, corners and
 * stroke. Callers configure it either in one step through setButtonModel or through the individual
 * setters. Those setters record the base text, background and stroke colours and the stroke width,
 * so setEnabled can repaint from them later. setIcon reorders the row's children and remembers the
 * alignment, which changes how a later setText behaves. onMeasure forces a fixed height unless the
 * size is WRAP, and every click listener is wrapped in SingleClickListener.
 */
package com.syrino.android.ui.views

import com.syrino.android.extensions.paintColor
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.SingleClickListener
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.alterAllPadding
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel
import timber.log.Timber

class ButtonView : RelativeLayout
{
    companion object
    {
        // Inset used by the outline built in onSizeChanged: the top edge drops by 10 px and the
        // bottom edge by 10 / 2 = 5 px.
        const val OUTLINE_TOP_RECT = 10
    }

    private val textView: CustomTextView
    private val iconView: IconView
    private val spinnerView: SpinnerView
    private val contentLayout: LinearLayout

    // The single drawable that every colour, corner and stroke setter edits; ensureBackground puts
    // it back if the view's background was cleared.
    private val backgroundDrawable: GradientDrawable

    private var buttonSize = ButtonSize.WRAP
    private var strokeWidth = 0
    // MNColor.EMPTY marks a base colour as unset, and setEnabled skips any colour that is still
    // empty.
    private var baseStrokeColor = MNColor.EMPTY
    private var cornerRadius = 0
    private var baseTextColor = MNColor.EMPTY
    private var baseBgColor = MNColor.EMPTY
    // Applied only when setText runs, so changing this flag does not restyle text that is already
    // shown.
    private var textAllCaps = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    // The children must exist before setButtonModel runs below, because every setter it calls
    // touches them.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        contentLayout = LinearLayout(context)
        textView = CustomTextView(context)
        iconView = IconView(context)
        spinnerView = SpinnerView(context)
        backgroundDrawable = GradientDrawable()

        gravity = Gravity.CENTER

        background = backgroundDrawable

        textView.id = R.id.button_text

        iconView.id = R.id.button_icon
        iconView.gone()

        spinnerView.id = R.id.spinner
        spinnerView.gone()

        contentLayout.gravity = Gravity.CENTER
        contentLayout.addView(textView)
        contentLayout.addView(iconView)

        addView(contentLayout)
        addView(spinnerView)

        spinnerView.addRelativeLayoutRule(CENTER_IN_PARENT)
        contentLayout.addRelativeLayoutRule(CENTER_IN_PARENT)

        setButtonModel(ButtonViewModel.asPrimary(MNString.EMPTY, ButtonSize.LARGE, Network.current().theme))
        // Runs after the default model, so this background resource is the last one applied.
        setBackgroundColorRes(R.color.mn_default_bg_color)

        // Only android:text is read from XML, and a blank value leaves the default model's empty
        // text in place; recycle releases the TypedArray.
        attrs?.let {
            val styledAttributes = context.obtainStyledAttributes(it, R.styleable.ButtonView, defStyleAttr, 0)

            val text = styledAttributes.getString(R.styleable.ButtonView_android_text)

            if(text?.isNotBlank() == true)
                setText(text)

            styledAttributes.recycle()
        }
    }

    @Deprecated("Do not use button style anymore")
    fun setButtonFromStyle(style: LegacyButtonStyle)
    {
        setButtonFromStyle(style, ThemeData())
    }

    // Legacy alignment of the icon relative to the text: 0 = before the text, 1 = icon only, otherwise after the text
    private var iconAlignment = 0

    // --------------------------------
    // Setters
    // --------------------------------

    @Deprecated("Do not use button style anymore")
    fun setButtonFromStyle(style: LegacyButtonStyle, themeData: ThemeData = ThemeData())
    {
        // Legacy path: fill, stroke, text appearance, text colour and caps flag are each looked up
        // from the style and theme, and the stroke is removed when the style has none.
        setBackgroundColor(LegacyButtonStyle.getBgColor(style, themeData))
        val strokeColor = LegacyButtonStyle.getStrokeColor(style, themeData)

        if (strokeColor.isNotEmpty)
        {
            setDefaultStroke(strokeColor)
        }
        else
        {
            removeStroke()
        }
        setTextAppearance(LegacyButtonStyle.getTextAppearance(style))
        setTextColor(LegacyButtonStyle.getTextColor(style, themeData))
        setTextAllCaps(LegacyButtonStyle.isTextAllCaps(style))
    }

    // Also records the colour as the base background, so setEnabled can later derive the disabled
    // shade from it.
    override fun setBackgroundColor(color: Int)
    {
        ensureBackground()
        backgroundDrawable.setColor(color)
        baseBgColor = MNColor.fromColor(color)
    }

    fun setBackgroundColor(color: MNColor)
    {
        setBackgroundColor(color.get(this))
    }

    fun setCornerRadiusRes(
        topLeftRadius: Int,
        topRightRadius: Int,
        bottomRightRadius: Int,
        bottomLeftRadius: Int
    )
    {
        setCornerRadius(
            resolveDimen(topLeftRadius),
            resolveDimen(topRightRadius),
            resolveDimen(bottomRightRadius),
            resolveDimen(bottomLeftRadius)
        )
    }

    fun setCornerRadiusRes(@DimenRes radius: Int)
    {
        setCornerRadius(resolveDimen(radius))
    }

    fun setCornerRadius(topLeftRadius: Int, topRightRadius: Int, bottomRightRadius: Int, bottomLeftRadius: Int)
    {
        ensureBackground()
        // GradientDrawable expects eight values, an x/y radius pair per corner in the order
        // top-left, top-right, bottom-right, bottom-left; equal pairs give circular corners. The
        // cornerRadius field is not updated here.
        backgroundDrawable.cornerRadii = floatArrayOf(
            topLeftRadius.toFloat(), topLeftRadius.toFloat(),
            topRightRadius.toFloat(), topRightRadius.toFloat(),
            bottomRightRadius.toFloat(), bottomRightRadius.toFloat(),
            bottomLeftRadius.toFloat(), bottomLeftRadius.toFloat()
        )
    }

    fun setCornerRadius(radius: Int)
    {
        ensureBackground()
        cornerRadius = radius
        backgroundDrawable.cornerRadius = radius.toFloat()
    }

    fun setIcon(iconRes: Int, iconColor: MNColor, alignment: Int, @DimenRes iconPadding : Int = R.dimen.button_icon_padding)
    {
        // Maps the legacy int alignment style to a HorizontalAlignment before delegating.
        setIcon(iconRes, iconColor, HorizontalAlignmentStyle.mapStyleToAlignment(alignment), MNDimen.fromDimensionRes(iconPadding))
    }

    fun setIcon(
        iconRes: Int,
        iconColor: MNColor,
        alignment: HorizontalAlignment,
        iconPadding : MNDimen = MNDimen.fromDimensionRes(R.dimen.button_icon_padding))
    {
        // showSpinner hides the icon, and this method calls visible() on it further down, so
        // setting an icon now would show it on top of the spinner.
        if (spinnerView.isVisible())
        {
            Timber.d("Can't set icon when spinner is visible")
            return
        }

        // Both children are removed and added back in an order chosen by the alignment, so their
        // left-to-right order in the horizontal row follows it.
        contentLayout.removeView(textView)
        contentLayout.removeView(iconView)
        iconView.setImageResource(iconRes)
        iconView.visible()

        setIconColor(iconColor)

        // Stored because setText checks for 1 and hides the icon in that case; setCheckmarkCenter
        // depends on calling setText before setIcon.
        iconAlignment = alignment.toLegacyHorizontalAlignment()
        when (iconAlignment)
        {
            0 -> {
                contentLayout.addView(iconView)
                contentLayout.addView(textView)
                // Icon first with padding on its right side to separate it from the text; case 1
                // shows the icon alone with no padding and the text gone; any other value puts the
                // icon after the text with left padding.
                iconView.setPadding(0, 0, iconPadding.get(context), 0)
            }
            1 -> {
                contentLayout.addView(iconView)
                contentLayout.addView(textView)
                iconView.alterAllPadding(0)
                textView.gone()
            }
            else -> {
                contentLayout.addView(textView)
                contentLayout.addView(iconView)
                iconView.setPadding(iconPadding.get(context), 0, 0, 0)
            }
        }
    }

    fun setIconColor(iconColor: Int)
    {
        iconView.paintColor(iconColor)
    }

    fun setIconColor(iconColor: MNColor)
    {
        iconView.paintColor(iconColor)
    }

    fun setIconSize(iconSize: IconSize)
    {
        iconView.iconSize = iconSize
    }

    fun setText(string: MNString)
    {
        setText(string.get(context))
    }

    fun setText(stringResourceId: Int, vararg templateArguments: Any)
    {
        setText(resolveString(stringResourceId, *templateArguments))
    }

    @JvmOverloads
    fun setText(text: String, isHtml: Boolean = false)
    {
        textView.visible()
        if(iconAlignment == 1)
        {
            iconView.gone()
        }
        // Kotlin's uppercase() does not depend on the locale, so "ok" always becomes "OK".
        val txt = if(textAllCaps) text.uppercase() else text
        if(isHtml)
        {
            textView.setTextAsHtml(txt)
        }
        else
        {
            textView.text = txt
        }
        // Clears any arrow drawable; setTextWithRightArrow therefore calls setText before
        // attaching its arrow.
        textView.setCompoundDrawables(null, null, null, null)
    }

    fun setTextAppearance(@StyleRes textAppearance: Int)
    {
        setTextAppearance(textAppearance, MNColor.EMPTY)
    }

    fun setTextAppearance(@StyleRes textAppearance: Int, colorOverride: MNColor)
    {
        textView.setTextAppearance(textAppearance)
        if (colorOverride.isNotEmpty)
        {
            setTextColor(colorOverride)
        }
        // Reads the resolved colour back from the view, so the base colour is the appearance
        // colour or the override, stored as a plain colour even when an override MNColor was
        // passed.
        baseTextColor = MNColor.fromColor(textView.textColors.defaultColor)
    }

    fun setTextColor(textOverrideColor: MNColor)
    {
        textView.setTextColor(textOverrideColor)
        baseTextColor = textOverrideColor
    }

    fun setTextAllCaps(allCaps: Boolean)
    {
        textAllCaps = allCaps
    }

    // Setters call this first so their drawable edits show up even after the background was set to
    // null elsewhere.
    private fun ensureBackground()
    {
        if (background == null)
        {
            background = backgroundDrawable
        }
    }

    fun setDefaultStroke(color: MNColor)
    {
        setStroke(resolveDimen(R.dimen.button_default_stroke_width), color)
    }

    fun setStroke(width: Int, color: MNColor)
    {
        ensureBackground()
        backgroundDrawable.setStroke(width, color.get(this))
        strokeWidth = width
        // Width and colour are saved so setEnabled can redraw the stroke in its enabled or
        // disabled colour.
        baseStrokeColor = color
    }

    fun removeStroke()
    {
        ensureBackground()
        // A width of 0 draws no stroke. baseStrokeColor is kept, so setEnabled later redraws the
        // stroke, still at width 0.
        backgroundDrawable.setStroke(0, resolveColor(R.color.mn_default_bg_color))
        strokeWidth = 0
    }

    fun showSpinner(show: Boolean = true)
    {
        val icon = iconView as View
        val text = textView as View

        // Only children that are not GONE are hidden or re-shown. A gone text (icon-only mode) or
        // a cleared icon therefore stays gone when the spinner is turned off.
        if (show)
        {
            if (text.visibility != View.GONE)
            {
                text.hidden()
            }
            if (icon.visibility != View.GONE)
            {
                icon.hidden()
            }
        }
        else
        {
            if (text.visibility != View.GONE)
            {
                text.visible()
            }
            if (icon.visibility != View.GONE)
            {
                icon.visible()
            }
        }
        spinnerView.visible(show)
    }

    fun setSpinnerColor(spinnerColor: SpinnerView.Color)
    {
        spinnerView.setColor(spinnerColor)
    }

    fun clearIcon()
    {
        // Sets resource 0 and hides the icon; iconAlignment is left unchanged.
        iconView.setImageResource(0)
        iconView.gone()
    }

    // --------------------------------
    // Getters
    // --------------------------------

    private val iconSize: IconSize
        get() = buttonSize.iconSize

    val currentTextColor: Int
        get()
        {
            return textView.currentTextColor
        }

    // Height per fixed size from its minimumHeight dimension; the WRAP_CONTENT branch is never
    // used by onMeasure, which keeps the parent's spec for WRAP.
    private val customHeight: Int
        get()
        {
            return when (buttonSize)
            {
                ButtonSize.TINY, ButtonSize.SMALL, ButtonSize.LARGE, ButtonSize.MEDIUM ->
                    resolveDimen(buttonSize.minimumHeight)

                ButtonSize.WRAP ->
                    ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

    val isSpinnerShowing: Boolean
        get() = spinnerView.visibility == View.VISIBLE

    // These three getters derive the current colour from the base each time, returning the
    // disabled variant when the view is disabled.
    private val bgColor: MNColor
        get() = if (isEnabled) baseBgColor else baseBgColor.toDisabledColor()

    private val textColor: MNColor
        get() = if (isEnabled) baseTextColor else baseTextColor.toDisabledColor()

    private val strokeColor: MNColor
        get() = if (isEnabled) baseStrokeColor else baseStrokeColor.toDisabledColor()

    // Repaints text, fill and stroke from the saved base values, skipping any that are still
    // empty. For example, disabling after setBackgroundColor(red) paints red.toDisabledColor(),
    // and enabling again paints red.
    override fun setEnabled(enabled: Boolean)
    {
        super.setEnabled(enabled)

        ensureBackground()

        if (textColor.isNotEmpty)
        {
            textView.setTextColor(textColor)
        }
        if (bgColor.isNotEmpty)
        {
            backgroundDrawable.setColor(bgColor.get(this))
        }
        if (strokeColor.isNotEmpty)
        {
            backgroundDrawable.setStroke(strokeWidth, strokeColor.get(this))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        // For every size except WRAP, the height is forced to EXACTLY customHeight whatever the
        // parent allows; the width spec is passed through unchanged.
        val measureSpec = if (buttonSize == ButtonSize.WRAP) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(customHeight, MeasureSpec.EXACTLY)

        super.onMeasure(widthMeasureSpec, measureSpec)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        // A new provider is created on each size change to capture the new width and height; for a
        // 48 px tall view the outline rect spans y = 10 to 43, which shapes the elevation shadow.
        this.outlineProvider = object: ViewOutlineProvider()
        {
            override fun getOutline(view: View, outline: Outline)
            {
                outline.setRect(0, OUTLINE_TOP_RECT, width, height - (OUTLINE_TOP_RECT / 2))
            }
        }
    }

    override fun setOnClickListener(listener: OnClickListener?)
    {
        // A null listener passes through as null and clears the listener; any other listener is
        // wrapped.
        super.setOnClickListener(listener?.let{SingleClickListener(it)})
    }

    fun setActionWithTitle(actionWithTitle: ActionWithTitle)
    {
        val title = actionWithTitle.title
        setText(title)
        // The lambda goes through the overridden setOnClickListener, so it is wrapped in
        // SingleClickListener too.
        setOnClickListener { actionWithTitle.action.run() }
    }

    fun setCheckmarkCenter()
    {
        setText("")
        // setText("") runs first so the icon-only setIcon that follows both hides the text and
        // leaves the icon visible; the checkmark takes the current text colour, which is the
        // disabled shade when the view is disabled.
        setIcon(R.drawable.ic_checkmark_16dp, this.textColor, 1)
    }

    // Text is set before the icon so that an icon-only alignment, applied last, can hide it. The
    // background changes only when the model has one; otherwise the previous fill stays. The
    // stroke is removed when the model has none.
    fun setButtonModel(model: ButtonViewModel)
    {
        setText(model.text)
        setSize(model.buttonSize)
        setCornerRadiusRes(model.borderRadiusRes)

        if (model.hasOverrideTextColor())
        {
            setTextAppearance(model.textAppearance, model.overrideTextColor!!)
        }
        else
        {
            setTextAppearance(model.textAppearance)
        }

        if (model.hasBgColor())
        {
            setBackgroundColor(model.bgColor!!)
        }

        if (model.hasStroke())
        {
            setStroke(model.strokeWidth.get(context), model.strokeColor ?: MNColor.EMPTY)
        }
        else
        {
            removeStroke()
        }
        if (model.hasIcon())
        {
            setIcon(model.iconRes!!, model.iconColor ?: MNColor.EMPTY, model.iconAlignment)
        }
    }

    fun setSize(size: ButtonSize)
    {
        buttonSize = size
        // Spinner size follows the button size: TINY gives SIZE_10, SMALL gives SIZE_16, and all
        // others give SIZE_24.
        spinnerView.setSize(when(size)
                    {
                        ButtonSize.TINY -> IconSize.SIZE_10
                        ButtonSize.SMALL -> IconSize.SIZE_16
                        else -> IconSize.SIZE_24
                    })
        // WRAP buttons use their own padding dimension; every fixed size shares button_padding.
        contentLayout.alterAllPaddingRes(
            if(size == ButtonSize.WRAP) R.dimen.button_padding_wrap_size else R.dimen.button_padding)
        iconView.iconSize = iconSize
        invalidate()
    }

    fun setTextWithRightArrow(text: String)
    {
        setText(text)
        // mutate() keeps the tint from affecting other users of the same drawable. Bounds must be
        // set by hand because setCompoundDrawables uses the drawable's bounds, here a square of
        // the current icon size.
        val drawable = resolveDrawable(R.drawable.ic_arrow_16dp).mutate()
        drawable.paintColor(textColor.get(this))
        val dimen = IconSize.getDimenFromIconSize(this, iconSize)
        drawable.bounds = Rect(0,0, dimen, dimen)
        textView.setCompoundDrawables(null, null, drawable, null)
    }

    fun setHtmlText(htmlText: MNString)
    {
       // Passes true so the string is rendered through setTextAsHtml.
       setText(htmlText.get(context), true);
    }


}
