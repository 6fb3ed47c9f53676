/*
 * Holds display settings for a vertical split container: a background color or image, overlay
 * flags for the top, center and bottom sections sharing one overlay color, internal padding, an
 * optional divider with its horizontal margin resource, and a style that can only be changed
 * through the chainable setStyle.
 */
package com.syrino.android.ui.components.containers

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class VerticalSplitContainerModel : BaseComponentModel<VerticalSplitContainerModel>()
{
    val hasBackgroundColor: Boolean
        get() = backgroundColor.isNotEmpty

    /**
     * A URL made only of whitespace counts as no image, because isNotBlank rejects it.
     */
    val hasBackgroundImage: Boolean
        get() = backgroundImageUrl.isNotBlank()

    var isTopOverlayOn: Boolean = false
    var isCenterOverlayOn: Boolean = false
    var isBottomOverlayOn: Boolean = false
    var internalPadding: Int = 0

    var showDivider: Boolean = false
    var dividerHorizontalMarginRes: Int = R.dimen.buffer_16

    /**
     * Writable only through setStyle, which returns the model so that setter calls can be chained.
     */
    var style: Style = Style.BOX
        private set
    var backgroundColor: MNColor = MNColor.EMPTY
    var backgroundImageUrl: String = String.empty()
    var overlayColor: MNColor = MNColor.white_alpha40

    fun setStyle(style: Style): VerticalSplitContainerModel
    {
        this.style = style
        return this
    }

    enum class Style
    {
        BOX,
        CARD,
        CARD_TOP_ONLY
    }
}
