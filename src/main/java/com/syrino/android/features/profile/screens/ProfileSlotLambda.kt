package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

import callbacks.ProfileLoadCallback
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

/**
 * One composable slot body per caseIndex. captured is cast to the type that case expects: 0 a
 * LongTextCustomFieldFragment, 1 a ProfileEditFragment, 2 a User, 3 a ProfileFragment, any other
 * value a Function0. A mismatched pair fails with ClassCastException at the cast. p2 is always the
 * Composer and p3 the change flags, and only case 3 reads p1.
 */
class ProfileSlotLambda(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (caseIndex) {
            0 -> {
                val fragment = captured as LongTextCustomFieldFragment
                val composer = p2 as Composer
                val changed = p3 as Int

                // The body runs unless the flags mark every input unchanged, and bit 0 of changed
                // forces a run. When it is skipped, skipToGroupEnd keeps the composer's slot
                // position in step.
                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    // Trace start and end are guarded by the same check, so they always come in
                    // pairs.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -446090842,
                            changed,
                            -1,
                            "com.syrino.android.features.profile.screens.LongTextCustomFieldFragment.TitleComponentSlot.<anonymous>.<anonymous> (LongTextCustomFieldFragment.kt:68)"
                        )
                    }
                    val text = fragment.resolveString(2131952245)
                    // Remembered values are read back by position, so the order and count of
                    // rememberedValue calls in each case must stay the same between compositions.
                    var rememberedAction = composer.rememberedValue()
                    // No key is checked, so this action is built once and kept for the life of the
                    // slot.
                    if (rememberedAction == Composer.Empty) {
                        rememberedAction = ProfileNavigationActions(7)
                        composer.updateRememberedValue(rememberedAction)
                    }
                    SimpleButtonComponent(
                        SimpleButtonModel(
                            label = text,
                            onClick = (rememberedAction) as Function0<Unit>
                        ),
                        SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
                        null,
                        null,
                        composer,
                        0,
                        12
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val fragment = captured as ProfileEditFragment
                val composer = p2 as Composer
                val changed = p3 as Int

                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2102963910,
                            changed,
                            -1,
                            "com.syrino.android.features.profile.screens.ProfileEditFragment.TitleComponentSlot.<anonymous>.<anonymous> (ProfileEditFragment.kt:191)"
                        )
                    }
                    val text = fragment.resolveString(com.syrino.android.R.string.save)
                    // Rebuilt whenever a different fragment instance arrives, so the save action
                    // always holds the current fragment.
                    val fragmentChanged = composer.changedInstance(fragment)
                    var rememberedAction = composer.rememberedValue()
                    if (fragmentChanged || rememberedAction == Composer.Empty) {
                        rememberedAction = ProfileEditAction(fragment, 1)
                        composer.updateRememberedValue(rememberedAction)
                    }
                    SimpleButtonComponent(
                        SimpleButtonModel(
                            label = text,
                            onClick = (rememberedAction) as Function0<Unit>
                        ),
                        SimplePrimaryButtonStyle(SimpleButtonSize.Small),
                        null,
                        null,
                        composer,
                        0,
                        12
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val user = captured as User
                val composer = p2 as Composer
                val changed = p3 as Int

                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1301579584,
                            changed,
                            -1,
                            "com.syrino.android.features.profile.screens.PersonalLinks.<anonymous> (ProfileEditScreen.kt:1052)"
                        )
                    }
                    var rememberedShowingMore = composer.rememberedValue()
                    if (rememberedShowingMore == Composer.Empty) {
                        rememberedShowingMore = mutableStateOf(false)
                        composer.updateRememberedValue(rememberedShowingMore)
                    }
                    val showingMore = rememberedShowingMore as MutableState<Boolean>
                    if (showingMore.value) {
                        showingMore.value = false
                    }

                    val links = user.personalLinks
                    if (links == null) {
                        // Both branches open a group under their own key, so the slot table stays
                        // aligned whichever branch ran. The single endReplaceGroup below closes
                        // either one.
                        composer.startReplaceGroup(392997451)
                    } else {
                        composer.startReplaceGroup(392997452)
                        val linksChanged = composer.changed(links)
                        var rememberedRepeats = composer.rememberedValue()
                        // Recomputed only when links compares unequal to the list from the last
                        // composition.
                        if (linksChanged || rememberedRepeats == Composer.Empty) {
                            // Providers that appear on more than one link, with their counts
                            rememberedRepeats = mutableStateOf(
                                links.groupingBy { it.providerName }.eachCount().filter { it.value > 1 }
                            )
                            composer.updateRememberedValue(rememberedRepeats)
                        }
                        val repeats = rememberedRepeats as MutableState<*>
                        composer.startReplaceGroup(982520521)
                        for (linkData in links) {
                            // Repeated providers are told apart by the link title
                            var displayTitle = linkData.providerName
                            // Example: providers [A, A, B] give repeats {A=2}, so both A chips
                            // show their link titles and the B chip shows its provider name.
                            if ((repeats.value as Map<*, *>).containsKey(linkData.providerName)) {
                                displayTitle = linkData.title
                            }
                            val leadingImage = UrlImage(
                                url = linkData.faviconUrl,
                                scale = ImageScale.FIT,
                                aspectRatio = AspectRatio.SQUARE,
                                contentDescription = MNString.EMPTY
                            )
                            val chipModel = ChipModel(
                                size = ChipSize.Large,
                                leadingImage = leadingImage,
                                title = displayTitle.toMNString()
                            )
                            // Each iteration remembers its own click lambda, so slots follow list
                            // order. changedInstance rebuilds it when the item at that position is
                            // a different object.
                            val linkChanged = composer.changedInstance(linkData)
                            var rememberedClick = composer.rememberedValue()
                            if (linkChanged || rememberedClick == Composer.Empty) {
                                rememberedClick = EmbeddedLinkClickLambda(linkData, 0)
                                composer.updateRememberedValue(rememberedClick)
                            }
                            ChipComponent(chipModel, null, rememberedClick as Function0<Unit>, composer, 0, 2)
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    val title = MNString.fromStringRes(com.syrino.android.R.string.add)
                    var onClickAction = composer.rememberedValue()
                    if (onClickAction == Composer.Empty) {
                        onClickAction = ProfileNavigationActions(12)
                        composer.updateRememberedValue(onClickAction)
                    }
                    FilledIconButtonComponent(
                        FilledIconButtonModel(
                            iconRes = com.syrino.android.R.drawable.ic_add,
                            contentDescription = title,
                            size = FilledIconButtonSize.Small,
                            onClick = onClickAction as Function0<Unit>
                        ),
                        null,
                        null,
                        composer,
                        0,
                        6
                    )

                    val personalLinks = user.personalLinks
                    // Clear is shown only for a non-null, non-empty list. A null or empty list
                    // still opens an empty group under another key.
                    if (personalLinks != null && personalLinks.isNotEmpty()) {
                        composer.startReplaceGroup(395007926)
                        val title2 = MNString.fromStringRes(com.syrino.android.R.string.clear)
                        val changedRecompose = composer.changedInstance(user)
                        var rememberedAction = composer.rememberedValue()
                        if (changedRecompose || rememberedAction == Composer.Empty) {
                            // Rebuilt when the user instance changes. The same showingMore state
                            // is handed to the action.
                            rememberedAction = ProfileEditMenuAction(user, showingMore, 4)
                            composer.updateRememberedValue(rememberedAction)
                        }
                        val action = rememberedAction as Function0<Unit>

                        FilledIconButtonComponent(
                            FilledIconButtonModel(
                                iconRes = com.syrino.android.R.drawable.ic_delete,
                                contentDescription = title2,
                                size = FilledIconButtonSize.Small,
                                onClick = action
                            ),
                            null,
                            null,
                            composer,
                            0,
                            6
                        )
                    } else {
                        composer.startReplaceGroup(346212066)
                    }
                    composer.endReplaceGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                val fragment = captured as ProfileFragment
                val scope = p1 as MNUserScope
                val composer = p2 as Composer
                val changed = p3 as Int

                // When the scope's bits (mask 6) are unset, they are filled in here: 4 if scope
                // changed, 2 if not. Bit 8 selects an identity comparison instead of equals.
                val dirty = if (changed and 6 == 0) {
                    changed or if (if (changed and 8 == 0) composer.changed(scope) else composer.changedInstance(scope)) {
                        4
                    } else {
                        2
                    }
                } else {
                    changed
                }

                // Same skip rule as the other cases, now also counting the scope's change bits
                // from dirty.
                if (composer.shouldExecute(dirty and 19 != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1966000226,
                            dirty,
                            -1,
                            "com.syrino.android.features.profile.screens.ProfileFragment.Screen.<anonymous> (ProfileFragment.kt:135)"
                        )
                    }
                    var rememberedUserId = composer.rememberedValue()
                    if (rememberedUserId == Composer.Empty) {
                        // Read once and kept, and a missing argument yields -1L. Later changes to
                        // the fragment arguments are not picked up by this slot.
                        rememberedUserId = fragment.getArgumentSafe("user_id", -1L)
                        composer.updateRememberedValue(rememberedUserId)
                    }
                    val userId = (rememberedUserId as Number).toLong()
                    var rememberedScrollTarget = composer.rememberedValue()
                    if (rememberedScrollTarget == Composer.Empty) {
                        // Like the user id, this defaults to ProfileScrollTarget.DEFAULT and is
                        // fixed after the first composition.
                        rememberedScrollTarget = fragment.getArgumentSafe(
                            "scroll_target",
                            ProfileScrollTarget.DEFAULT
                        ) as ProfileScrollTarget
                        composer.updateRememberedValue(rememberedScrollTarget)
                    }
                    val scrollTarget = rememberedScrollTarget as ProfileScrollTarget
                    // The view model states and Network.current() are read again on every
                    // composition, not remembered.
                    val collapsingToolbarState = fragment.viewModel.collapsingToolbarState
                    val personState = fragment.viewModel.personState
                    val supplementalDataState = fragment.viewModel.supplementalDataState
                    val similaritiesState = fragment.viewModel.similaritiesState
                    val followButtonState = fragment.viewModel.followButtonState
                    val currentUserGamificationSummaryState = fragment.viewModel.currentUserGamificationSummaryState
                    val isPrivateChatEnabled = fragment.viewModel.isPrivateChatEnabled
                    val scrollState = fragment.viewModel.scrollState
                    val gamificationMilestones = Network.current().gamificationMilestones

                    // The three handlers are rebuilt only for a new fragment instance, so
                    // onStateChange keeps the userId and scrollTarget it was made with.
                    val fragmentChanged = composer.changedInstance(fragment)
                    var onProfileClick = composer.rememberedValue()
                    if (fragmentChanged || onProfileClick == Composer.Empty) {
                        onProfileClick = ProfileScreenClickHandler(fragment, 4)
                        composer.updateRememberedValue(onProfileClick)
                    }
                    val fragmentChanged2 = composer.changedInstance(fragment)
                    var onActionSelected = composer.rememberedValue()
                    if (fragmentChanged2 || onActionSelected == Composer.Empty) {
                        onActionSelected = FragmentSelectionHandler(fragment, 1)
                        composer.updateRememberedValue(onActionSelected)
                    }
                    val fragmentChanged3 = composer.changedInstance(fragment)
                    var onStateChange = composer.rememberedValue()
                    if (fragmentChanged3 || onStateChange == Composer.Empty) {
                        onStateChange = ProfileLoadCallback(fragment, userId, scrollTarget, 2)
                        composer.updateRememberedValue(onStateChange)
                    }

                    // Only the scope's change bits (mask 14) are forwarded from dirty.
                    ProfileScreen(
                        scope,
                        userId,
                        collapsingToolbarState,
                        personState,
                        supplementalDataState,
                        similaritiesState,
                        followButtonState,
                        currentUserGamificationSummaryState,
                        isPrivateChatEnabled,
                        scrollState,
                        gamificationMilestones,
                        false,
                        0.0f,
                        onProfileClick as Function0<Unit>,
                        onActionSelected as Function1<Any?, Unit>,
                        null,
                        null,
                        null,
                        onStateChange as Function0<Unit>,
                        composer,
                        dirty and 14 or 48,
                        0,
                        117760
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val onClickAction = captured as Function0<Unit>
                val composer = p2 as Composer
                val changed = p3 as Int

                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2082655003,
                            changed,
                            -1,
                            "com.syrino.android.features.profile.screens.Title.<anonymous>.<anonymous> (ProfileScreen.kt:998)"
                        )
                    }
                    // Chosen again on every composition. With a backstack the button shows
                    // ic_arrow_back labelled back, otherwise ic_mn labelled back_arrow.
                    val pair = if (FullScreenContainerDialog.hasBackstack()) {
                        com.syrino.android.R.drawable.ic_arrow_back to MNString.fromStringRes(com.syrino.android.R.string.back)
                    } else {
                        com.syrino.android.R.drawable.ic_mn to MNString.fromStringRes(com.syrino.android.R.string.back_arrow)
                    }
                    val (closeIcon, title) = pair
                    val modifier = Modifier.padding(start = MNTheme.spaces.spacing150)

                    // Top-start aligned box node holding the icon button
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materializeModifier(modifier)
                    val constructor = ComposeUiNode.Constructor
                    // A node can only be created through an applier, and invalidApplier reports
                    // its absence.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // A new node is created on first insertion, and later compositions reuse the
                    // existing one.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is pushed to the node only on insertion or when it differs from
                    // the remembered one, which avoids a redundant apply.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    updater.set(materializedModifier, ComposeUiNode.SetModifier)

                    // changed compares with equals, so an equal but new onClickAction keeps the
                    // old wrapper.
                    val actionChanged = composer.changed(onClickAction)
                    var rememberedClick = composer.rememberedValue()
                    if (actionChanged || rememberedClick == Composer.Empty) {
                        rememberedClick = ProfileScreenClickHandler(onClickAction, 5)
                        composer.updateRememberedValue(rememberedClick)
                    }
                    IconButtonComponent(
                        IconButtonModel(
                            icon = closeIcon,
                            contentDescription = title,
                            size = IconButtonSize.Small,
                            style = IconButtonStyle.OnImage,
                            onClick = (rememberedClick) as Function0<Unit>
                        ),
                        null,
                        null,
                        composer,
                        0,
                        6
                    )
                    // Closes the box node opened by startReusableNode, whose only child is the
                    // icon button.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
