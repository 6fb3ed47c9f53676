/*
 * Arranges an IconView, a SpinnerView and a CustomTextView in one LinearLayout and styles them
 * through one API. Setters pass values on to the child views. Changes to the text, icon or margin
 * call updateTextMargins, which spaces the text from the icon only when the icon has a drawable.
 * setTextPosition moves the text view before or after the icon and spinner and switches the
 * orientation. showSpinner and hideSpinner swap the icon for the spinner in place. Styled
 * attributes are applied at the end of init, once all three children are added.
 */
package com.syrino.android.ui.views

import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintColor
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.text.LineBreaker
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.enableAutosizing
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isAutosizeEnabled
import com.syrino.android.extensions.load
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.setAllMargins
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.StringUtil

class IconWithTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // All three children get this view's attrs and defStyleAttr, so each also reads its own
    // attributes from the same XML. IconView, for instance, reads its iconSize here before init
    // below sets it again.
    val iconView = IconView(context, attrs, defStyleAttr)
    val spinnerView = SpinnerView(context, attrs, defStyleAttr)
    val textView = CustomTextView(context, attrs, defStyleAttr)
    // JvmName renames the generated accessors so they don't clash on the JVM with the explicit
    // getText() and setText(String) below. setText(String) assigns this property back, and the
    // equality check ends that loop after one round.
    @get:JvmName("textValue")
    @set:JvmName("setTextValue")
    var text = ""
        // Text set as a property shows, as setText shows it.
        set(value) { if (field != value) { field = value; setText(value) } }
    // Renamed for the same clash with getTextPosition() and setTextPosition(Int).
    @get:JvmName("textPositionValue")
    @set:JvmName("setTextPositionValue")
    var textPosition = TextPosition.RIGHT
    // Renamed to avoid clashing with setTextIconMargin(Int). Assigning this property directly does
    // not call updateTextMargins.
    @set:JvmName("setTextIconMarginValue")
    var textIconMargin = 0

    // A source-only IntDef lets lint check the values passed to setTextPosition. At runtime, an
    // int outside 0 to 2 takes the LEFT branch.
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(TextPosition.TOP, TextPosition.RIGHT, TextPosition.BOTTOM, TextPosition.LEFT)
    annotation class TextPosition {
        companion object {
            const val TOP = 0
            const val RIGHT = 1
            const val BOTTOM = 2
            const val LEFT = 3
        }
    }

    private fun setSpinnerColor(color: SpinnerView.Color) {
        spinnerView.setColor(color)
    }

    fun setBreakStrategyBalanced() {
        textView.setBreakStrategy(LineBreaker.BREAK_STRATEGY_BALANCED)
    }
    fun setBackground(@DrawableRes backgroundRes: Int, color: Int) {
        setBackgroundResource(backgroundRes)
        background.paintColor(color)
    }

    fun setBackground(@DrawableRes backgroundRes: Int, color: MNColor) =
        setBackground(backgroundRes, color.get(this))

    fun setIcon(@DrawableRes iconRes: Int) {
        setIcon(resolveDrawable(iconRes))
    }

    fun setIcon(icon: Drawable) {
        iconView.visible()
        iconView.setImageDrawable(icon)
        updateTextMargins()
    }

    fun setIcon(url: String) {
        iconView.visible()
        iconView.load(url)
        updateTextMargins()
    }

    fun setIconColor(color: Int) {
        iconView.paintColor(color)
    }

    fun setIconColor(color: MNColor) {
        iconView.paintColor(color)
    }

    fun setIconColorRes(@ColorRes colorRes: Int) {
        iconView.paint(colorRes)
    }

    fun setColorRes(@ColorRes colorRes: Int) {
        setOverrideTextColorRes(colorRes)
        setIconColorRes(colorRes)
    }

    fun setColor(color: Int) {
        setOverrideTextColor(color)
        setIconColor(color)
    }

    fun setColor(color: MNColor) {
        setOverrideTextColor(color)
        setIconColor(color)
    }

    // Sizes the spinner with the icon, so the view that showSpinner swaps in has the same size.
    fun setIconSize(iconSize: IconSize) {
        iconView.iconSize = iconSize
        spinnerView.setSize(iconSize)
    }

    fun setCount(count: Int) {
        // A zero or negative count gives empty text, which setText(String) then hides.
        val text = if (count <= 0) "" else StringUtil.minifyNumber(count)
        setText(text!!)
    }

    fun setText(text: MNString) {
        val text = text.get(context)
        setText(text)
    }

    fun setText(text: String) {
        // The property setter calls back into this function once when the value changes, then its
        // equality check stops further calls.
        this.text = text
        textView.setText(text)
        // Blank text, such as "  ", hides the text view.
        textView.visible(!text.isBlank())
        updateTextMargins()
    }

    fun setText(@StringRes stringRes: Int) {
        setText(resolveString(stringRes))
    }

    fun setOverrideTextColorRes(@ColorRes colorRes: Int) {
        resolveColor(colorRes)
        textView.setTextColorRes(colorRes)
    }
    fun setOverrideTextColor(color: MNColor) {
        color.get(this)
        textView.setTextColor(color)
    }

    fun setTextIconMarginRes(@DimenRes marginResourceId: Int) {
        setTextIconMargin(resolveDimen(marginResourceId))
    }
    fun setTextIconMargin(margin: Int) {
        textIconMargin = margin
        updateTextMargins()
    }

    fun setOverrideTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    fun setTextSizeRes(@DimenRes dimensionResId: Int) {
        textView.setTextSizeRes(dimensionResId)
    }

    fun setTextMaxLines(maxLines: Int) {
        textView.setMaxLines(maxLines)
    }

    fun setTextPosition(@TextPosition textPosition: Int) {
        this.textPosition = textPosition
        // addView rejects a child that already has a parent, so the text view must come out before
        // it is re-added.
        removeView(textView)
        updateTextMargins()
        // TOP and LEFT re-add the text at index 0, ahead of the icon and spinner. BOTTOM and RIGHT
        // append it after them. TOP and BOTTOM stack vertically, and the others sit in a row.
        when (textPosition) {
            TextPosition.TOP -> {
                this.orientation = VERTICAL
                addView(textView, 0)
            }
            TextPosition.BOTTOM -> {
                this.orientation = VERTICAL
                addView(textView)
            }
            TextPosition.RIGHT -> {
                this.orientation = HORIZONTAL
                addView(textView)
            }
            else -> {
                this.orientation = HORIZONTAL
                addView(textView, 0)
            }
        }
    }

    // Margins go back to 0 first, and with no icon drawable the text gets no gap at all.
    // Otherwise, RIGHT puts textIconMargin in the first slot of setMargins, BOTTOM the second,
    // LEFT the third and TOP the fourth, matching the side of the text that faces the icon.
    fun updateTextMargins() {
        textView.setAllMargins(0)

        if (iconView.drawable == null) return

        when (textPosition) {
            TextPosition.TOP -> {
                textView.setMargins(null, null, null, textIconMargin)
            }
            TextPosition.BOTTOM -> {
                textView.setMargins(null, textIconMargin)
            }
            TextPosition.RIGHT -> {
                textView.setMargins(textIconMargin)
            }
            else -> textView.setMargins(null, null, textIconMargin)
        }
    }

    fun clearIconFilter() {
        iconView.colorFilter = null
    }

    fun clearIconColor() {
        iconView.clearColorFilter()
    }

    fun clearIcon() {
        iconView.setImageDrawable(null)
        iconView.visible(false)
    }

    fun enableAutosizing(enabled: Boolean = true) {
        textView.enableAutosizing(enabled)
    }

    fun getTextPosition(): Int {
        return textPosition
    }

    fun getText(): String {
        return text
    }

    fun showSpinner() {
        // gone rather than invisible frees the icon's space for the spinner; hideSpinner reverses
        // this.
        iconView.gone()
        spinnerView.visible()
    }

    fun hideSpinner() {
        iconView.visible()
        spinnerView.gone()
    }

    fun resetTextStyle() {
        textView.setTextAppearance(R.style.AppTextStyle)
    }

    fun setTextStyle(
        @StyleRes
        style: Int
    ) {
        textView.setTextAppearance(style)
    }

    init {
        // This default holds until setTextIconMargin changes it, and the attrs block below
        // computes margins with it.
        textIconMargin = resolveDimen(R.dimen.default_view_spacing)
        gravity = Gravity.CENTER

        // The icon stays hidden until a setIcon call makes it visible.
        iconView.visible(false)
        iconView.id = R.id.icon_view

        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextAppearance(R.style.AppTextStyle)
        textView.id = R.id.text_view

        spinnerView.id = R.id.spinner_view
        spinnerView.gone()

        // The children may have read padding from the shared attrs, so it is reset to 0 here.
        textView.setPadding(0, 0, 0, 0)
        iconView.setPadding(0, 0, 0, 0)
        spinnerView.setPadding(0, 0, 0, 0)

        // This is the starting order, the one that setTextPosition gives the default RIGHT.
        // setTextPosition reorders the text view when attrs are present.
        addView(iconView)
        addView(spinnerView)
        addView(textView)

        attrs?.let {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.IconWithTextView
            )

            // The icon is set before the text and position, so later margin updates see its
            // drawable.
            a.getDrawable(R.styleable.IconWithTextView_icon)?.let { drawable: Drawable ->
                setIcon(
                    drawable
                )
            }
            // Purple goes to both text and icon whenever attrs exist, and no attribute chooses it.
            setColorRes(
                R.color.purple
            )

            // The attribute defaults to 0, with SIZE_16 as the fallback. This replaces the size
            // the IconView read from the same attrs.
            val customIconSize: Int = a.getInt(R.styleable.IconWithTextView_iconSize, 0)
            setIconSize(IconSize.getIconSizeFromCustomIconSize(customIconSize, IconSize.SIZE_16))

            val text = a.getString(R.styleable.IconWithTextView_text) ?: ""
            setText(text)

            // Applied last, so the text view, which already holds its text, is moved into place
            // and its margins are computed for the chosen side.
            val textPosition: Int = a.getInt(R.styleable.IconWithTextView_textPosition, TextPosition.RIGHT)
            setTextPosition(textPosition)

            a.recycle()
        }

        textView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Re-applies the current autosizing setting after each text change
                textView.enableAutosizing(textView.isAutosizeEnabled())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }
}
