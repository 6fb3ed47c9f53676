package com.syrino.android.features.flexspaces.fragments

import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.views.AsyncImageView

/**
 * Loads the space's background banner into the header image, cropped to the screen width and the
 * view's laid-out height (the width again while the view has no fixed height).
 */
internal fun SolmeBex.loadBackgroundImage(view: AsyncImageView)
{
    val width = Config.getScreenWidth(view.context)
    val height = view.layoutParams?.height?.takeIf { it > 0 } ?: width
    view.load(ImgUtil.generateImagePath(backgroundImageUrl, width, height, ImageScale.CROP))
}
