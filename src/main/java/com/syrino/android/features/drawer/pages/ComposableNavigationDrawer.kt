/*
 * Builds a Compose navigation drawer: a scaffold whose top bar is a header drawn from a
 * NavigationDrawerState and whose body is a lazy list filled by NavigationDrawerLambda. The header
 * shows a tappable network name and, when the state's isLanritorEnabled flag is set, a small
 * profile avatar with a count badge. Every click handler, string, flag and the avatar URL is read
 * from the state, so these composables only lay them out. solmeBexItem lets list builders add one
 * tappable text row at a time.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.component.button.ButtonRowStyle
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.extensions.toHexString
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.BasicAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer200
import com.syrino.android.ui.components.semantics.semanticBackgroundColor
import drawer2.NavigationDrawerLambda

/**
 * When no state is passed, the default is remembered, so the same instance survives recomposition;
 * a caller that passes its own state keeps ownership of it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SolmeBexNavigationDrawer(
    modifier: Modifier = Modifier,
    state: NavigationDrawerState = remember { NavigationDrawerState() }
) {
    // The scroll position is remembered here, so it persists across recompositions but starts at
    // the top again once the drawer leaves composition.
    val scrollState = remember { LazyListState() }

    // Turning on testTagsAsResourceId at the root exposes the testTag values set further down as
    // resource ids to UI test tools. The list is padded by the scaffold's padding values so its
    // first row starts below the header bar.
    Scaffold(
        modifier = modifier
            .semantics { testTagsAsResourceId = true },
        topBar = { state.Header() },
        backgroundColor = MNTheme.colors.fillHeaderTheme,
        content = { paddingValues ->
            LazyColumn(
                modifier =
                    Modifier
                        .padding(paddingValues),
                state = scrollState
            ) {
                // The drawer's items in display order (NavigationDrawerLambda's content kind).
                NavigationDrawerLambda(state, 1).invoke(this)
            }
        }
    )
}

@Composable
internal fun AdaptiveNetworkName(string: MNString, color: Color, modifier: Modifier) {
    BoxWithConstraints(modifier = modifier) {
        // With maxLines = 1 and the default overflow, a long network name is clipped rather than
        // wrapping onto a second line.
        Text(text = string.get(), color = color, maxLines = 1)
    }
}

/** Records the colour drawn behind a node in its semantics (as a hex string), as the app's other drawn colours are. */
private fun SemanticsPropertyReceiver.drawSemantics(backgroundColor: Int) {
    semanticBackgroundColor = backgroundColor.toHexString()
}

@Composable
internal fun NavigationDrawerState.Header() {
    val theme = MNTheme
    // The header uses the same colour as the scaffold background, so the bar and the area behind
    // the list look like one surface.
    val headerColor = theme.colors.fillHeaderTheme

    // The background is applied before statusBarsPadding, so the colour fills the area under the
    // status bar while the row itself is pushed below it.
    val headerModifier = Modifier
        .fillMaxWidth()
        .background(headerColor)
        .statusBarsPadding()
        .semantics {
            // The colour is converted to an ARGB int before being recorded, so tests can read the
            // exact header colour that is drawn.
            drawSemantics(backgroundColor = headerColor.toArgb())
        }

    Column(
        modifier = headerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(theme.spaces.spacing200),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Giving the network button weight(1f) lets it take whatever width is left, so the
            // avatar, when shown, keeps its own size at the end of the row.
            ButtonRowComponent(
                onClick = { this@Header.switchNetworkClickHandler() },
                modifier = Modifier
                    .weight(1f)
                    .testTag("Switch Networks Item"),
                style = ButtonRowStyle.NetworkSwitcherHeader
            ) {
                AdaptiveNetworkName(
                    string = this@Header.networkName,
                    color = MNTheme.colors.textPrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
            // When the flag is off, neither the spacer nor the avatar is composed, and the network
            // button fills the whole row.
            if (this@Header.isLanritorEnabled) {
                HorizontalSpacer200()
                this@Header.ProfileAvatarButton()
            }
        }
    }
}

@Composable
internal fun NavigationDrawerState.ProfileAvatarButton() {
    val theme: MNTheme = MNTheme

    Row(
        modifier = Modifier
            .padding(vertical = theme.spaces.spacing100)
            .testTag("Drawer Header Profile Avatar"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The avatar is drawn at NANO size, and tapping it calls the state's
        // profileAvatarClickHandler, passed as the trailing lambda.
        SingleAvatarComponent(
            model = SingleAvatarModel(
                imageModel = ImageModel(
                    image = UrlImage(
                        url = this@ProfileAvatarButton.profileAvatarUrl.get(),
                        aspectRatio = AspectRatio.SQUARE,
                        // The person placeholder while the member's photo loads, or when it can't.
                        placeholder = ImageResourceId(R.drawable.ic_person_placeholder),
                        contentDescription = MNString.fromStringRes(R.string.user_accessibility_section)
                    )
                )
            ),
            style = BasicAvatarStyle(size = AvatarSize.NANO)
        ) { this@ProfileAvatarButton.profileAvatarClickHandler() }
        // The badge is only shown for a count above zero, so a count of 0 or below draws nothing.
        // Modifier.offset moves it only where it is drawn: the Row still reserves its slot after
        // the avatar, and shifting it up by spacing100 places it over the row's own vertical
        // padding.
        if (this@ProfileAvatarButton.profileBadgeCount > 0) {
            // Badge overlaps the avatar's top-left corner
            NumberActivityIndicator(
                count = this@ProfileAvatarButton.profileBadgeCount,
                modifier = Modifier.offset(
                    x = -theme.spaces.spacing100,
                    y = -theme.spaces.spacing100
                )
            )
        }
    }
}

/**
 * Each call adds exactly one item without a key, so the rows are identified by their position in
 * the list. The text uses the default colour, unlike the header's textPrimary.
 */
internal fun LazyListScope.solmeBexItem(
    string: MNString,
    function: () -> Unit,
    modifier: Modifier
) {
    item {
        ButtonRowComponent(
            onClick = function,
            modifier = modifier
        ) {
            Text(text = string.get())
        }
    }
}
