/*
 * Fixed sizing and text styling for a video attachment in a post, filling the parent's width and
 * sizing its height to content. It uses larger icons, margins and padding than the comment
 * variant. Dimension values are built from resources on each read.
 */
package com.syrino.android.features.media.attachments.video.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize
import com.syrino.android.features.theme.data.ThemeData

class PostVideoAttachmentComponentStyle : VideoAttachmentComponentStyle {
    /**
     * The theme data is unused; the color is the same for all themes.
     */
    override fun computeProcessingText(themeData: ThemeData): MNColor = MNColor.textOnImageColor

    override val layoutWidth: MNDimen
        get() = MNDimen.MATCH_PARENT

    override val layoutHeight: MNDimen
        get() = MNDimen.WRAP_CONTENT

    override val topBarIconsSize: IconSize
        get() = IconSize.SIZE_24

    override val topBarIconsMargin: MNDimen
        get() = MNDimen.fromDimensionRes(R.dimen.dimen_10dp)

    override val topBarMarginTop: MNDimen
        get() = MNDimen.fromDimensionRes(R.dimen.dimen_8dp)

    override val topBarMarginEnd: MNDimen
        get() = MNDimen.fromDimensionRes(R.dimen.dimen_8dp)

    /**
     * Follows processingStatusIconSize, so the play icon is SIZE_40 here.
     */
    override val thumbnailPlayIconSize: IconSize
        get() = processingStatusIconSize

    override val processingStatusIconSize: IconSize
        get() = IconSize.SIZE_40

    override val processingTextStyleResId: Int
        get() = R.style.TextStyle_ExtraBold

    override val processingTextHorizontalPadding: MNDimen
        get() = MNDimen.fromDimensionRes(R.dimen.dimen_24dp)
}
