/*
 * Bundles many small UI pieces into one function object of three untyped arguments, and its
 * integer kind picks which piece runs: a layout measure block, composable content with a receiver,
 * or a composable modifier transform. invoke casts the three arguments to the types the chosen
 * branch needs. Measure branches expect a MeasureScope, a Measurable and Constraints. Content
 * branches expect a receiver, a Composer and an Int of change flags, and modifier branches expect
 * a Modifier, a Composer and flags. Content and modifier lambdas are run through two helpers that
 * call them as plain three-argument functions. Measure branches hand placement to
 * OffsetLayoutBlock along with a selector number.
 */
package app.compose3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.material3.internal.HorizontalSemanticsBoundsPadding
import androidx.compose.material3.internal.VerticalSemanticsBoundsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.blendModes
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.NetworkCreateSize
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SeeMoreSize
import com.syrino.android.features.feed.screens.ComposableSingletonSupplier
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.profile.models.CurrentUserGamificationSummaryState
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.screens.Profile
import com.syrino.android.features.profile.screens.ProfileCallbacks
import com.syrino.android.features.profile.screens.ProfileNavigationActions
import com.syrino.android.features.profile.screens.ProfileScreen
import com.syrino.android.features.profile.screens.ProfileScreenClickHandler
import com.syrino.android.features.profile.screens.previewPerson
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer025
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.ContextualActionSupplier
import app.ui.callbacks.BorderTokens
import app.compose.lambda.OffsetLayoutBlock
import theme.ThemeColorLookup
import themecolors.ThemeColorSource

/**
 * Dispatches to one of several composable, modifier and layout lambdas, selected by [kind].
 */
class ComposeLambda(val kind: Int) : Function3<Any?, Any?, Any?, Any> {

    /**
     * The casts are not checked against kind, so passing the wrong argument types for the chosen
     * branch fails with ClassCastException at the cast. Content branches return Unit, modifier
     * branches return the new Modifier, and measure branches return the MeasureResult.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Any kind not listed, including negatives and 29 upward, falls to the else branch and
        // renders the footer item.
        when (kind) {
            // Kinds 0 and 27 share the square measure and differ only in the selector passed on to
            // OffsetLayoutBlock: 5 here, 9 for kind 27.
            0 -> return measureSquareLayout(p1 as MeasureScope, p2 as Measurable, p3 as Constraints, 5)
            // Kinds 1 and 2 take a ColumnScope receiver, but their content builds its own Column
            // or Row and never reads the scope.
            1 -> return invokeComposable<ColumnScope>(p1, p2, p3) { buildNetworkCreateContent(this) }
            2 -> return invokeComposable<ColumnScope>(p1, p2, p3) { buildSeeMoreContent(this) }
            // Kinds 3, 4 and 6 each pad or shrink the measured size by a pixel amount taken from a
            // Dp token.
            3 -> return measureHorizontalOffsetLayout(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            4 -> return measureVerticalOffsetLayout(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            5 -> return invokeComposable<RowScope>(p1, p2, p3) { buildOptionalLabel(this) }
            6 -> return measureHorizontalBorderOffset(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            7 -> return invokeComposable<SmallDialogScope>(p1, p2, p3) { buildSmallDialogContent(this) }
            // For kinds 8 and 9 the receiver is a data item, a MemberData or an Event, rather than
            // a layout scope.
            8 -> return invokeComposable<MemberData>(p1, p2, p3) { buildChipItem(this) }
            9 -> return invokeComposable<Event>(p1, p2, p3) { render(this) }
            // Kinds 10 to 15 each render the profile screen with one fixed mix of person,
            // supplemental, similarities and follow states.
            10 -> return invokeComposable<MNUserScope>(p1, p2, p3) { buildProfileScreenNoOp(this) }
            11 -> return invokeComposable<MNUserScope>(p1, p2, p3) { buildProfileScreenNoDataStates(this) }
            12 -> return invokeComposable<MNUserScope>(p1, p2, p3) { buildProfileScreenLoadingTopGrid(this) }
            13 -> return invokeComposable<MNUserScope>(p1, p2, p3) { buildProfileScreenErrorTopGrid(this) }
            14 -> return invokeComposable<MNUserScope>(p1, p2, p3) { buildProfileScreenLoadingMidGrid(this) }
            15 -> return invokeComposable<MNUserScope>(p1, p2, p3) { buildProfileScreenErrorMidGrid(this) }
            16 -> return invokeComposable<RowScope>(p1, p2, p3) { buildEditIconRow(this) }
            17 -> return invokeComposable<RowScope>(p1, p2, p3) { buildHeadingText(this) }
            18 -> return invokeComposable<RowScope>(p1, p2, p3) { buildSecondEditIconRow(this) }
            // Kinds 19 to 22 return the transformed Modifier instead of Unit.
            19 -> return invokeComposableModifier(p1, p2, p3) { applySurfaceBackground(this) }
            20 -> return invokeComposableModifier(p1, p2, p3) { applyBlurModifier(this) }
            21 -> return invokeComposableModifier(p1, p2, p3) { applyHiddenAlpha(this) }
            22 -> return invokeComposableModifier(p1, p2, p3) { applySupplementalBackground(this) }
            23 -> return invokeComposable<SmallDialogScope>(p1, p2, p3) { buildSmallDialogActions(this) }
            24 -> return invokeComposable<FlowRowScope>(p1, p2, p3) { buildBlendModeTintSamples(this) }
            25 -> return invokeComposable<FlowRowScope>(p1, p2, p3) { buildBlendModeBorderedSamples(this) }
            // Composition change that has nothing to apply.
            26 -> return Unit
            27 -> return measureSquareLayout(p1 as MeasureScope, p2 as Measurable, p3 as Constraints, 9)
            28 -> return invokeComposable<LazyItemScope>(p1, p2, p3) { buildHeaderItem(this) }
            else -> return invokeComposable<LazyItemScope>(p1, p2, p3) { buildFooterItem(this) }
        }
    }

    /** Runs a composable lambda with the receiver, composer and change flags handed in by the caller. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> invokeComposable(
        receiver: Any?,
        composer: Any?,
        changed: Any?,
        content: @Composable T.() -> Unit
    ): Any {
        (content as (T, Composer, Int) -> Unit).invoke(receiver as T, composer as Composer, changed as Int)
        // Unit is returned because invoke must yield Any, and the content lambda itself produces
        // nothing.
        return Unit
    }

    /** Runs a composable modifier transform with the composer and change flags handed in by the caller. */
    @Suppress("UNCHECKED_CAST")
    private fun invokeComposableModifier(
        modifier: Any?,
        composer: Any?,
        changed: Any?,
        transform: @Composable Modifier.() -> Modifier
    ): Any =
        (transform as (Modifier, Composer, Int) -> Modifier)
            .invoke(modifier as Modifier, composer as Composer, changed as Int)

    /**
     * Centers a bold text of at most two lines above a community icon, inside a column that fills
     * the available space with a 10 dp inset.
     */
    @Composable
    private fun buildNetworkCreateContent(scope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The text color comes from ThemeColorSource, which is given the theme and the current
            // composer.
            TextComponent(
                TextModel(
                    stringResource(R.string.network_picker_fragment_item_small_create_text).toMNString(),
                    color = ThemeColorSource.textColor(MNTheme, currentComposer, 6),
                    maxLines = 2
                ),
                style = MNTheme.typography.bodyBold
            )
            VerticalSpacer100()
            // The icon is sized by NetworkCreateSize and tinted with the theme icon color.
            IconComponent(
                IconModel(iconResourceId = R.drawable.ic_community, iconTint = MNTheme.colors.icon, contentDescription = MNString.EMPTY),
                modifier = Modifier.size(NetworkCreateSize)
            )
        }
    }

    /**
     * Lays out an upper-cased label and a right chevron side by side, centered both ways in a
     * full-size row with a 10 dp inset.
     */
    @Composable
    private fun buildSeeMoreContent(scope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxSize()
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Kotlin's uppercase() is locale-independent, so the label casing does not change with
            // the device language.
            TextComponent(
                TextModel(
                    stringResource(R.string.common_see_more).uppercase().toMNString(),
                    color = ThemeColorLookup.labelColor(MNTheme, currentComposer, 6), maxLines = 1
                ),
                style = MNTheme.typography.labelSmallBold
            )
            HorizontalSpacer025()
            // The chevron uses the muted icon tint, which sets it apart from the network-create
            // icon.
            IconComponent(
                IconModel(iconResourceId = R.drawable.ic_chevron_right, iconTint = MNTheme.colors.iconMuted, contentDescription = MNString.EMPTY),
                modifier = Modifier.size(SeeMoreSize)
            )
        }
    }

    @Composable
    private fun buildOptionalLabel(scope: RowScope) {
        // The label string is looked up by raw resource id and drawn in the theme's bold medium
        // label style.
        Text(
            stringResource(2131953102),
            style = MNTheme.typography.labelMediumBold.style
        )
    }

    @Composable
    private fun buildSmallDialogContent(scope: SmallDialogScope) {
        // The title string is formatted with the bundle name from InternalOnboarding.paymentInfo,
        // and that value is read again on each composition.
        scope.Title(MNString.fromStringRes(2131951699, InternalOnboarding.paymentInfo.bundle.name))
        // The action handler is remembered without a key, so every recomposition reuses one
        // instance instead of allocating a new handler.
        scope.GutterActions(MNString.fromStringRes(2131952122), remember { ComposableSingletonSupplier(9) })
    }

    @Composable
    private fun buildChipItem(member: MemberData) {
        // The chip shows the member's avatar, loaded from its URL, fit into a square and labelled
        // with the member's full name.
        val image = UrlImage(member.avatarUrl, ImageScale.FIT, AspectRatio.SQUARE, contentDescription = MNString.EMPTY)
        val model = ChipModel(size = ChipSize.Large, leadingIcon = image, label = member.fullName.toMNString())
        // remember is keyed on member, so the handler is rebuilt when a different member is passed
        // and a reused slot never fires for the previous one.
        ChipComponent(model, onClick = remember(member) { ProfileScreenClickHandler(member, 0) })
    }

    /**
     * Shows a full-width mini event card that is clickable as a whole. Its handler is keyed on the
     * event, like the member chip, but uses selector 1 where the chip uses 0.
     */
    @Composable
    private fun render(event: Event) {
        MiniEventCardComponent(
            event,
            Modifier.fillMaxWidth().clickable(onClick = remember(event) { ProfileScreenClickHandler(event, 1) })
        )
    }

    /**
     * Renders a loaded person, empty supplemental and similarities sections, a not-following
     * button and an empty gamification summary through the Profile extension on the user scope,
     * with its final flag set to true.
     */
    @Composable
    private fun buildProfileScreenNoOp(scope: MNUserScope) {
        // The scroll and collapsing-toolbar states are remembered, so scroll position and toolbar
        // collapse survive recomposition.
        val scrollState = rememberScrollState()
        val toolbarState = rememberCollapsingToolbarLayoutState()
        // The person state itself is rebuilt on each composition, and only its callbacks object is
        // remembered.
        val personState = PersonState.Success(previewPerson, remember { ProfileCallbacks(4) })
        val supplementalDataState = SupplementalDataState.Empty(remember { ProfileNavigationActions(0) })
        val similaritiesState = SimilaritiesState.Empty(remember { ProfileNavigationActions(1) })
        val onFollow = remember { ProfileNavigationActions(2) }
        scope.Profile(
            scrollState, personState, supplementalDataState, similaritiesState,
            FollowButtonState.NotFollowing(onFollow),
            CurrentUserGamificationSummaryState.Empty(), toolbarState, true
        )
    }

    /**
     * Uses the same mix of states as kind 10. Only the handler objects differ: ProfileCallbacks
     * selector 3 and ComposableSingletonSupplier selectors 23 to 25.
     */
    @Composable
    private fun buildProfileScreenNoDataStates(scope: MNUserScope) {
        val scrollState = rememberScrollState()
        val toolbarState = rememberCollapsingToolbarLayoutState()
        val personState = PersonState.Success(previewPerson, remember { ProfileCallbacks(3) })
        val supplementalDataState = SupplementalDataState.Empty(remember { ComposableSingletonSupplier(23) })
        val similaritiesState = SimilaritiesState.Empty(remember { ComposableSingletonSupplier(24) })
        val onFollow = remember { ComposableSingletonSupplier(25) }
        scope.Profile(
            scrollState, personState, supplementalDataState, similaritiesState,
            FollowButtonState.NotFollowing(onFollow),
            CurrentUserGamificationSummaryState.Empty(), toolbarState, true
        )
    }

    /**
     * Calls ProfileScreen directly with id 1L, the person in PersonState.Loading and the flag
     * false, and every other section empty.
     */
    @Composable
    private fun buildProfileScreenLoadingTopGrid(scope: MNUserScope) {
        val toolbarState = rememberCollapsingToolbarLayoutState()
        val supplementalDataState = SupplementalDataState.Empty(remember { ComposableSingletonSupplier(26) })
        val similaritiesState = SimilaritiesState.Empty(remember { ComposableSingletonSupplier(27) })
        val followButtonState = FollowButtonState.NotFollowing(remember { ComposableSingletonSupplier(28) })
        val gamificationState = CurrentUserGamificationSummaryState.Empty()
        val scrollState = rememberScrollState()
        // The trailing content calls this remembered supplier, so the same instance runs on every
        // recomposition.
        val trailingAction = remember { ComposableSingletonSupplier(29) }
        com.syrino.android.features.profile.screens.ProfileScreen(
            1L, toolbarState, PersonState.Loading, supplementalDataState, similaritiesState, followButtonState,
            gamificationState, false, scrollState
        ) { trailingAction() }
    }

    /**
     * Works like kind 12, but the person is in an error state built from a bare Throwable and an
     * empty lambda that does nothing when invoked.
     */
    @Composable
    private fun buildProfileScreenErrorTopGrid(scope: MNUserScope) {
        val toolbarState = rememberCollapsingToolbarLayoutState()
        // This state is not wrapped in remember, so a new Throwable and state object are created
        // on every composition.
        val personState = PersonState.Error(Throwable()) {}
        val supplementalDataState = SupplementalDataState.Empty(remember { ComposableSingletonSupplier(12) })
        val similaritiesState = SimilaritiesState.Empty(remember { ComposableSingletonSupplier(13) })
        val followButtonState = FollowButtonState.NotFollowing(remember { ComposableSingletonSupplier(14) })
        val gamificationState = CurrentUserGamificationSummaryState.Empty()
        val scrollState = rememberScrollState()
        val trailingAction = remember { ComposableSingletonSupplier(15) }
        com.syrino.android.features.profile.screens.ProfileScreen(
            1L, toolbarState, personState, supplementalDataState, similaritiesState, followButtonState,
            gamificationState, false, scrollState
        ) { trailingAction() }
    }

    /**
     * Shows a loaded person while the supplemental section sits in SupplementalDataState.Loading,
     * so that section has no handler of its own here.
     */
    @Composable
    private fun buildProfileScreenLoadingMidGrid(scope: MNUserScope) {
        val toolbarState = rememberCollapsingToolbarLayoutState()
        val personState = PersonState.Success(previewPerson, remember { ProfileCallbacks(2) })
        val similaritiesState = SimilaritiesState.Empty(remember { ComposableSingletonSupplier(20) })
        val followButtonState = FollowButtonState.NotFollowing(remember { ComposableSingletonSupplier(21) })
        val gamificationState = CurrentUserGamificationSummaryState.Empty()
        val scrollState = rememberScrollState()
        val trailingAction = remember { ComposableSingletonSupplier(22) }
        com.syrino.android.features.profile.screens.ProfileScreen(
            1L, toolbarState, personState, SupplementalDataState.Loading, similaritiesState, followButtonState,
            gamificationState, false, scrollState
        ) { trailingAction() }
    }

    /**
     * Shows a loaded person while the supplemental section is in error, built from a bare
     * Throwable and a remembered handler with selector 16.
     */
    @Composable
    private fun buildProfileScreenErrorMidGrid(scope: MNUserScope) {
        val toolbarState = rememberCollapsingToolbarLayoutState()
        val personState = PersonState.Success(previewPerson, remember { ProfileCallbacks(1) })
        // Only the handler is remembered here, so the Throwable is recreated on each composition.
        val supplementalDataState = SupplementalDataState.Error(Throwable(), remember { ComposableSingletonSupplier(16) })
        val similaritiesState = SimilaritiesState.Empty(remember { ComposableSingletonSupplier(17) })
        val followButtonState = FollowButtonState.NotFollowing(remember { ComposableSingletonSupplier(18) })
        val gamificationState = CurrentUserGamificationSummaryState.Empty()
        val scrollState = rememberScrollState()
        val trailingAction = remember { ComposableSingletonSupplier(19) }
        com.syrino.android.features.profile.screens.ProfileScreen(
            1L, toolbarState, personState, supplementalDataState, similaritiesState, followButtonState,
            gamificationState, false, scrollState
        ) { trailingAction() }
    }

    /**
     * Draws an edit icon with horizontal padding from the theme's spacing200. The icon's content
     * description is the common edit string.
     */
    @Composable
    private fun buildEditIconRow(scope: RowScope) {
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.ic_create,
                contentDescription = MNString.fromStringRes(R.string.common_edit),
            ),
            modifier = Modifier
                .padding(horizontal = MNTheme.spaces.spacing200)
                .clickable(onClick = remember { ProfileNavigationActions(3) })
        )
    }

    /**
     * Draws the next-steps heading in the small heading style, with its weight overridden to
     * medium through copyWithWeight.
     */
    @Composable
    private fun buildHeadingText(scope: RowScope) {
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.common_next_steps),
            ),
            style = MNTheme.typography.headingSmall.copyWithWeight(FontWeights.Medium)
        )
    }

    /**
     * Identical to buildEditIconRow except for the click handler's selector, 4 rather than 3, so
     * the two rows can route taps to different actions.
     */
    @Composable
    private fun buildSecondEditIconRow(scope: RowScope) {
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.ic_create,
                contentDescription = MNString.fromStringRes(R.string.common_edit),
            ),
            modifier = Modifier
                .padding(horizontal = MNTheme.spaces.spacing200)
                .clickable(onClick = remember { ProfileNavigationActions(4) })
        )
    }

    @Composable
    private fun applySurfaceBackground(modifier: Modifier): Modifier = modifier.background(
        color = MNTheme.colors.surface,
    )

    /**
     * Applies a fixed 20 dp blur radius, which needs nothing from the theme.
     */
    private fun applyBlurModifier(modifier: Modifier): Modifier = modifier.blur(radius = 20.dp)

    /**
     * Alpha 0 draws nothing, but the element is still measured and placed, so it keeps its space
     * in the layout.
     */
    private fun applyHiddenAlpha(modifier: Modifier): Modifier = modifier.alpha(alpha = 0f)

    /**
     * Paints the theme background color rather than the surface color used by kind 19.
     */
    @Composable
    private fun applySupplementalBackground(modifier: Modifier): Modifier = modifier.background(
        color = MNTheme.colors.background,
    )

    /**
     * Adds two actions in this order, each with a remembered ContextualActionSupplier with
     * selector 4 or 5. The order of the calls sets the order of the buttons in the dialog scope.
     */
    @Composable
    private fun buildSmallDialogActions(scope: SmallDialogScope) {
        scope.Action(MNString.fromStringRes(2131954198), remember { ContextualActionSupplier(4) })
        scope.Action(MNString.fromStringRes(2131954197), remember { ContextualActionSupplier(5) })
    }

    /**
     * Produces one tile per entry of blendModes, each showing the same drawable tinted red with
     * that blend mode.
     */
    @Composable
    private fun buildBlendModeTintSamples(scope: FlowRowScope) {
        blendModes.forEach { blendMode ->
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.height(IntrinsicSize.Min).width(IntrinsicSize.Min)
            ) {
                // fillMaxSize makes the image take the whole tile that the intrinsic sizing
                // settled on.
                ImageComponent(
                    model = ImageModel(
                        image = ImageResourceId(
                            R.drawable.mb_test_1,
                            ColorFilter.tint(Color.Red, blendMode),
                            MNString.EMPTY
                        )
                    ),
                    modifier = Modifier.fillMaxSize()
                )
                // Box stacks its children in call order, so this label is drawn over the image on
                // a half-transparent black strip for contrast.
                Text(
                    blendMode.toString(),
                    modifier = Modifier.background(Color.Black.copy(alpha = 0.5f)),
                    color = Color.White
                )
            }
        }
    }

    /**
     * Produces one bordered column per entry of blendModes, with the blend mode's name above a
     * second test drawable tinted red with that mode.
     */
    @Composable
    private fun buildBlendModeBorderedSamples(scope: FlowRowScope) {
        blendModes.forEach { blendMode ->
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .height(IntrinsicSize.Min).width(IntrinsicSize.Min)
                    .padding(8.dp)
                    .border(1.dp, Color.Black)
                    .padding(8.dp),
            ) {
                Text(blendMode.toString(), color = Color.Black)
                // The image follows the label in the column, so it sits below the name instead of
                // behind it.
                ImageComponent(
                    model = ImageModel(
                        image = ImageResourceId(
                            R.drawable.mb_test_5,
                            ColorFilter.tint(Color.Red, blendMode),
                            MNString.EMPTY
                        )
                    ),
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }

    /**
     * Renders a fixed footer text in grey4 through Text from the material library. It is also the
     * fallback for any unmatched kind.
     */
    @Composable
    private fun buildFooterItem(scope: LazyItemScope) {
        Text(
            "Footer",
            modifier = Modifier,
            color = StaticColors.grey4
        )
    }

    /**
     * Renders a fixed header text in the same style as the footer.
     */
    @Composable
    private fun buildHeaderItem(scope: LazyItemScope) {
        Text(
            "Header",
            modifier = Modifier,
            color = StaticColors.grey4
        )
    }

    /**
     * Reports a square layout whose side is the larger of the child's measured width and height,
     * so a 40 by 24 child yields a 40 by 40 layout.
     */
    private fun measureSquareLayout(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
        placementKind: Int
    ): MeasureResult {
        // The child is measured with the incoming constraints unchanged and keeps its own size
        // inside the square.
        val p = measurable.measure(constraints)
        val l = maxOf(p.width, p.height)
        // OffsetLayoutBlock gets the placeable, the square side and the caller's selector, so
        // kinds 0 and 27 can place the child differently within the same square.
        return scope.layout(l, l, placementBlock = OffsetLayoutBlock(p, l, placementKind))
    }

    /** Measures wider by the horizontal semantics padding on both sides and reports the original width. */
    private fun measureHorizontalOffsetLayout(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The Dp padding is rounded to whole pixels at the density of the measure scope.
        val paddingPx = with(scope) { HorizontalSemanticsBoundsPadding.roundToPx() }
        val doubledPadding = paddingPx * 2
        // Constraints.offset adds to both the minimum and the maximum width, so with a 4 px
        // padding and a 100 px maximum the child may measure up to 108 px wide.
        val placeable = measurable.measure(constraints.offset(doubledPadding, 0))
        val height = placeable.height
        // Subtracting the doubled padding again means a child measured at 108 px reports a width
        // of 100 px, and the height passes through unchanged.
        return scope.layout(
            placeable.width - doubledPadding, height,
            placementBlock = OffsetLayoutBlock(placeable, paddingPx, 7)
        )
    }

    /** Measures taller by the vertical semantics padding on both sides and reports the original height. */
    private fun measureVerticalOffsetLayout(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Mirrors the horizontal variant on the vertical axis, rounding the vertical padding to
        // pixels.
        val paddingPx = with(scope) { VerticalSemanticsBoundsPadding.roundToPx() }
        val doubledPadding = paddingPx * 2
        // Only the height constraints are widened here, by twice the padding, and the width
        // constraints stay as given.
        val placeable = measurable.measure(constraints.offset(0, doubledPadding))
        // With a 3 px padding, a child measured at 56 px tall reports 50 px.
        val height = placeable.height - doubledPadding
        return scope.layout(
            placeable.width, height,
            placementBlock = OffsetLayoutBlock(placeable, paddingPx, 6)
        )
    }

    /** Reports the measured width reduced by the border size on both sides. */
    private fun measureHorizontalBorderOffset(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Unlike the two semantics variants, the constraints are not widened first, so the child
        // is measured at its normal size.
        val placeable = measurable.measure(constraints)
        // The border size comes from BorderTokens.style and is rounded to pixels at the scope's
        // density.
        val borderPx = with(scope) { BorderTokens.style.borderSize.roundToPx() }
        // The reported width loses the border on both sides, so a 50 px child with a 2 px border
        // reports 46 px while the height stays the same.
        return scope.layout(
            placeable.width - borderPx * 2, placeable.height,
            placementBlock = OffsetLayoutBlock(placeable, borderPx, 8)
        )
    }
}
