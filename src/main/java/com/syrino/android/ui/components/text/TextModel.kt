/*
 * Holds the settings a text component reads: content and HTML handling, casing, shadow,
 * strike-through, line limits and overflow, style, colors and opacity, an optional bullet, a
 * link-click callback, and horizontal placement. Each property is a mutable var with a default, so
 * a caller sets only what differs. The init block supplies the one value declared without an
 * initializer.
 */
package com.syrino.android.ui.components.text

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.HorizontallyAdjustableModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TextModel : BaseComponentModel<TextModel>(), HorizontallyAdjustableModel
{
    var text                     : MNString                = MNString.EMPTY
    var isHtmlText               : Boolean                 = false
    var isAllCaps                : Boolean                 = false
    var hasShadow                : Boolean                 = false
    var isStrikeThrough          : Boolean                 = false
    var isHtmlLinkClickEnabled   : Boolean                 = true
    var isHtmlLinkUsingThemeContext: Boolean               = true

    // Integer.MAX_VALUE as the default leaves the line count effectively uncapped until a caller
    // sets a limit.
    var maxLines          : Int       = Integer.MAX_VALUE
    var softWrap          : Boolean   = true
    var useEllipsisOverflow: Boolean  = false
    var hasCoachmark      : Boolean   = false

    // Declared without an initializer, so Kotlin requires the init block below to assign it before
    // construction ends.
    @StyleRes var styleResourceId: Int

    var color         : MNColor   = MNColor.textPrimaryColor
    var coachmarkColor: MNColor   = MNColor.iconEmphasisColor
    // The 0 to 1 range is an annotation checked by lint, not enforced when the value is assigned.
    @FloatRange(from = 0.0, to = 1.0) var alpha: Float = 1F

    var bulletText: MNString = MNString.EMPTY
    @DrawableRes var bulletIconResId: Int? = null
    var bulletIconSize: MNDimen = MNDimen.EMPTY
    var bulletIconColor: MNColor = MNColor.EMPTY

    // Defaults to an empty lambda, so it can be invoked without a null check.
    var onLinkClicked : (LinkInfo) -> Unit = {}

    // Chained form of the onLinkClicked setter; the JVM name keeps it apart from the property's.
    @JvmName("setOnLinkClickedHandler")
    fun setOnLinkClicked(handler: (LinkInfo) -> Unit): TextModel = apply { onLinkClicked = handler }

    // region Default Constructor
    init
    {
        this.styleResourceId = R.style.MNText
    }
    // endregion

    // region Horizontal Adjustment
    override var horizontalAnchor: HorizontalAlignment = HorizontalAlignment.LEFT
    override var minimumWidth: MNDimen = MNDimen.ZERO
    override var width: MNDimen = MNDimen.MATCH_PARENT
    // endregion Horizontal Adjustment
}
