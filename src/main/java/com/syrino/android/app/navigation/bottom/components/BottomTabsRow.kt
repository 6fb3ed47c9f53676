/*
 * Draws a full-width bar of bottom navigation tabs, one cell per tab, and highlights the tab whose
 * index matches the pager's current page with a filled pill. Each tab shows an icon from a URL or
 * a tinted drawable, its name underneath, and an optional activity badge. Taps go to
 * onTabSelected; nothing here moves the pager, so the caller decides how selection changes the
 * page. During composition each tab's pendingRerender flag is cleared, and after layout the pill's
 * measured size is written back into the tab object.
 */
package com.syrino.android.app.navigation.bottom.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import com.syrino.android.app.component.indicators.ActivityIndicatorType
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.BasicAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BottomTabsRow(
    pagerState: PagerState,
    tabs: List<BottomNavigationTab>,
    onTabSelected: (BottomNavigationTab) -> Unit,
) {
    // Clamps the pager page into the tab range, so a pager on page 5 with three tabs highlights
    // the last tab (index 2) instead of none.
    val currentIndex = pagerState.currentPage.coerceIn(0, tabs.lastIndex)
    // The context is needed to turn each tab's contentDescription into the visible label text.
    val context = LocalContext.current
    // SpaceBetween pins the first and last tabs to the padded edges and spreads the remaining free
    // space evenly between the tabs.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MNTheme.colors.surface)
            .padding(
                horizontal = MNTheme.spaces.spacing300,
                vertical = MNTheme.spaces.spacing100
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every tab's pendingRerender flag is reset each time the row composes, whether or not
        // that tab is selected.
        tabs.forEachIndexed { index, tab ->
            tab.pendingRerender = false

            val isSelected = index == currentIndex
            // An Int argument is a percentage, so 50 rounds each end into a half circle and gives
            // the pill shape.
            val tabShape = RoundedCornerShape(50)
            // Only the selected tab gets a filled background; the other tabs get an empty Modifier
            // and draw no background.
            val backgroundModifier = if (isSelected)
                Modifier.background(MNTheme.colors.fillSelected, shape = tabShape)
            else
                Modifier

            // With fill set to false, each tab's equal share of the width is a limit, not a forced
            // size, so a narrow tab stays narrow.
            Box(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag(tab.testTag)
                    .semantics {
                        // Exposes the selected state to accessibility services and UI tests, which
                        // otherwise could only see the colour difference.
                        selected = isSelected
                    },
                contentAlignment = Alignment.Center
            ) {
                // The name sits under the pill, on one line; it may reach past the tab's share of the width.
                Column(Modifier.clickable { onTabSelected(tab) }, horizontalAlignment = Alignment.CenterHorizontally) {
                // Modifier order matters here: the background is drawn with the shape, the clip
                // keeps the click ripple inside the pill, and the padding after clickable keeps
                // the padded area inside the touch target.
                Column(
                    modifier = backgroundModifier
                        .then(
                            Modifier
                                .clip(tabShape)
                                .clickable { onTabSelected(tab) }
                                .padding(
                                    horizontal = MNTheme.spaces.spacing200,
                                    vertical = MNTheme.spaces.spacing100
                                )
                                .onGloballyPositioned {
                                    // Writes only when the measured width or height has changed,
                                    // so repeated layout passes with the same size leave the tab
                                    // untouched.
                                    if (tab.sizeMatches(it.size.width, it.size.height).not()) {
                                        tab.updateSizes(it.size.width, it.size.height)
                                    }
                                }
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A URL icon wins when a tab has both kinds of icon; a tab with neither gets
                    // no icon, and its pill holds only padding.
                    when {
                        // URL icons are shown at nano avatar size with a square aspect ratio.
                        tab.hasIconUrl ->
                            SingleAvatarComponent(
                                model = SingleAvatarModel(
                                    imageModel = ImageModel(
                                        UrlImage(
                                            url = tab.iconUrl,
                                            aspectRatio = AspectRatio.SQUARE,
                                            contentDescription = tab.contentDescription
                                        )
                                    )
                                ),
                                style = BasicAvatarStyle(size = AvatarSize.NANO)
                            )
                        // Drawable icons are tinted with the tab's own colour and use the same
                        // nano size, so both kinds of icon line up.
                        tab.hasDrawableResId ->
                            SingleAvatarComponent(
                                model = SingleAvatarModel(
                                    imageModel = ImageModel(
                                        ImageResourceId(
                                            tab.iconDrawableResId,
                                            colorFilter = ColorFilter.tint(tab.iconDrawableColor),
                                            contentDescription = tab.contentDescription
                                        )
                                    )
                                ),
                                style = BasicAvatarStyle(size = AvatarSize.NANO)
                            )
                    }
                }
                    // The tab's name shows under its icon; the same words are its content description.
                    Text(
                        text = tab.contentDescription.get(context),
                        modifier = Modifier.wrapContentWidth(unbounded = true),
                        style = MNTheme.typography.labelSmall.style,
                        color = if (isSelected) MNTheme.colors.textPrimary else MNTheme.colors.textSecondary,
                        softWrap = false,
                        maxLines = 1
                    )
                }
                // The badge sits in the Box beside the label column, centred by default, and the
                // offset moves it right and up so it overlaps the icon's upper-right area.
                when (val style = tab.indicatorStyle) {
                    is BottomNavigationTab.IndicatorStyle.COUNT ->
                        NumberActivityIndicator(
                            count = style.count,
                            modifier = Modifier
                                .offset(
                                    x = MNTheme.spaces.spacing150,
                                    y = -MNTheme.spaces.spacing150
                                )
                                .testTag("Bottom Tab Activity Count")
                        )
                    // The dot reuses the number indicator with a count of 0 and the Dot type, so
                    // no number is shown.
                    BottomNavigationTab.IndicatorStyle.DOT ->
                        NumberActivityIndicator(
                            count = 0,
                            modifier = Modifier
                                .offset(
                                    x = MNTheme.spaces.spacing150,
                                    y = -MNTheme.spaces.spacing150
                                )
                                .testTag("Bottom Tab Activity Dot"),
                            type = ActivityIndicatorType.Dot
                        )
                    // Tabs with no indicator draw nothing next to the icon.
                    BottomNavigationTab.IndicatorStyle.NONE -> { }
                }
            }
        }
    }
}
