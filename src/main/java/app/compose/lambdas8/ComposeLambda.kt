/*
 * Recomposes one of many unrelated composables through a single `Function2` class, where the
 * `kind` fixed at construction picks the callee and `target` holds the object or argument that
 * callee needs. Compose calls `invoke` with the Composer as `p1` and its incoming flags as `p2`.
 * Most kinds cast `target`, ignore `p2`, pass recomputed flags built from `changed`, and return
 * Unit. Kinds 23 and above pass `changed` and `p2` through to a helper and return whatever it
 * returns. Kind 15 draws a settings row inline and reads `changed` as a badge count rather than as
 * flags.
 */
package app.compose.lambdas8

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material.BadgeKt
import androidx.compose.material3.CustomAppBarItem
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.ToggleableAppBarItem
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.events.components.eventheader.EventHeaderComponentKt
import com.syrino.android.features.events.components.eventheader.EventHeaderModel
import com.syrino.android.features.events.components.eventheader.EventLocationModel
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardMediaHeaderConfig
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardMediaHeaderKt
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedScreenKt
import com.syrino.android.features.feed.compose.screens.contextualfeed.EmptyStateType
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedFragment
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedFragment
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsFragment
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileEditScreenKt
import com.syrino.android.ui.compose.components.icon.IconComponentKt
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.SpacerKt
import com.syrino.android.ui.compose.components.text.TextComponentKt
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog

import composelambdas.BadgeContentLambda

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState
import io.intercom.android.sdk.m5.components.ErrorState
import io.intercom.android.sdk.m5.components.IntercomPrimaryButton
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterLoadingScreen
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponent
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponentKt
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.ui.components.ExternalLinkCardKt
import io.intercom.android.sdk.m5.inbox.ui.InboxScreenKt
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt

import themehelpers.ThemeColorHelpers

// Restart lambda shared by several composables; `kind` selects which one is re-invoked.
class ComposeLambda private constructor(
    val kind: Int,
    val changed: Int,
    val target: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Fixes `kind` at 15, so `changed` here is the number shown in the row's badge; a zero or
     * negative value hides the badge.
     */
    constructor(changed: Int, target: MNString) : this(15, changed, target)
    /**
     * Takes its arguments in a different order than the primary constructor; the caller must pair
     * each `kind` with a `target` of the type that branch casts to, or the cast throws
     * ClassCastException when Compose invokes the lambda.
     */
    constructor(target: Any?, changed: Int, kind: Int) : this(kind, changed, target)

    /**
     * Setting bit 1 before `updateChangedFlags` marks the call as forced, so the callee cannot
     * skip it. For example, `changed = 0` gives `1 or 0 = 1`, and `1 and 3 = 1` is not 2, which
     * fails the skip test used in kind 15.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> { (target as CustomAppBarItem).AppbarContent(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        1 -> { (target as ContentHost).Content(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        2 -> { (target as ContentPanel).Content(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        3 -> { (target as SegmentedButtonDefaults).ActiveIcon(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        4 -> { (target as ToggleableAppBarItem).AppbarContent(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        5 -> { SmallPostCardMediaHeaderKt.eventHeader(target as SmallPostCardMediaHeaderConfig.Event, p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        6 -> { SmallPostCardMediaHeaderKt.imageHeader(target as SmallPostCardMediaHeaderConfig.Image, p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        7 -> { SmallPostCardMediaHeaderKt.spaceAvatarHeader(target as SmallPostCardMediaHeaderConfig.SpaceAvatar, p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        8 -> { SmallPostCardMediaHeaderKt.themedHeader(target as SmallPostCardMediaHeaderConfig.Themed, p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        // Takes the same path as kind 1: the same cast to `ContentHost` and the same `Content`
        // call.
        9 -> { (target as ContentHost).Content(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        10 -> { EventHeaderComponentKt.EventDetailsSection(target as EventHeaderModel, p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        11 -> { EventHeaderComponentKt.EventLocationRow(target as EventLocationModel, p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        12 -> { (target as LongTextCustomFieldFragment).TitleComponentSlot(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        13 -> { (target as ProfileEditFragment).TitleComponentSlot(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        14 -> { ProfileEditScreenKt.PersonalLinks(target as User, p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        // Uses `changed` as data, not as flags, so this branch alone reads `p2` for its skip
        // decision.
        15 -> {
            // Settings row: optional count badge, title text and trailing icon.
            val title = target as MNString
            val composer = p1 as Composer
            // Casts `p2` straight to Int, unlike the `Number` conversion used in
            // ListItemLeadingLambda, so a boxed value of another numeric type would throw.
            val intValue = p2 as Int
            // Skips only when the low two bits equal 2, meaning no input changed and the call was
            // not forced, and the composer also allows skipping; otherwise it rebuilds the whole
            // row.
            if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        902076715,
                        intValue,
                        -1,
                        "com.syrino.android.features.profile.screens.SettingsButton.<anonymous> (SettingsListScreen.kt:99)"
                    )
                }
                val companion = Modifier.Companion
                val theme = MNTheme
                // Applies 200-step spacing horizontally and 150-step spacing vertically from the
                // theme, so the row's insets follow the theme's spacing scale.
                val modifier = PaddingKt.`padding-VpY3zN4`(
                    companion,
                    theme.getSpaces(composer, 6).`getSpacing200-D9Ej5fM`(),
                    theme.getSpaces(composer, 6).`getSpacing150-D9Ej5fM`(),
                )
                val centerVertically = Alignment.CenterVertically
                val policy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                // Records the composite key hash for this position, compared at 132 to decide
                // whether the node's stored key must be rewritten.
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                val companion1 = ComposeUiNode.Companion
                val constructor = companion1.Constructor
                // Fails here if no applier is attached, because the node creation below needs one.
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                // On first composition a new layout node is created; on recomposition the existing
                // node is reused, which keeps the row's identity stable.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composer1 = Updater.`constructor-impl`(composer)
                val function = org.bouncycastle.math.ec.c_2.w(companion1, composer1, policy, composer1, currentCompositionLocalMap)
                // Rewrites the stored key only when inserting or when the remembered hash no
                // longer matches, which avoids redundant updates on ordinary recompositions.
                if (composer1.inserting || composer1.rememberedValue() != hashCode) {
                    org.bouncycastle.math.ec.c_2.z(hashCode, composer1, hashCode, function)
                }
                Updater.`set-impl`(composer1, modifier1, companion1.SetModifier)
                val instance = RowScopeInstance
                // Each branch opens a replace group under its own key, so switching between a
                // positive count and zero swaps groups cleanly instead of misaligning slots. For
                // example, `changed = 3` draws a badge that receives 3 and then a small spacer,
                // while `changed = 0` opens an empty group.
                if (changed > 0) {
                    composer.startReplaceGroup(1800667048)
                    BadgeKt.`Badge-eopBjH0`(
                        null,
                        theme.getColors(composer, 6).`getFillSecondary-0d7_KjU`(),
                        0L,
                        ComposableLambdaKt.rememberComposableLambda(1201628631, true, BadgeContentLambda(changed, 1), composer, 54),
                        composer,
                        3072,
                        5,
                    )
                    SpacerKt.HorizontalSpacer100(null, composer, 0, 1)
                } else {
                    composer.startReplaceGroup(1796518163)
                }
                // Closes whichever replace group the branch above opened; both branches depend on
                // this single call.
                composer.endReplaceGroup()
                // A weight of 1 makes the title take all the width left over, which pushes the
                // chevron to the row's trailing edge.
                TextComponentKt.TextComponent(
                    TextModel(
                        text = title,
                        color = ThemeColorHelpers.textColor(theme, composer, 6),
                    ),
                    theme.getTypography(composer, 6).labelLarge,
                    RowScope.`weight$default`(instance, companion, 1.0f, false, 2, null),
                    null,
                    null,
                    null,
                    composer,
                    0,
                    56,
                )
                // The chevron gets an empty content description, so it adds no label of its own
                // for accessibility services.
                IconComponentKt.IconComponent(
                    IconModel(
                        R.drawable.ic_chevron_right,
                        Color.`box-impl`(theme.getColors(composer, 6).`getIconMuted-0d7_KjU`()),
                        MNString.EMPTY,
                    ),
                    null,
                    composer,
                    0,
                    2,
                )
                // Closes the node opened by `startReusableNode`; the badge, title and chevron
                // emitted between the two calls become the row's children.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                // Reuses the previous output of the whole row when the skip test passes.
                composer.skipToGroupEnd()
            }
            Unit
        }

        16 -> { (target as ViewImageGalleryDialog).Content(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        17 -> { ComposeContextualFeedScreenKt.ContextualFeedEmptyState(target as EmptyStateType, p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        18 -> { (target as ComposeGlobalFeedFragment).TitleComponentSlot(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        19 -> { (target as ComposeMemberFeedFragment).TitleComponentSlot(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        20 -> { (target as ComposePinnedFeedFragment).TitleComponentSlot(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        21 -> { (target as ComposeSavedPostsFragment).TitleComponentSlot(p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        22 -> { DialogHostKt.DialogHost(target as DialogNavigator, p1 as Composer, updateChangedFlags(1 or changed)); Unit }
        // For kinds 23 through 28 and the fallback, `changed` and the raw `p2` go straight to the
        // helper, and its return value is returned in place of Unit.
        23 -> IntercomPrimaryButton.d(target as IntercomPrimaryButton, changed, p1 as Composer, p2 as Int)
        24 -> HelpCenterLoadingScreen.c(target as HelpCenterLoadingScreen, changed, p1 as Composer, p2 as Int)
        25 -> TeamPresenceComponent.c(target as TeamPresenceComponent, changed, p1 as Composer, p2 as Int)
        26 -> TeamPresenceComponentKt.g(target as ArticleViewState.TeamPresenceState, changed, p1 as Composer, p2 as Int)
        27 -> ExternalLinkCardKt.b(target as HomeCards.HomeExternalLinkData, changed, p1 as Composer, p2 as Int)
        28 -> InboxScreenKt.d(target as ErrorState, changed, p1 as Composer, p2 as Int)
        else -> FileActionSheetKt.f(target as Answer.MediaAnswer.FileUploadStatus, changed, p1 as Composer, p2 as Int)
    }
}
