/*
 * Inflates price_view_layout into itself, reads a tint and a currency from XML attributes, then
 * exposes setters that push text, color, visibility and alignment into the bound text views. The
 * bottom label is rebuilt from the stored currency and interval each time setCurrencyAndInterval
 * runs, and the size setter caps the amount view's bounds through the Size companion.
 * populateFromModel drives all of these setters from one PriceTileModel.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.PlanInterval
import com.syrino.android.data.constants.getIntervalTextForPriceTile
import com.syrino.android.databinding.PriceViewLayoutBinding
import com.syrino.android.extensions.enableAutosizing
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.visible
import com.syrino.android.features.payments.data.PriceTileModel

class PriceView : LinearLayout {
    private val binding: PriceViewLayoutBinding

    // TODO: Remove? super.setHeight(value)?
    var size = Size.DEFAULT
        set(value) {
            // Changing maxWidth and maxHeight changes the measured bounds, so requestLayout
            // re-measures the amount view and invalidate redraws it at the new limits.
            field = value
            binding.priceAmount.apply {
                maxWidth = Size.getMaxWidth(context, value)
                maxHeight = Size.getMaxHeight(context, value)
                requestLayout()
                invalidate()
            }
        }

    /**
     * Applies to the starting-at, amount and bottom label texts; the token-required text is not
     * touched by this setter.
     */
    var color: MNColor = MNColor.textPrimaryColor
        set(value) {
            binding.startingAtText.setTextColor(value)
            binding.priceAmount.setTextColor(value)
            binding.bottomLabel.setTextColor(value)
            field = value
        }

    /**
     * Holds the uppercased currency; a null interval means no interval part is shown in the bottom
     * label.
     */
    private var currency = ""
    private var interval: PlanInterval? = null


    /**
     * Both shorter constructors pass zero defaults down to the four-argument constructor, which
     * does all the setup.
     */
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Passing this as root attaches the inflated children to this view, and bind wraps them;
        // binding must be set before any setter that touches it, including the size assignment
        // below.
        binding = PriceViewLayoutBinding.bind(View.inflate(context, R.layout.price_view_layout, this))

        val styles = context.obtainStyledAttributes(attrs, R.styleable.PriceView, defStyleAttr, defStyleRes)

        // Reassigning size to itself runs its setter, so the default max width and height reach
        // the amount view at construction.
        size = size // TODO: Remove? super.setHeight(value)?

        // When pv_tint is absent, the current color resolved against this view is kept as the
        // fallback.
        color = MNColor.fromColor(styles.getColor(R.styleable.PriceView_pv_tint, color.get(this)))

        styles.getString(2)
        styles.getString(R.styleable.PriceView_pv_amount) // TODO: Does this actually do anything if we are manually using mNString below?
        currency = styles.getString(R.styleable.PriceView_pv_currency) ?: ""

        // Recycling must come after the last attribute read; styles cannot be used after this
        // line.
        styles.recycle()

        binding.startingAtText.enableAutosizing()
        binding.priceAmount.enableAutosizing()
        binding.bottomLabel.enableAutosizing()
    }

    /**
     * Colors are applied first and size last; setAmount gets the model's amount already resolved
     * to a String with this view's context.
     */
    fun populateFromModel(model: PriceTileModel) {
        color = model.textColor
        showStartingAtText(model.showStartingAtText)
        showTokenRequiredText(model.showTokenRequired)
        setTokenRequiredTextAlignment(model.tokenRequiredTextHorizontalAlignment)
        setStartingAtTextAlignment(model.startingAtTextHorizontalAlignment)
        setPriceAmountAlignment(model.startingAtTextHorizontalAlignment)
        setCurrencyAndInterval(model.currencyCode, model.planInterval)
        setBottomLabelAlignment(model.bottomLabelHorizontalAlignment)
        setAmount(model.amount.get(context))
        size = model.textSize
    }

    fun setAmount(amount: MNString) = setAmount(amount.get(context))

    fun setAmount(amount: String) {
        binding.priceAmount.text = amount
    }

    /**
     * Example: "usd" with MONTHLY gives "USD/" plus the monthly interval text, and a blank
     * currency with YEARLY gives only the interval text. A blank currency with a null interval
     * hides the label, and any interval other than MONTHLY or YEARLY is treated as no interval.
     */
    fun setCurrencyAndInterval(currency: String, interval: PlanInterval?) {
        this.currency = currency.uppercase()
        this.interval = interval

        val currencyEmpty = this.currency.isBlank()
        val showInterval = this.interval.isEqualAny(PlanInterval.MONTHLY, PlanInterval.YEARLY)

        if (currencyEmpty && !showInterval) {
            binding.bottomLabel.gone()
        } else {
            binding.bottomLabel.visible()
            binding.bottomLabel.apply {
                val sb = StringBuilder()

                if (!currencyEmpty) sb.append(this@PriceView.currency)
                if (!currencyEmpty && showInterval) sb.append("/")
                if (showInterval) sb.append(this@PriceView.interval.getIntervalTextForPriceTile().get(this@PriceView.context))

                text = sb.toString()
            }
        }
    }

    /**
     * A blank currency and null interval hide the bottom label, so only the free string shows in
     * the amount.
     */
    fun setAmountFree() {
        setCurrencyAndInterval("", null)
        setAmount(resolveString(R.string.product_detail_price_free))
    }

    fun setAmountFontWeight(weight: FontWeights) {
        binding.priceAmount.setFont(weight)
    }

    /**
     * Colors only the amount; a later color assignment overwrites it, because that setter repaints
     * the amount too.
     */
    fun setAmountColor(color: MNColor) {
        binding.priceAmount.setTextColor(color)
    }

    /**
     * Sets both the text gravity inside the view and its layout gravity within the parent, so the
     * text and the view itself align the same way.
     */
    fun setTokenRequiredTextAlignment(horizontalAlignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignmentStyle)
        binding.tokenRequiredText.gravity = gravity
        binding.tokenRequiredText.setLayoutParamsGravity(gravity)
    }

    fun showTokenRequiredText(show: Boolean) {
        binding.tokenRequiredText.visible(show)
    }

    fun setStartingAtTextAlignment(horizontalAlignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignmentStyle)
        binding.startingAtText.gravity = gravity
        binding.startingAtText.setLayoutParamsGravity(gravity)
    }

    fun showStartingAtText(show: Boolean) {
        binding.startingAtText.visible(show)
    }

    fun setPriceAmountAlignment(horizontalAlignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignmentStyle)
        binding.priceAmount.gravity = gravity
        binding.priceAmount.setLayoutParamsGravity(gravity)
    }

    fun setBottomLabelAlignment(horizontalAlignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignmentStyle)
        binding.bottomLabel.gravity = gravity
        binding.bottomLabel.setLayoutParamsGravity(gravity)
    }

    /**
     * DEFAULT caps both width and height from dimension resources, while the two custom variants
     * leave the width effectively unbounded with Int.MAX_VALUE and cap only the height, each with
     * its own resource.
     */
    enum class Size {
        DEFAULT,
        BUNDLE_CUSTOM,
        TOKEN_GATED_CUSTOM;
        companion object {
            fun getMaxWidth(context: Context, size: Size): Int {
                return when (size) {
                    DEFAULT -> context.resolveDimen(R.dimen.price_view_max_width)
                    BUNDLE_CUSTOM -> Int.MAX_VALUE
                    TOKEN_GATED_CUSTOM -> Int.MAX_VALUE
                }
            }
            fun getMaxHeight(context: Context, size: Size): Int {
                return when (size) {
                    DEFAULT -> context.resolveDimen(R.dimen.price_view_max_height)
                    BUNDLE_CUSTOM -> context.resolveDimen(R.dimen.price_view_max_height_bundle_variant)
                    TOKEN_GATED_CUSTOM -> context.resolveDimen(R.dimen.price_view_max_height_token_gated_variant)
                }
            }
        }
    }
}
