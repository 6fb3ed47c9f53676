/*
 * Renders one table-of-contents entry of a course as a grid card or a list row, chosen by
 * model.isGridView. TableOfContentsItemComponent works out the corner shape and background colour,
 * then passes them to GridViewItemLayout or ListItemLayout. Those layouts arrange the thumbnail,
 * status badge, title and an optional expand chevron or preview label. StatusIcon and
 * getTitleStyle read the same model flags (completed, current, locked, item type) and resolve them
 * in a fixed priority order, which keeps badge and title styling consistent for a given state.
 * Clicks go to the model's callbacks; the only state kept here is the chevron's animated rotation
 * and the remembered click lambdas.
 */
package com.syrino.android.features.course.compose.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.features.course.compose.models.TableOfContentsItemModel
import com.syrino.android.features.course.compose.styles.BaseGridStatusIconStyle
import com.syrino.android.features.course.compose.styles.BaseListStatusIconStyle
import com.syrino.android.features.course.compose.styles.BaseStatusIconStyle
import com.syrino.android.features.course.compose.styles.GridCompletedStatusIconStyle
import com.syrino.android.features.course.compose.styles.GridLockedStatusIconStyle
import com.syrino.android.features.course.compose.styles.ListCompletedStatusIconStyle
import com.syrino.android.features.course.compose.styles.ListLockedStatusIconStyle
import com.syrino.android.features.course.compose.styles.QuizStatusIconStyle
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Fixed height of the list-row thumbnail; its width follows from the HD aspect ratio, that is 48dp
 * × AspectRatio.HD.ratio.
 */
private val ThumbnailHeight = 48.dp
/**
 * Minimum height of the grid title row and of the list content area, so items with short titles
 * and no thumbnail keep a consistent tap target.
 */
private val MinItemHeight = 44.dp

/**
 * Resolves the two values both layouts need, then picks the layout from model.isGridView. Both
 * branches add the same test tag to the caller's modifier, so UI tests find items by one tag in
 * either view mode.
 */
@Composable
internal fun TableOfContentsItemComponent(
    model: TableOfContentsItemModel,
    modifier: Modifier = Modifier
) {
    // Zeroing one pair of corners lets neighbouring items join into one rounded block. TOP keeps
    // only the upper corners rounded and BOTTOM only the lower ones. BOTH rounds all four like the
    // theme's small shape, and any other value gives square corners.
    val borderRadius = when (model.roundedBorders) {
        TableOfContentItemRoundedBorders.TOP -> {
            MNTheme.shapes.small.copy(
                bottomEnd = CornerSize(0.dp),
                bottomStart = CornerSize(0.dp)
            )
        }

        TableOfContentItemRoundedBorders.BOTTOM -> {
            MNTheme.shapes.small.copy(
                topStart = CornerSize(0.dp),
                topEnd = CornerSize(0.dp)
            )
        }

        TableOfContentItemRoundedBorders.BOTH -> MNTheme.shapes.small
        else -> RoundedCornerShape(0.dp)
    }
    // The current item is highlighted with the theme's selected fill, which overrides the model's
    // card colour. The same colour also feeds the list fade-out overlay.
    val backgroundColor = if (model.isCurrent) {
        MNTheme.colors.fillSelected
    } else {
        model.cardBackgroundColor
    }
    // Fallback drawable for grid thumbnails. It is only passed to the grid layout; the list layout
    // builds an equivalent one itself.
    val emptyImage = ImageResourceId(
        R.drawable.empty_meditation_img,
        contentDescription = MNString.EMPTY
    )

    if (model.isGridView) {
        GridViewItemLayout(
            model,
            borderRadius,
            emptyImage,
            modifier.testTag("Table of Contents Item"),
            backgroundColor
        )
    } else {
        ListItemLayout(
            model,
            borderRadius,
            modifier.testTag("Table of Contents Item"),
            backgroundColor
        )
    }
}

/**
 * Card layout with an optional full-width thumbnail on top and a title row below. background and
 * clip use the same shape and come before clickable, so the fill is shaped and the ripple and
 * children are clipped to the corners.
 */
@Composable
private fun GridViewItemLayout(
    model: TableOfContentsItemModel,
    shape: Shape,
    defaultImage: ImageResourceId,
    modifier: Modifier,
    backgroundColor: Color
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, shape)
            .clip(shape)
            .clickable(onClick = model.onItemClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A current item insets the thumbnail and title row by spacing100, so the selected fill
        // shows as a frame around them. Other items run edge to edge. The row reuses this value
        // horizontally so its content lines up with the thumbnail.
        val thumbnailPadding = if (model.isCurrent) MNTheme.spaces.spacing100 else 0.dp

        // A null thumbnail URL drops the whole image block, leaving the card with only the title
        // row.
        model.thumbnailUrl?.let { imageUrl ->
            Box(
                modifier = Modifier.fillMaxWidth().padding(thumbnailPadding).testTag("Table of Contents Item Thumbnail"),
                contentAlignment = Alignment.TopStart,
            ) {
                // Width fills the card and height follows from the HD ratio, so cards of equal
                // width get equally tall thumbnails. This clip rounds the image separately from
                // the card shape.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(AspectRatio.HD.ratio)
                        .clip(MNTheme.shapes.small),
                    contentAlignment = Alignment.TopStart
                ) {
                    // CROP scaling fills the HD box, and the caller's placeholder is given as the
                    // default image.
                    val thumbnailImage = UrlImage(
                        url = imageUrl,
                        scale = ImageScale.CROP,
                        defaultImageId = defaultImage,
                        contentDescription = MNString.EMPTY
                    )

                    ImageComponent(
                        model = ImageModel(thumbnailImage)
                    )

                    // Darkens the bottom of the thumbnail so overlaid icons stay visible
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxSize()
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        StaticColors.black.copy(alpha = 0.25f)
                                    )
                                )
                            )
                    )

                    // Video items get a 32dp play badge in the lower-left corner, drawn over the
                    // darkening gradient.
                    if (model.isVideo) {
                        IconComponent(
                            model = IconModel(
                                iconResourceId = R.drawable.circle_play,
                                iconTint = MNTheme.colors.iconOnImage,
                                contentDescription = MNString.EMPTY
                            ),
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .padding(MNTheme.spaces.spacing150)
                                .size(32.dp)
                        )
                    }

                    // Completed items are washed out by a 40%-alpha white layer sized to the
                    // thumbnail. It is drawn after the play badge, so it fades the badge too.
                    if (model.isCompleted) {
                        Box(
                            modifier = Modifier.matchParentSize()
                                .background(color = StaticColors.white.copy(alpha = 0.4f))
                        )
                    }

                }
            }
        }

        // IntrinsicSize.Min makes the row as tall as its tallest child, so the Divider's
        // fillMaxHeight matches the title height instead of growing without bound. heightIn still
        // enforces MinItemHeight.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .heightIn(min = MinItemHeight)
                .fillMaxWidth()
                .padding(horizontal = thumbnailPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (model.statusIcon != null) {
                StatusIcon(model, isGridView = true)
                Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
            }

            // The pair's first element is the colour and its second the text style.
            val titleStyle = getTitleStyle(model)

            // weight(1f) gives the title all width left after the badge and chevron, which pushes
            // the chevron to the trailing edge. Titles longer than two lines are ellipsised.
            TextComponent(
                model = TextModel(
                    text = model.title,
                    color = titleStyle.first,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                ),
                textStyle = titleStyle.second,
                modifier = Modifier.weight(1f).padding(vertical = MNTheme.spaces.spacing150).testTag("Table of Contents Item Title")
            )

            if (model.showExpandIcon) {
                Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))

                // Animates between 0 and 90 degrees whenever isExpanded flips, turning the chevron
                // a quarter clockwise when expanded.
                val iconRotationAngle by animateFloatAsState(targetValue = if (model.isExpanded) 90f else 0f)

                // Thin vertical separator between the title and the chevron's tap area.
                Divider(
                    modifier = Modifier.fillMaxHeight().width(1.dp),
                    color = MNTheme.colors.border
                )

                // The content description switches between the expand and collapse strings to
                // match what a tap will do. remember(model) keeps one click lambda per model
                // value, so recompositions with an equal model reuse it. If onExpandIconClick is
                // null, a tap does nothing. This inner clickable takes the tap, so it does not
                // also trigger the card's onItemClick.
                IconComponent(
                    model = IconModel(
                        iconResourceId = R.drawable.icn_chevron_right_no_init,
                        iconTint = MNTheme.colors.icon,
                        contentDescription = if (model.isExpanded) MNString.fromStringRes(R.string.cd_collapse) else MNString.fromStringRes(R.string.cd_expand),
                    ),
                    modifier = Modifier
                        .clickable(onClick = remember(model) {
                            { model.onExpandIconClick?.invoke(model) }
                        })
                        .rotate(iconRotationAngle)
                        .padding(MNTheme.spaces.spacing050)
                        .size(16.dp)
                        .testTag("Table of Contents Item Expand Icon")
                )
            }
        }
    }
}

/**
 * Row layout that places, from start to end, the thumbnail, expand chevron, status badge, title
 * and optional preview label. These sit in a padded box of at least MinItemHeight. The outer box
 * applies the shaped background, clip and item click in the same order as the grid card, and also
 * hosts the fade-out overlay.
 */
@Composable
private fun ListItemLayout(
    model: TableOfContentsItemModel,
    shape: Shape,
    modifier: Modifier,
    backgroundColor: Color
) {

    val boxModifier = modifier
        .fillMaxWidth()
        .background(backgroundColor, shape)
        .clip(shape)
        .clickable(onClick = model.onItemClick)

    Box(modifier = boxModifier, contentAlignment = Alignment.TopStart) {

        Box(
            modifier = Modifier
                .padding(MNTheme.spaces.spacing100)
                .heightIn(min = MinItemHeight)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Without a thumbnail URL, both the image and its trailing spacer are skipped.
                model.thumbnailUrl?.let { imageUrl ->

                    val scale = ImageScale.CROP
                    val aspectRatio = AspectRatio.HD
                    val defaultImageId = ImageResourceId(
                        R.drawable.empty_meditation_img,
                        contentDescription = MNString.EMPTY
                    )

                    // Height is fixed at ThumbnailHeight and width derives from the HD ratio.
                    // Corners are clipped with a spacing050 radius, not the card shape.
                    Box(
                        modifier = Modifier.height(ThumbnailHeight).aspectRatio(aspectRatio.ratio).clip(RoundedCornerShape(MNTheme.spaces.spacing050)).testTag("Table of Contents Item Thumbnail"),
                        contentAlignment = Alignment.TopStart
                    ) {

                        // Here the aspect ratio is also passed to UrlImage, and ImageComponent
                        // fills the fixed box.
                        val thumbnailImage = UrlImage(
                            url = imageUrl,
                            scale = scale,
                            aspectRatio = aspectRatio,
                            defaultImageId = defaultImageId,
                            contentDescription = MNString.EMPTY
                        )

                        ImageComponent(
                            model = ImageModel(thumbnailImage),
                            modifier = Modifier.fillMaxSize()
                        )

                        // Completed items get a white wash over the thumbnail, using
                        // StaticColors.whiteAlpha60 rather than the grid's 40% alpha.
                        if (model.isCompleted) {
                            Box(
                                modifier = Modifier.matchParentSize()
                                    .background(color = StaticColors.whiteAlpha60)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))

                }

                if (model.showExpandIcon) {

                    // Collapsed items show the chevron turned -90 degrees, a quarter
                    // counter-clockwise; expanded items show it unrotated. The change animates
                    // when isExpanded flips.
                    val iconRotationAngle by animateFloatAsState(targetValue = if (model.isExpanded) 0f else -90f)

                    // Click handling matches the grid chevron: a lambda remembered per model calls
                    // the optional onExpandIconClick. The content description here is empty,
                    // whichever way the item is expanded.
                    IconComponent(
                        model = IconModel(
                            iconResourceId = R.drawable.icn_chevron_down,
                            iconTint = MNTheme.colors.icon,
                            contentDescription = MNString.EMPTY
                        ),
                        modifier = Modifier
                            .clickable(onClick = remember(model) {
                                { model.onExpandIconClick?.invoke(model) }
                            })
                            .padding(MNTheme.spaces.spacing050)
                            .size(16.dp)
                            .rotate(iconRotationAngle)
                            .testTag("Table of Contents Item Expand Icon")
                    )

                    Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
                }

                // StatusIcon keeps its default isGridView = false here, so list styles are chosen.
                if (model.statusIcon != null) {
                    StatusIcon(model)
                    Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
                }

                val textContent = model.title
                val textColor = getTitleStyle(model).first
                // List rows take the line limit from the model, whereas grid cards always allow
                // two lines.
                val textMaxLines = model.textMaxLines
                val textOverflow = TextOverflow.Ellipsis

                // weight(1f) lets the title take the leftover width, which keeps the preview label
                // pinned at the end.
                TextComponent(
                    model = TextModel(
                        text = textContent,
                        color = textColor,
                        maxLines = textMaxLines,
                        overflow = textOverflow
                    ),
                    textStyle = getTitleStyle(model).second,
                    modifier = Modifier.weight(1f).testTag("Table of Contents Item Title")
                )

                // A non-null previewButtonText adds a filled label after the title. The spacer
                // after it (spacing150) is wider than the one before it.
                if (model.previewButtonText != null) {
                    Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))

                    Box(
                        modifier = Modifier.background(MNTheme.colors.fillButtonTheme, shape = MNTheme.shapes.small)
                            .padding(horizontal = MNTheme.spaces.spacing100, vertical = MNTheme.spaces.spacing050),
                        contentAlignment = Alignment.TopStart
                    ) {
                        TextComponent(
                            model = TextModel(
                                text = model.previewButtonText,
                                color = MNTheme.colors.textOnButtonTheme
                            ),
                            textStyle = MNTheme.typography.labelSmallBold,
                        )
                    }

                    Spacer(modifier = Modifier.width(MNTheme.spaces.spacing150))
                }
            }
        }

        // The overlay is drawn after the content, so it sits on top. Its gradient runs from
        // transparent to the item's background colour. Float.POSITIVE_INFINITY as endY stretches
        // it to the bottom of the box, so the row fades into the card.
        if (!model.isGridView && model.showBottomFadeOut) {
            Box(modifier = Modifier
                .matchParentSize()
                .background(brush = Brush.verticalGradient(
                    colors = listOf(Color.Transparent, backgroundColor),
                    startY = 0f,
                    endY = Float.POSITIVE_INFINITY
                )))
        }
    }
}

/**
 * Draws the badge for model.statusIcon, styled by view mode and item state. Nothing is drawn when
 * statusIcon is null, though a style is still picked.
 */
@Composable
private fun StatusIcon(
    model: TableOfContentsItemModel,
    isGridView: Boolean = false
) {
    // Checks run in order and the first match wins: completed or current beats locked, and locked
    // beats quiz. A completed, locked quiz therefore gets the completed style, while a locked quiz
    // gets the locked style. Quiz styling is the same in both modes.
    val style: BaseStatusIconStyle = if (isGridView) {
        when {
            model.isCompleted || model.isCurrent -> GridCompletedStatusIconStyle()
            model.isLocked -> GridLockedStatusIconStyle()
            model.itemType == TableOfContentItemType.QUIZ -> QuizStatusIconStyle()
            else -> BaseGridStatusIconStyle()
        }
    } else {
        when {
            model.isCompleted || model.isCurrent -> ListCompletedStatusIconStyle()
            model.isLocked -> ListLockedStatusIconStyle()
            model.itemType == TableOfContentItemType.QUIZ -> QuizStatusIconStyle()
            else -> BaseListStatusIconStyle()
        }
    }
    // Box size, background, padding, tint and icon size all come from the chosen style, drawn on
    // the theme's small shape.
    model.statusIcon?.let {
        Box(
            modifier = Modifier
                .size(style.outerSize())
                .background(color = style.backgroundColor(), shape = MNTheme.shapes.small)
                .padding(style.padding()),
            contentAlignment = Alignment.Center
        ) {
            IconComponent(
                model = IconModel(iconResourceId = it, iconTint = style.tintColor(), contentDescription = MNString.EMPTY),
                modifier = Modifier.size(style.iconSize()),
            )
        }
    }
}

/**
 * Returns the title colour paired with its text style. Grid cards vary only the style, and only by
 * item type; list rows also react to locked, completed and current state.
 */
@Composable
private fun getTitleStyle(model: TableOfContentsItemModel): Pair<Color, MNTextStyle> {
    val mnTypography = MNTheme.typography
    val colors = MNTheme.colors

    // Every grid title uses textPrimary. Overview and section titles get headingSmall and all
    // others labelMediumBold, whatever their state.
    if (model.isGridView) {
        return when (model.itemType) {
            TableOfContentItemType.OVERVIEW, TableOfContentItemType.SECTION -> colors.textPrimary to mnTypography.headingSmall
            else -> colors.textPrimary to mnTypography.labelMediumBold
        }
    }

    // Locked is tested first, so a locked current lesson shows as plain body rather than bodyBold,
    // and a locked section loses its heading style.
    return when {
        model.isLocked -> colors.textPrimary to mnTypography.body
        model.itemType == TableOfContentItemType.OVERVIEW -> colors.textPrimary to mnTypography.headingSmall
        model.itemType == TableOfContentItemType.SECTION -> {
            // Completed sections keep headingSmall but switch to textSecondary.
            if (model.isCompleted) colors.textSecondary to mnTypography.headingSmall else colors.textPrimary to mnTypography.headingSmall
        }
        model.itemType == TableOfContentItemType.LESSON || model.itemType == TableOfContentItemType.QUIZ -> {
            // Completed is tested before current, so a lesson or quiz that is both completed and
            // current shows in textTertiary body, not bold.
            when {
                model.isCompleted -> colors.textTertiary to mnTypography.body
                model.isCurrent -> colors.textPrimary to mnTypography.bodyBold
                else -> colors.textPrimary to mnTypography.body
            }
        }
        else -> colors.textPrimary to mnTypography.body
    }
}
