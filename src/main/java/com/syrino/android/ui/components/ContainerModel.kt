/*
 * Holds the appearance settings that ContainerComponent reads while rendering: background and
 * border colors, border width, corner radius, height mode, background image and icon overlay. Most
 * properties have private setters and are changed through fluent methods that return the model for
 * chaining. The three height modes are kept mutually exclusive. Setting a fixed height clears the
 * minimum height and match-parent. Setting a minimum height clears the fixed height and
 * match-parent. Enabling match-parent clears both of the other two.
 */
package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ContainerModel : BaseComponentModel<ContainerModel>()
{
  /**
   * A blank value means there is no URL image; see hasBackgroundImageUrl.
   */
  var backgroundImageUrl: String = ""
    private set
  var backgroundImageBlur: Float = 0f
    private set
  /**
   * ContainerComponent logs a warning when this tint has no transparency.
   */
  var backgroundImageTint: MNColor = MNColor.fillOnImageEmphasisColor
    private set
  var backgroundImageColor: MNColor = MNColor.black_alpha0
    private set
  var backgroundColor: MNColor = MNColor.black_alpha0
    private set
  /**
   * Gives the property setter a different JVM name, so it does not clash with the
   * setBorderColor(MNColor) function below, which would otherwise have the same signature.
   */
  @set:JvmName("setBorderColorValue")
  var borderColor: MNColor = MNColor.black_alpha0
  /**
   * Null means the default stroke width; the component reads this only under the CUSTOM style.
   */
  var borderWidth: Int? = null
  var fixedHeight: MNDimen? = null
  var minimumHeight: MNDimen? = null
    private set
  var matchParentHeight = false
  var iconResId: Int? = null
    private set
  var iconSize: IconSize = IconSize.SIZE_40
    private set
  /**
   * A dimension resource id, read by the component only under the CUSTOM style.
   */
  var cornersRadius: Int = R.dimen.corner_radius_standard
    private set
  var videoUploadIsProcessing = false

  /**
   * By default clipping all components is true.
   */
  var clipComponents = true

  /**
   * JvmOverloads gives Java callers a no-argument overload. Without the flag, the border takes the
   * same transparent color as the background.
   */
  @JvmOverloads
  fun setTransparentColor(
    includeBorderColor: Boolean = false
  ): ContainerModel
  {
    backgroundColor = MNColor.black_alpha0
    borderColor = if (includeBorderColor) MNColor.borderColor else backgroundColor
    return this
  }

  fun clearBackgroundColor(): ContainerModel
  {
    backgroundColor = MNColor.black_alpha0
    return this
  }

  fun clearBackgroundImageColor(): ContainerModel
  {
    backgroundImageColor = MNColor.black_alpha0
    return this
  }

  fun clearBackgroundImageUrl(): ContainerModel
  {
    backgroundImageUrl = ""
    return this
  }

  fun clearBorderColor(): ContainerModel
  {
    borderColor = MNColor.black_alpha0
    return this
  }

  fun clearFixedHeight(): ContainerModel
  {
    fixedHeight = null
    return this
  }

  /**
   * Unlike most clear methods, this one returns nothing, so it cannot be chained.
   */
  fun clearIconOverlay()
  {
    iconResId = null
  }

  fun clearMinimumHeight(): ContainerModel
  {
    minimumHeight = null
    return this
  }

  /**
   * True when either a URL image or an image color is set; the component checks the URL first.
   */
  fun hasBackgroundImage(): Boolean
  {
    return hasBackgroundImageUrl() || hasBackgroundImageColor()
  }

  fun hasBackgroundImageColor(): Boolean
  {
    return backgroundImageColor.isNotEmpty
  }

  fun hasBackgroundImageUrl(): Boolean
  {
    // Whitespace-only URLs count as absent.
    return !backgroundImageUrl.isBlank()
  }

  fun hasFixedHeight(): Boolean
  {
    return fixedHeight.isNotNull()
  }

  fun hasIconOverlay(): Boolean
  {
    return iconResId.isNotNull()
  }

  fun hasMinimumHeight(): Boolean
  {
    return minimumHeight.isNotNull()
  }

  fun setBackgroundColor(): ContainerModel
  {
    backgroundColor = MNColor.backgroundColor
    return this
  }

  fun setBackgroundImageBlur(blur: Float): ContainerModel
  {
    backgroundImageBlur = blur
    return this
  }

  fun setBackgroundImageColor(color: MNColor)
  {
    backgroundImageColor = color
  }

  fun setBackgroundImageTintRes(@ColorRes colorRes: Int): ContainerModel
  {
    this.backgroundImageTint = MNColor.fromColorRes(colorRes)
    return this
  }

  fun setBackgroundImageUrl(backgroundImageUrl: String): ContainerModel
  {
    this.backgroundImageUrl = backgroundImageUrl
    return this
  }

  fun setBorderColor(color: MNColor)
  {
    borderColor = color
  }

  fun setBorderColorFromSpace(space: OwnableSpace): ContainerModel
  {
    borderColor = space.theme.buttonColor
    return this
  }

  fun setBorderWidth(width: Int): ContainerModel
  {
    borderWidth = width
    return this
  }

  fun setCautionColor(): ContainerModel
  {
    backgroundColor = MNColor.fillCautionSubtleColor
    borderColor = MNColor.borderCautionColor

    return this
  }

  /**
   * The border reuses the poll card's background color, so it blends into the fill.
   */
  fun setColorFromPoll(pollCardModel: PollCard): ContainerModel
  {
    backgroundColor = pollCardModel.backgroundColor
    borderColor = pollCardModel.backgroundColor

    return this
  }

  fun setColorFromSpace(space: OwnableSpace): ContainerModel
  {
    backgroundColor = space.theme.buttonColor
    return this
  }

  fun setColorFromThemeHeader(theme: ThemeData): ContainerModel
  {
    backgroundColor = theme.headerColor
    borderColor = backgroundColor

    return this
  }

  fun setCornerRadius(cornersRadius: Int)
  {
    this.cornersRadius = cornersRadius
  }

  fun setCustomBackgroundColor(color: MNColor)
  {
    backgroundColor = color
  }

  /**
   * Takes a raw dimension value. It clears the minimum height and match-parent so the component's
   * height selection uses this value.
   */
  fun setFixedHeight(fixedHeight: Int): ContainerModel
  {
    this.fixedHeight = MNDimen.fromDimension(fixedHeight)
    clearMinimumHeight()
    matchParentHeight = false
    return this
  }

  fun setFixedHeightRes(@DimenRes fixedHeightRes: Int): ContainerModel
  {
    this.fixedHeight = MNDimen.fromDimensionRes(fixedHeightRes)
    clearMinimumHeight()
    matchParentHeight = false
    return this
  }

  fun setIconOverlay(@DrawableRes iconOverlayResId: Int, size: IconSize = IconSize.SIZE_40) : ContainerModel
  {
    iconResId = iconOverlayResId
    iconSize = size
    return this
  }

  /**
   * Passing false only lowers the flag; the fixed and minimum heights were already cleared when it
   * was enabled.
   */
  fun setMatchParentHeight(match: Boolean): ContainerModel
  {
    matchParentHeight = match
    if (match)
    {
      clearFixedHeight()
      clearMinimumHeight()
    }
    return this
  }

  /**
   * Clears the fixed height, because the component would otherwise use the fixed height and apply
   * both.
   */
  fun setMinimumHeight(minHeight: Int): ContainerModel
  {
    minimumHeight = MNDimen.fromDimension(minHeight)
    matchParentHeight = false
    clearFixedHeight()
    return this
  }

  fun setMinimumHeightRes(@DimenRes minHeightRes: Int): ContainerModel
  {
    minimumHeight = MNDimen.fromDimensionRes(minHeightRes)
    matchParentHeight = false
    clearFixedHeight()
    return this
  }

  /**
   * When the flag is false, the border copies the fill color.
   */
  fun setSecondaryFillColor(includeBorderColor: Boolean): ContainerModel
  {
    backgroundColor = MNColor.fillSecondaryColor
    borderColor = if (includeBorderColor) MNColor.borderColor else backgroundColor
    return this
  }

  /**
   * Unlike setSecondaryFillColor, an excluded border here becomes black_alpha0 rather than the
   * fill color.
   */
  fun setSurfaceColor(includeBorderColor: Boolean): ContainerModel
  {
    backgroundColor = MNColor.surfaceColor
    borderColor = if (includeBorderColor) MNColor.borderColor else MNColor.black_alpha0
    return this
  }

  fun setWarningColor(): ContainerModel
  {
    backgroundColor = MNColor.fillWarningSubtleColor
    borderColor = MNColor.borderWarningColor

    return this
  }

}
