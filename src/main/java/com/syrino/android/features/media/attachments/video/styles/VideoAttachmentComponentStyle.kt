/*
 * Supplies the sizes, margins, icon sizes and text styling that a video attachment view applies,
 * so the same view can serve different placements by swapping the implementation.
 */
package com.syrino.android.features.media.attachments.video.styles

import androidx.annotation.StyleRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize
import com.syrino.android.features.theme.data.ThemeData

/**
 * Sizes, margins and text styles of a video attachment, which differ between posts and comments.
 */
interface VideoAttachmentComponentStyle {
    /**
     * Processing text colour depends on the theme, so it is computed from ThemeData and not held
     * as a fixed value.
     */
    fun computeProcessingText(themeData: ThemeData): MNColor

    val layoutWidth: MNDimen
    val layoutHeight: MNDimen
    val topBarIconsSize: IconSize
    val topBarIconsMargin: MNDimen
    val topBarMarginTop: MNDimen
    val topBarMarginEnd: MNDimen
    val thumbnailPlayIconSize: IconSize
    val processingStatusIconSize: IconSize

    /**
     * The annotation lets lint check that implementations return a style resource ID.
     */
    @get:StyleRes
    val processingTextStyleResId: Int
    val processingTextHorizontalPadding: MNDimen
}
