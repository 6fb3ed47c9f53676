/*
 * Draws the profile header inside a collapsing toolbar. For a loaded person it stacks a cropped
 * background image, a spacer, and a column holding the avatar, the name, an optional milestone
 * emoji and an optional attribution line; while loading or empty it shows a shimmer instead. When
 * isExpanded is true, sizes, scales and paddings are interpolated from expandProgress; otherwise
 * they use collapsed values or the toolbar's own progress. The z-order of the image and the column
 * changes as the toolbar's collapsedAmount grows, and offsetState moves the column vertically when
 * interaction is on.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.zIndex

import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.toPx
import com.syrino.android.features.gamification.components.MilestoneEmojiComponent
import com.syrino.android.features.gamification.data.GamificationMilestoneData
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.memberStatusIndicator
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarScope
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlin.math.roundToInt

/**
 * Holds every input the header needs and acts as a composable function with a
 * CollapsingToolbarScope receiver, so an instance can be handed wherever such a content lambda is
 * expected. The values are fixed for the instance, except offsetState, which is read as state
 * inside the column's graphicsLayer block.
 */
internal class ProfileHeaderContent(
    private val personState: PersonState,
    private val userScope: MNUserScope,
    private val toolbarLayoutState: CollapsingToolbarLayoutState,
    private val followButtonState: FollowButtonState,
    private val onFollowClick: () -> Unit,
    private val isExpanded: Boolean,
    private val expandProgress: Float,
    private val isInteractive: Boolean,
    private val userId: Long,
    private val offsetState: MutableFloatState,
    private val milestones: List<GamificationMilestoneData>
) : @Composable CollapsingToolbarScope.() -> Unit {
    @Composable
    override fun invoke(scope: CollapsingToolbarScope) {
        // Runs the body with the collapsing toolbar scope as receiver, so calls below can use its
        // members.
        with(scope) {
            // Binds the state once, so the smart cast in each branch works on the same value.
            when (val state = personState) {
                is PersonState.Success -> {
                    val person = state.person

                    // Title is drawn only for a loaded person; the empty and loading branches pass
                    // the same user scope and toolbar state to the shimmer instead.
                    Title(
                        userScope = userScope,
                        toolbarState = toolbarLayoutState.toolbarState,
                        personState = personState,
                        followButtonState = followButtonState,
                        onFollowClick = onFollowClick
                    )

                    // With fraction 0 the lerp returns expandedContentHeight, and with 1 it
                    // returns collapsedContentHeight. For example, 300dp and 200dp at
                    // expandProgress 0.25 give 275dp, rounded to an Int. That Int is turned back
                    // into dp below for the image height, the showBottom test and the avatar
                    // padding.
                    val headerHeight = if (isExpanded) {
                        lerp(expandedContentHeight, collapsedContentHeight, expandProgress).value.roundToInt()
                    } else {
                        collapsedContentHeight.value.roundToInt()
                    }

                    // The toolbar height used in the layout math is 70 percent of full at
                    // expandProgress 0 and full at 1; a 56dp toolbar at 0.5 gives 47.6dp.
                    val scaledToolbarHeight = if (isExpanded) {
                        lerp(
                            start = (collapsedToolbarHeight * 0.7f),
                            stop = collapsedToolbarHeight,
                            fraction = expandProgress
                        )
                    } else {
                        collapsedToolbarHeight
                    }

                    // The image request is sized to the screen width and the rounded collapsed
                    // content height, while the displayed height follows headerHeight, so the
                    // requested path does not change with expand progress.
                    ImageComponent(
                        model = ImageModel(
                            image = UrlImage(
                                url = ImgUtil.generateImagePath(
                                    inputImagePath = person.backgroundImageUrl,
                                    maxWidth = LocalConfiguration.current.screenWidthDp,
                                    maxHeight = collapsedContentHeight.value.roundToInt(),
                                    imageScale = ImageScale.CROP
                                ),
                                scale = ImageScale.CROP,
                                aspectRatio = AspectRatio.ULTRA_WIDE,
                                contentDescription = MNString.EMPTY
                            ),
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(headerHeight.dp)
                            .clickable { PrimaryMediaModal.show(person) }
                            .parallax(
                                1f,
                                dimensionResource(2131167237).toPx().roundToInt()
                            )
                            .zIndex(2f)
                            .conditional(
                                toolbarLayoutState.toolbarState.isCollapsed(),
                                modifier = {
                                    zIndex(2f)
                                }
                            )
                            .semantics {
                                contentDescription = ""
                            },
                    )

                    // The same dimension resource sets the image's parallax offset above and is
                    // added to the spacer height here.
                    val headerOffset = dimensionResource(2131167237)
                    Spacer(
                        modifier = Modifier.height(
                            if (isExpanded) {
                                // The spacing150 part grows with expandProgress, from zero at 0 to
                                // its full size at 1, while headerOffset is always added in full.
                                MNTheme.spaces.spacing150 * expandProgress + headerOffset
                            } else {
                                MNTheme.spaces.spacing150 + headerOffset
                            }
                        )
                    )

                    // True once the toolbar's collapsedAmount, minus the scaled toolbar height,
                    // exceeds the header height; the column then gets zIndex 1 instead of 2. For
                    // example, a collapsedAmount of 400, a 56dp toolbar and a 300dp header give
                    // 344dp, which is above 300dp, so showBottom is true.
                    val showBottom = (
                            toolbarLayoutState.toolbarState.collapsedAmount.dp - scaledToolbarHeight
                            ) > headerHeight.dp

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .alignment(Alignment.BottomCenter, Alignment.BottomCenter)
                            .zIndex(if (showBottom) 1f else 2f)
                            .conditional(
                                condition = toolbarLayoutState.toolbarState.progress < 0.05f,
                                modifier = {
                                    zIndex(2f)
                                }
                            )
                            .conditional(
                                condition = isInteractive,
                                modifier = {
                                    graphicsLayer {
                                        // Because floatValue is read inside the graphicsLayer
                                        // block, offset changes update the layer's translation
                                        // without recomposing this content; the block is only
                                        // applied when isInteractive is true.
                                        translationY = offsetState.floatValue
                                    }
                                }
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // When expanded, avatarScale goes from 0.7 to 1.0 as expandProgress rises.
                        // Otherwise it follows the toolbar progress clamped to that range, so
                        // progress 0.4 gives 0.7 and progress 0.85 gives 0.85.
                        val avatarScale = if (isExpanded) {
                            lerp(start = 0.7f, stop = 1.0f, fraction = expandProgress)
                        } else {
                            toolbarLayoutState.toolbarState.progress.coerceIn(0.7f, 1.0f)
                        }

                        // The scale uses a bottom-centre transform origin, so the avatar shrinks
                        // toward its lower edge and stays visually next to the name row.
                        // graphicsLayer scaling changes only drawing, not the measured size.
                        // onClick opens the same media modal as the background image.
                        SingleAvatarComponent(
                            model = SingleAvatarModel(
                                imageModel = ImageModel.simpleAvatarImageModel(person.avatarUrl),
                                indicatorType = memberStatusIndicator(person.id)
                            ),
                            style = MemberAvatarStyle(
                                size = avatarSize
                            ),
                            modifier = Modifier
                                .padding(
                                    top = if (isExpanded) {
                                        // At expandProgress 0 the avatar has no top padding; at 1
                                        // it sits headerHeight minus the scaled toolbar height
                                        // down, which is the value the collapsed branch uses
                                        // directly.
                                        lerp(
                                            start = 0.dp,
                                            stop = (headerHeight.dp - scaledToolbarHeight),
                                            fraction = expandProgress
                                        )
                                    } else {
                                        headerHeight.dp - scaledToolbarHeight
                                    }.coerceAtLeast(0.dp)
                                )
                                .graphicsLayer(
                                    scaleX = avatarScale,
                                    scaleY = avatarScale,
                                    transformOrigin = TransformOrigin(0.5f, 1.0f)
                                )
                                .parallax(1f)
                                .testTag("Profile Avatar"),
                            onClick = { PrimaryMediaModal.show(person) }
                        )

                        // The row's scale runs from 0.90909094 at expandProgress 0 to 1.0 at 1,
                        // and stays at 1.0 when not expanded; like the avatar's, it changes
                        // drawing only, not layout.
                        val gap10 = if (isExpanded) {
                            lerp(start = 0.90909094f, stop = 1.0f, fraction = expandProgress)
                        } else {
                            1.0f
                        }

                        Row(
                            modifier = Modifier
                                .padding(
                                    start = MNTheme.spaces.spacing200,
                                    top = MNTheme.spaces.spacing150,
                                    end = MNTheme.spaces.spacing200
                                )
                                .graphicsLayer(
                                    scaleX = gap10,
                                    scaleY = gap10
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The name is drawn in headingExtraLarge, and any emoji badge follows
                            // it on the same vertically centred row.
                            TextComponent(
                                TextModel(
                                    person.fullName.toMNString(),
                                    color = MNTheme.colors.neutralHigh,
                                ),
                                style = MNTheme.typography.headingExtraLarge
                            )

                            // Milestone emoji badge
                            if (person.gamificationMilestoneDay > 0) {
                                // Takes the first milestone whose day equals the person's
                                // milestone day. If none matches, String.empty() is passed as the
                                // emoji, and the spacer and component are still composed.
                                val milestone = milestones.find { it.day == person.gamificationMilestoneDay }
                                val emoji = milestone?.emoji ?: String.empty()
                                HorizontalSpacer050()
                                MilestoneEmojiComponent(
                                    MilestoneEmojiComponentModel(
                                        emoji = emoji,
                                        textStyle = MNTheme.typography.headingSmall,
                                        fontSize = 24.dp,
                                        color = MNTheme.colors.fillSecondary
                                    )
                                )
                            }
                        }

                        // The attribution line and its spacer are only composed when the title
                        // built from the thin person is not blank.
                        val attribution = person.toPersonThin().getAttributionTitle()
                        if (attribution.isNotBlank()) {
                            VerticalSpacer050()
                            TextComponent(
                                TextModel(
                                    text = attribution,
                                    color = MNTheme.colors.neutralMedium,
                                ),
                                style = MNTheme.typography.labelMedium
                            )
                        }
                    }
                }

                // Empty and Loading both render the shimmer, so an empty person looks the same as
                // one that is still loading.
                PersonState.Empty -> {
                    LoadingPersonShimmer(
                        userScope = userScope,
                        toolbarState = toolbarLayoutState.toolbarState
                    )
                }

                is PersonState.Error -> {
                }

                PersonState.Loading -> {
                    LoadingPersonShimmer(
                        userScope = userScope,
                        toolbarState = toolbarLayoutState.toolbarState
                    )
                }
            }
        }
    }
}
