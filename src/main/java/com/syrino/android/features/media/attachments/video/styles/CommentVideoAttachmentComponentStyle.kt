/*
 * Fixed sizing and text styling for a video attachment shown inside a comment, with small
 * fixed-size dimension resources rather than stretching to the parent. Each value is a getter, so
 * dimension resources are wrapped into a new MNDimen on every read. The top-bar top and end
 * margins share one resource, so changing it moves both.
 */
package com.syrino.android.features.media.attachments.video.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize
import com.syrino.android.features.theme.data.ThemeData

class CommentVideoAttachmentComponentStyle : VideoAttachmentComponentStyle {
    /**
     * The theme data is ignored, so every theme gets the same on-image text color.
     */
    override fun computeProcessingText(themeData: ThemeData): MNColor = MNColor.textOnImageColor

    override val layoutWidth: MNDimen
        get() = MNDimen.fromDimensionRes(R.dimen.comment_image_attachment_width)

    override val layoutHeight: MNDimen
        get() = MNDimen.fromDimensionRes(R.dimen.comment_image_attachment_height)

    override val topBarIconsSize: IconSize
        get() = IconSize.SIZE_16

    override val topBarIconsMargin: MNDimen
        get() = MNDimen.fromDimensionRes(R.dimen.dimen_6dp)

    override val topBarMarginTop: MNDimen
        get() = MNDimen.fromDimensionRes(R.dimen.comment_attachment_top_bar_margin)

    override val topBarMarginEnd: MNDimen
        get() = MNDimen.fromDimensionRes(R.dimen.comment_attachment_top_bar_margin)

    /**
     * Tied to the processing status icon, so both are SIZE_32 and change together.
     */
    override val thumbnailPlayIconSize: IconSize
        get() = processingStatusIconSize

    override val processingStatusIconSize: IconSize
        get() = IconSize.SIZE_32

    override val processingTextStyleResId: Int
        get() = R.style.TextStyle_Body_Semibold

    override val processingTextHorizontalPadding: MNDimen
        get() = MNDimen.fromDimensionRes(R.dimen.dimen_8dp)
}
