/*
 * Implements many unrelated two-argument callbacks as one class, ComposeLambda, which picks its
 * behaviour from caseIndex and takes its single captured object from capture. Most branches are
 * composable bodies. They take a Composer and an Int of change flags, and they let the composer
 * skip the group when nothing changed. Otherwise they emit screens, dialogs, rows and columns or a
 * text preview grid, with trace events around the work. The other branches are plain callbacks:
 * they register a busy listener, complete a CompletableDeferred from a value-or-error pair, start
 * a drag-and-drop transfer, or launch a scroll. Callbacks handed to child composables are kept in
 * the composer's remembered slots and rebuilt only when the object they are built from changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.screens

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.draganddrop.DragAndDropSourceNode
import androidx.compose.foundation.gestures.Scrollable2DNode
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.draganddrop.DragAndDropTransferData
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.toSize
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import busyhandlers.BusyHandler
import colors.SubtitleTextColors
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.course.compose.models.CourseNoContentModel
import com.syrino.android.features.gamification.models.GiftTransactionItemModel
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.mfa.fragments.MFASetupIntroductionFragment
import com.syrino.android.features.mfa.fragments.MFASetupRequiredFragment
import com.syrino.android.features.mfa.fragments.MFATokenPromptFragment
import com.syrino.android.features.mfa.screens.MFASetupIntroductionScreen
import com.syrino.android.features.mfa.screens.MFASetupRequiredScreen
import com.syrino.android.features.mfa.screens.MFATokenPromptScreen
import com.syrino.android.features.mfa.viewmodels.MFASetupIntroductionFragmentModel
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup
import com.syrino.android.features.migration.screens.SentVerifyEmailScreen
import com.syrino.android.features.notifications.screens.`ComposableSingletons$NotificationFragmentKt`
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.ui.components.ComposeComponentAdapter
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.avatar.BadgeAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.popups.PopupLayout
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.dialogs.compose.BaseComposePopup
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog
import java.util.concurrent.CompletionException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.launch
import notificationtitle.NotificationTitleLambda
import org.bouncycastle.math.ec.c_2
import popupcontent.PopupContentLambda
import references.BoundFunctionReference
import screenactions.ScreenAction
import scrollactions.Scroll2DByAction
import scrollactions.ScrollByAction
import smalldialog.SmallDialogAction
import textpreview.TextPreviewAction
import theming.TitleTextColors
import tokenprompt.TokenPromptAction
import verifyemail.VerifyEmailAction

/**
 * Each instance carries one captured object and a branch selector. invoke casts capture and both
 * arguments to the types the chosen branch expects, so pairing a caseIndex with a capture of
 * another type fails with ClassCastException on the first call. In composable branches p1 is the
 * Composer and p2 the change flags; in the plain callback branches the two arguments mean other
 * things, as noted at each branch.
 */
class ComposeLambda(val capture: Any?, val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Most branches return Unit. Branch 11 returns the Boolean from completing the deferred, or
     * Unit if completing throws, and branches 13 and 14 return true.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Indexes 0 to 16 each have their own branch; any other value, including a negative one,
        // falls through to the small-dialog branch at the end.
        return when (caseIndex) {
            0 -> {
                val model = capture as GiftTransactionItemModel
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The branch may be skipped only when the two low bits of the flags equal 2 and
                // bit 0, which forces execution, is clear. For intValue = 2 the first argument is
                // false and the second is 0, so a skipping composer returns false and the group is
                // skipped. For intValue = 0 or 3 the first argument is true and the body runs.
                // Every composable branch below opens with this same test.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Start and end are both guarded by isTraceInProgress so they stay paired; the
                    // key and label only name this section in a system trace.
                    if (isTraceInProgress()) {
                        traceEventStart(-2010936639, intValue, -1, "com.syrino.android.features.gamification.components.GiftTransactionItem.<anonymous> (GiftTransactionItem.kt:49)")
                    }
                    val companion: Modifier.Companion = Modifier
                    val theme = MNTheme
                    // The outer row is padded by the theme's spacing200 value and holds the
                    // avatar, a spacer and a column of two texts.
                    val modifier = companion.padding(theme.getSpaces(composer, 6).spacing200)
                    val companion1: Alignment.Companion = Alignment
                    val centerVertically: Alignment.Vertical = companion1.CenterVertically
                    val arrangement = Arrangement
                    // Children are placed from the start edge and centred vertically, so the
                    // avatar lines up with the middle of the two text lines beside it.
                    val policy: MeasurePolicy = rowMeasurePolicy(arrangement.Start, centerVertically, composer, 48)
                    // The composite key hash is read before the node is opened, so it describes
                    // this call site's position. It is compared with the node's remembered value
                    // below to decide whether the hash-dependent update has to run again.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    // Resolves any composed elements of the modifier in the current composition
                    // before the modifier is set on the node.
                    val modifier1 = composer.materializeModifier(modifier)
                    val companion2 = ComposeUiNode.Companion
                    val constructor = companion2.Constructor
                    // Layout nodes can only be emitted while an applier is attached;
                    // invalidApplier raises an error instead of building nodes with nowhere to
                    // apply them.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // Opens the node group. On first composition (inserting) a new ComposeUiNode
                    // is created from the constructor; otherwise the node already at this slot is
                    // reused. Each such opening must be matched by one endNode later in the same
                    // branch.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Node properties go through an Updater, which applies a setter only when the
                    // node is new or the value differs from the one stored for this node.
                    val composer1 = Updater<ComposeUiNode>(composer).composer
                    val function = c_2.w(companion2, composer1, policy, composer1, currentCompositionLocalMap)
                    if (composer1.inserting || composer1.rememberedValue() != hashCode) {
                        c_2.z(hashCode, composer1, hashCode, function)
                    }
                    // Because the modifier goes through the Updater, SetModifier runs only when
                    // the materialized modifier differs from the one stored at this slot.
                    Updater<ComposeUiNode>(composer1).set(modifier1, companion2.SetModifier)
                    val companion3 = ImageModel.Companion
                    // The avatar is built from two simple avatar image models, one from the gift's
                    // avatar URL and one from the sender's avatar URL, and is drawn with a badge
                    // avatar style.
                    SingleAvatarComponent(
                        SingleAvatarModel(companion3.simpleAvatarImageModel(model.giftAvatarUrl), null, 0,
                            companion3.simpleAvatarImageModel(model.sender.avatarUrl), null, 22, null),
                        BadgeAvatarStyle(null, 1, null), null, null, composer, 48, 12)
                    HorizontalSpacer150(null, composer, 0, 1)
                    // The inner column stacks the gift name over a row holding the description
                    // line, aligned to the start edge. The same node-opening sequence repeats here
                    // and for the row below, each nested inside the node opened just before it.
                    val policy1: MeasurePolicy = columnMeasurePolicy(arrangement.Top, companion1.Start, composer, 0)
                    val hashCode1 = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalMap1: CompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier2 = composer.materializeModifier(companion)
                    val constructor1 = companion2.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor1)
                    } else {
                        composer.useNode()
                    }
                    val composer2 = Updater<ComposeUiNode>(composer).composer
                    val function1 = c_2.w(companion2, composer2, policy1, composer2, currentCompositionLocalMap1)
                    if (composer2.inserting || composer2.rememberedValue() != hashCode1) {
                        c_2.z(hashCode1, composer2, hashCode1, function1)
                    }
                    Updater<ComposeUiNode>(composer2).set(modifier2, companion2.SetModifier)
                    val companion4 = MNString.Companion
                    // The gift name is shown in the title text colour with the theme's bold large
                    // label style.
                    TextComponent(
                        TextModel(companion4.fromString(model.giftName), null,
                            TitleTextColors.titleTextColor(theme, composer, 6), false, false, false, 0, false, false,
                            false, 0, 2042, null),
                        theme.getTypography(composer, 6).labelLargeBold, null, null, null, null, composer, 0, 60)
                    VerticalSpacer050(null, composer, 0, 1)
                    val policy2: MeasurePolicy = rowMeasurePolicy(arrangement.Start, companion1.Top, composer, 0)
                    val hashCode2 = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalMap2: CompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier3 = composer.materializeModifier(companion)
                    val constructor2 = companion2.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor2)
                    } else {
                        composer.useNode()
                    }
                    val composer3 = Updater<ComposeUiNode>(composer).composer
                    val function2 = c_2.w(companion2, composer3, policy2, composer3, currentCompositionLocalMap2)
                    if (composer3.inserting || composer3.rememberedValue() != hashCode2) {
                        c_2.z(hashCode2, composer3, hashCode2, function2)
                    }
                    Updater<ComposeUiNode>(composer3).set(modifier3, companion2.SetModifier)
                    // Builds an optional source phrase. When sourceName passes isNotBlankOrNull, a
                    // formatted string is built from two things: a role string, chosen by whether
                    // the sender is the current user, and the source name. In the other case the
                    // phrase is EMPTY.
                    val string: MNString = if (model.sourceName.isNotBlankOrNull()) {
                        companion4.fromStringRes(
                            2131953884,
                            if (model.sender.isCurrentUser) {
                                companion4.fromStringRes(2131954229)
                            } else {
                                companion4.fromStringRes(2131954443)
                            },
                            model.sourceName)
                    } else {
                        MNString.EMPTY
                    }
                    // The line depends on who is viewing. If the receiver is the current user, it
                    // is formatted with the sender's first name; otherwise with the receiver's
                    // first name. Both cases append the source phrase. For example, with the
                    // viewer as receiver and no source name, the resource gets the sender's first
                    // name and an empty phrase.
                    val string1: MNString = if (model.receiver.isCurrentUser) {
                        companion4.fromStringRes(2131953890, model.sender.firstName, string)
                    } else {
                        companion4.fromStringRes(2131953891, model.receiver.firstName, string)
                    }
                    TextComponent(
                        TextModel(string1, null, SubtitleTextColors.subtitleTextColor(theme, composer, 6), false,
                            false, false, 0, false, false, false, 0, 2042, null),
                        theme.getTypography(composer, 6).labelSmallBold, null, null, null, null, composer, 0, 60)
                    // The three endNode calls close, in order, the description row, the text
                    // column and the outer row. Dropping or reordering one leaves the node groups
                    // unbalanced.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping leaves the UI emitted by the previous run of this group as it was.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                // This branch shows the setup introduction screen, with three callbacks bound to
                // the view model's continue, sign-out and help methods.
                val fragment = capture as MFASetupIntroductionFragment
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1149685472, intValue, -1, "com.syrino.android.features.mfa.fragments.MFASetupIntroductionFragment.Screen.<anonymous> (MFASetupIntroductionFragment.kt:50)")
                    }
                    val viewModel = fragment.viewModel
                    // Each bound reference is remembered in its own slot. It is rebuilt only on
                    // first composition (Composer.Empty) or when the view model is a different
                    // instance, so the screen gets the same callback objects across recompositions
                    // and can skip. The three rememberedValue reads take consecutive slots, so
                    // their order must not change.
                    val changedInstance = composer.changedInstance(viewModel)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 == Composer.Empty) {
                        // This is a bound reference to onContinueClicked on this view model
                        // instance. It is built only when the slot is empty or the instance
                        // changed, then stored so later runs reuse it.
                        val reference = BoundFunctionReference(0, viewModel, MFASetupIntroductionFragmentModel::class.java,
                            "onContinueClicked", "onContinueClicked()V", 0, 19)
                        composer.updateRememberedValue(reference)
                        o2 = reference
                    }
                    // The slot holds Any, so the stored reference is cast back to a no-argument
                    // function returning Unit, which is the form the screen calls.
                    val function = (o2 as KFunction<*>) as Function0<Unit>
                    val viewModel1 = fragment.viewModel
                    val changedInstance1 = composer.changedInstance(viewModel1)
                    var o3 = composer.rememberedValue()
                    if (changedInstance1 || o3 == Composer.Empty) {
                        val reference = BoundFunctionReference(0, viewModel1, MFASetupIntroductionFragmentModel::class.java,
                            "onSignOutClicked", "onSignOutClicked()V", 0, 20)
                        composer.updateRememberedValue(reference)
                        o3 = reference
                    }
                    val function1 = (o3 as KFunction<*>) as Function0<Unit>
                    val viewModel2 = fragment.viewModel
                    val changedInstance2 = composer.changedInstance(viewModel2)
                    var o4 = composer.rememberedValue()
                    if (changedInstance2 || o4 == Composer.Empty) {
                        val reference = BoundFunctionReference(0, viewModel2, MFASetupIntroductionFragmentModel::class.java,
                            "onNeedHelpClicked", "onNeedHelpClicked()V", 0, 21)
                        composer.updateRememberedValue(reference)
                        o4 = reference
                    }
                    // The three callbacks reach the screen in continue, sign-out, help order,
                    // matching the order the slots were read.
                    MFASetupIntroductionScreen(function, function1, (o4 as KFunction<*>) as Function0<Unit>, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            2 -> {
                // This branch shows the setup-required screen. It gets the view model's sign-out
                // loading flag and one callback built from the fragment.
                val fragment = capture as MFASetupRequiredFragment
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-822817130, intValue, -1, "com.syrino.android.features.mfa.fragments.MFASetupRequiredFragment.Screen.<anonymous> (MFASetupRequiredFragment.kt:30)")
                    }
                    val signOutButtonLoading = fragment.viewModel.isSignOutButtonLoading
                    // This callback is keyed on the fragment instance, not the view model, because
                    // it is built from the fragment.
                    val changedInstance = composer.changedInstance(fragment)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 == Composer.Empty) {
                        // The action is built from the fragment and the value 2, stored in the
                        // slot, and reused while the fragment instance stays the same.
                        o2 = ScreenAction(fragment, 2)
                        composer.updateRememberedValue(o2)
                    }
                    // The loading flag is read from the view model each time this group runs; only
                    // the callback is cached.
                    MFASetupRequiredScreen(signOutButtonLoading, o2 as Function0<Unit>, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            3 -> {
                // This branch shows the token prompt screen. The scroll state and text field state
                // are held by the view model rather than remembered here, so they outlast this
                // composition.
                val fragment = capture as MFATokenPromptFragment
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(46508244, intValue, -1, "com.syrino.android.features.mfa.fragments.MFATokenPromptFragment.Screen.<anonymous> (MFATokenPromptFragment.kt:100)")
                    }
                    val scrollState: ScrollState = fragment.viewModel.scrollState
                    val mfaInputState: TextFieldState = fragment.viewModel.mfaInputState
                    val continueButtonLoading = fragment.viewModel.isContinueButtonLoading
                    // The first callback is keyed on the fragment and the other two on the view
                    // model, matching the object each is built from. The three slots are read in
                    // this fixed order on every run.
                    val changedInstance = composer.changedInstance(fragment)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 == Composer.Empty) {
                        o2 = TokenPromptAction(fragment, 1)
                        composer.updateRememberedValue(o2)
                    }
                    val function = o2 as Function0<Unit>
                    val viewModel: MFATokenPromptFragmentModel = fragment.viewModel
                    val changedInstance1 = composer.changedInstance(viewModel)
                    var o3 = composer.rememberedValue()
                    if (changedInstance1 || o3 == Composer.Empty) {
                        val reference = BoundFunctionReference(0, viewModel, MFATokenPromptFragmentModel::class.java,
                            "onSignOutClicked", "onSignOutClicked()V", 0, 25)
                        composer.updateRememberedValue(reference)
                        o3 = reference
                    }
                    val function1 = (o3 as KFunction<*>) as Function0<Unit>
                    val viewModel1: MFATokenPromptFragmentModel = fragment.viewModel
                    val changedInstance2 = composer.changedInstance(viewModel1)
                    var o4 = composer.rememberedValue()
                    if (changedInstance2 || o4 == Composer.Empty) {
                        // Here the new reference is assigned straight to o4 before being stored;
                        // the result is the same as in the branches above.
                        o4 = BoundFunctionReference(0, viewModel1, MFATokenPromptFragmentModel::class.java,
                            "onNeedHelpClicked", "onNeedHelpClicked()V", 0, 26)
                        composer.updateRememberedValue(o4)
                    }
                    // The argument order is scroll state, input state, continue-loading flag, then
                    // the fragment action, sign-out and help callbacks.
                    MFATokenPromptScreen(scrollState, mfaInputState, continueButtonLoading, function, function1,
                        (o4 as KFunction<*>) as Function0<Unit>, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            4 -> {
                // This branch hands the whole dialog content to the dialog's updatedContent,
                // passing 0 as its change flags.
                val dialog = capture as ProfilePreviewDialog
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-291507759, intValue, -1, "com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog.Content.<anonymous> (ProfilePreviewDialog.kt:77)")
                    }
                    dialog.updatedContent(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            5 -> {
                // This branch draws an empty-state block: a full-width column with 16 dp padding,
                // centred both ways. It shows the model's title, a theme spacing gap and the
                // subtitle.
                val model = capture as CourseNoContentModel
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1421290915, intValue, -1, "com.syrino.android.features.course.compose.components.CourseNoContentComponent.<anonymous> (CourseNoContentComponent.kt:42)")
                    }
                    val companion: Modifier.Companion = Modifier
                    val modifier = companion.fillMaxWidth().padding(Dp(16f))
                    val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
                    // Centre arrangement with centre-horizontal alignment places the two texts in
                    // the middle of the column on both axes.
                    val policy: MeasurePolicy = columnMeasurePolicy(Arrangement.Center, centerHorizontally, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier1 = composer.materializeModifier(modifier)
                    val companion1 = ComposeUiNode.Companion
                    val constructor = companion1.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater<ComposeUiNode>(composer).composer
                    val function = c_2.w(companion1, composer1, policy, composer1, currentCompositionLocalMap)
                    if (composer1.inserting || composer1.rememberedValue() != hashCode) {
                        c_2.z(hashCode, composer1, hashCode, function)
                    }
                    Updater<ComposeUiNode>(composer1).set(modifier1, companion1.SetModifier)
                    val theme = MNTheme
                    TextComponent(
                        TextModel(model.title, null, TitleTextColors.titleTextColor(theme, composer, 6), false, false,
                            false, 0, false, false, false, 0, 2042, null),
                        theme.getTypography(composer, 6).headingSmall, null, null, null, null, composer, 0, 60)
                    // The gap height comes from the theme's spacing100, so it follows the theme
                    // rather than a fixed dp value.
                    Spacer(companion.height(theme.getSpaces(composer, 6).spacing100), composer, 0)
                    // The subtitle uses the body style with centred text alignment and fills the
                    // width, so each wrapped line is centred, not just the block as a whole.
                    TextComponent(
                        TextModel(model.subtitle, null, c_2.i(theme, composer, 6), false, false, false, 0, false,
                            false, false, 0, 2042, null),
                        theme.getTypography(composer, 6).body.copyWithAlignment(TextAlign.Center),
                        companion.fillMaxWidth(), null, null, null, composer, 384, 56)
                    // Only one node was opened in this branch, so a single endNode closes the
                    // column.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            6 -> {
                // This branch draws the gift dialog content: a popup layout driven by the dialog's
                // layout state and lifecycle scope. It also gets a callback built from the dialog
                // and content from a remembered composable lambda.
                val dialog = capture as SendGiftDialog
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(468623467, intValue, -1, "com.syrino.android.features.gamification.screens.SendGiftDialog.Content.<anonymous> (SendGiftDialog.kt:68)")
                    }
                    val popupLayoutState: PopupLayoutState = dialog.popupLayoutState
                    // Anything the popup launches in this scope is cancelled when the dialog's
                    // lifecycle is destroyed.
                    val lifecycleScope: LifecycleCoroutineScope = dialog.lifecycleScope
                    val changedInstance = composer.changedInstance(dialog)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 == Composer.Empty) {
                        // The action is built from the dialog and the value 8, and rebuilt only
                        // when the dialog instance changes.
                        o2 = ScreenAction(dialog, 8)
                        composer.updateRememberedValue(o2)
                    }
                    // rememberComposableLambda keeps one lambda instance per key across
                    // recompositions and swaps in the newest block. The popup therefore does not
                    // receive a new content parameter on every run.
                    PopupLayout(null, popupLayoutState, o2 as Function0<Unit>, lifecycleScope,
                        rememberComposableLambda(-1015977413, true, PopupContentLambda(dialog, 6), composer, 54),
                        composer, 24576, 1)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            7 -> {
                // This branch renders the adapter's model through its render function. Both are
                // read each time the group runs, so a replaced model is shown on the next run.
                val adapter = capture as ComposeComponentAdapter
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1924997961, intValue, -1, "com.syrino.android.ui.components.ComposeComponentAdapter.onComponentViewAttached.<anonymous> (ComposeComponentAdapter.kt:36)")
                    }
                    adapter.render.invoke(adapter.model, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            8 -> {
                // This branch is not composable: p1 is the success callback and p2 is unused. A
                // BusyHandler is created from the component, the holder it is stored in, the value
                // 5 and onSuccess. It is then registered on the component's model.
                val component = capture as BaseComponent<*, *>
                val onSuccess = p1 as Function0<*>
                // The handler receives the Ref before its element is set, so after construction it
                // can reach its own instance through that holder.
                val handler = Ref.ObjectRef<Any?>()
                handler.element = BusyHandler(component, handler, 5, onSuccess)
                val model: BaseComponentModel = component.model
                var consumer: MNConsumer<Boolean>? = null
                val element = handler.element
                // This is Kotlin's uninitialized-property check. It cannot fire here, because
                // element was assigned from a constructor just above.
                if (element == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("handler")
                } else {
                    consumer = element as MNConsumer<Boolean>
                }
                // Registration happens only after the handler is fully created; the model receives
                // it as a consumer of Boolean values.
                model.addOnBusyHandler(consumer)
                Unit
            }

            9 -> {
                // This branch builds a preview grid of text options: a column with one
                // TextComponent for each combination of strikethrough, shadow and HTML, 2 × 2 × 2
                // = 8 in all.
                val context = capture as Context
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(2076184026, intValue, -1, "com.syrino.android.ui.compose.components.text.ComposableSingletons\$TextComponentKt.lambda\$-1820494442.<anonymous>.<anonymous> (TextComponent.kt:215)")
                    }
                    val companion: Modifier.Companion = Modifier
                    val policy: MeasurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = composer.materializeModifier(companion)
                    val companion1 = ComposeUiNode.Companion
                    val constructor = companion1.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater<ComposeUiNode>(composer).composer
                    val function = c_2.w(companion1, composer1, policy, composer1, currentCompositionLocalMap)
                    if (composer1.inserting || composer1.rememberedValue() != hashCode) {
                        c_2.z(hashCode, composer1, hashCode, function)
                    }
                    c_2.B(companion1, composer1, modifier, composer, 2078583894)
                    // Preview of every strikethrough / shadow / HTML combination
                    for (strikethrough in listOf(true, false)) {
                        // Each outer and middle pass opens a replace group that is closed after
                        // its inner loop, so the slots used in that pass sit in their own group.
                        // The start and end calls must stay paired.
                        composer.startReplaceGroup(2078585953)
                        for (shadow in listOf(true, false)) {
                            composer.startReplaceGroup(2078587946)
                            for (html in listOf(true, false)) {
                                // For strikethrough = true, shadow = false and html = true, the
                                // label reads Strikethrough: true, Shadow: false. HTML: true.
                                val string = MNString.Companion.fromString("Strikethrough: " + strikethrough
                                        + ", Shadow: " + shadow + ". HTML: " + html)
                                // The html, shadow and strikethrough flags go into the text model,
                                // so each label describes the flags that instance receives.
                                val model = TextModel(string, null, null, html, false, false, 0, shadow,
                                    strikethrough, false, 0, 1654, null)
                                val body: MNTextStyle = MNTheme.getTypography(composer, 6).body
                                // Both callbacks are remembered in each pass and keyed on the
                                // context. They are built from the context with the values 9 and
                                // 10, and go in as TextComponent's two callback parameters.
                                val changedInstance = composer.changedInstance(context)
                                var o2 = composer.rememberedValue()
                                if (changedInstance || o2 == Composer.Empty) {
                                    o2 = TextPreviewAction(context, 9)
                                    composer.updateRememberedValue(o2)
                                }
                                val function1 = o2 as Function0<Unit>
                                val changedInstance1 = composer.changedInstance(context)
                                var o3 = composer.rememberedValue()
                                if (changedInstance1 || o3 == Composer.Empty) {
                                    o3 = TextPreviewAction(context, 10)
                                    composer.updateRememberedValue(o3)
                                }
                                TextComponent(model, body, null, null, function1, o3 as Function0<Unit>, composer, 0, 12)
                            }
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }
                    if (c_2.D(composer)) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            10 -> {
                // This branch shows the sent-verification-email screen for the popup.
                val popup = capture as SentVerifyEmailPopup
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1664935314, intValue, -1, "com.syrino.android.features.migration.screens.SentVerifyEmailPopup.Screen.<anonymous> (SentVerifyEmailPopup.kt:66)")
                    }
                    // The address and the sending flag are read from the view model on every run
                    // of this group; only the callback is remembered, keyed on the popup instance.
                    val sentToEmailAddress: String = popup.viewModel.sentToEmailAddress
                    val changedInstance = composer.changedInstance(popup)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 == Composer.Empty) {
                        o2 = VerifyEmailAction(popup, 1)
                        composer.updateRememberedValue(o2)
                    }
                    SentVerifyEmailScreen(sentToEmailAddress, null, o2 as Function0<Unit>,
                        popup.viewModel.isSendingEmail, false, composer, 24576, 2)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            11 -> {
                // This branch turns a completion callback that takes a result and an error into a
                // CompletableDeferred update. A null error completes the deferred with p1; any
                // other error completes it exceptionally.
                val deferred = capture as CompletableDeferred<Any?>
                // p2 may be null; only a non-null Throwable counts as failure.
                var exception = p2 as Throwable?
                try {
                    val complete: Boolean
                    if (exception == null) {
                        complete = deferred.complete(p1)
                    } else {
                        // Unwrap the cause of a CompletionException
                        val completionException = exception as? CompletionException
                        // For example, a CompletionException whose cause is an
                        // IllegalStateException fails the deferred with that
                        // IllegalStateException. A CompletionException with no cause is used as it
                        // is.
                        if (completionException != null) {
                            val cause = completionException.cause
                            if (cause != null) {
                                exception = cause
                            }
                        }
                        // complete and completeExceptionally return false when the deferred has
                        // already finished, so a second report changes nothing and false becomes
                        // the branch result.
                        complete = deferred.completeExceptionally(exception)
                    }
                    complete
                } catch (e: Throwable) {
                    // Anything thrown while completing is passed to coroutine exception handling
                    // with an empty context instead of reaching the caller; the branch then
                    // returns Unit.
                    handleCoroutineException(EmptyCoroutineContext, e)
                    Unit
                }
            }

            12 -> {
                // This branch starts a drag. p1 is the transfer scope and p2 the offset where the
                // drag began.
                val node = capture as DragAndDropSourceNode
                val scope = p1 as DragAndDropStartTransferScope
                val offset = p2 as Offset
                // transferData is asked for data on each drag attempt, so the data can depend on
                // the start offset; a null result means no drag starts.
                val data: DragAndDropTransferData? = node.transferData.invoke(offset)
                if (data != null) {
                    // The drag uses the node's measured size, converted from an integer size to
                    // Size, and the node's own drag decoration.
                    scope.startDragAndDropTransfer(data, node.size.toSize(), node.drawDragDecoration)
                }
                Unit
            }

            13 -> {
                // This branch handles a two-axis scroll request, with p1 and p2 as the x and y
                // amounts. The scroll runs in a coroutine on the node's scope, and true is
                // returned at once, before the scroll has run.
                val node = capture as Scrollable2DNode
                val x = p1 as Float
                val y = p2 as Float
                node.coroutineScope.launch(block = Scroll2DByAction(node, x, y, null))
                true
            }

            14 -> {
                // This branch works like the two-axis branch but for ScrollableNode; the launch
                // returns right away and the branch reports true.
                val node = capture as ScrollableNode
                val x = p1 as Float
                val y = p2 as Float
                node.coroutineScope.launch(block = ScrollByAction(node, x, y, null))
                true
            }

            15 -> {
                // This branch draws the notification title slot: a TitleComponent in the default
                // colour style. One of its slots comes from a remembered lambda built from the
                // fragment, another from a shared singleton lambda that captures nothing.
                val fragment = capture as NotificationFragment
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-348197630, intValue, -1, "com.syrino.android.features.notifications.screens.NotificationFragment.TitleComponentSlot.<anonymous> (NotificationFragment.kt:114)")
                    }
                    val style = ColorStyle.DEFAULT
                    TitleComponent(TitleModel(true, style), null, null,
                        rememberComposableLambda(1180018589, true, NotificationTitleLambda(fragment, 1), composer, 54),
                        `ComposableSingletons$NotificationFragmentKt`.`lambda$612046366`,
                        null, null, composer, 27648, 102)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            16 -> {
                // This branch delegates to the popup's own Content inside this group, passing 0 as
                // its change flags.
                val popup = capture as BaseComposePopup
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1130511506, intValue, -1, "com.syrino.android.ui.dialogs.compose.BaseComposePopup.onCreateView.<anonymous>.<anonymous> (BaseComposePopup.kt:44)")
                    }
                    popup.Content(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // This branch handles the small dialog. It matches the gift dialog branch but uses
                // the dialog's modifier plus the test tag Small Dialog, so UI tests can find the
                // popup by that tag.
                val dialog = capture as BaseSmallDialog
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-75320423, intValue, -1, "com.syrino.android.ui.dialogs.compose.BaseSmallDialog.Content.<anonymous> (BaseSmallDialog.kt:43)")
                    }
                    val popupLayoutState: PopupLayoutState = dialog.popupLayoutState
                    val modifier = dialog.modifier.testTag("Small Dialog")
                    val lifecycleScope: LifecycleCoroutineScope = dialog.lifecycleScope
                    val changedInstance = composer.changedInstance(dialog)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 == Composer.Empty) {
                        // The action is built from the dialog and the value 2, and reused until
                        // the dialog instance changes.
                        o2 = SmallDialogAction(dialog, 2)
                        composer.updateRememberedValue(o2)
                    }
                    // Unlike the gift dialog branch, this one passes a modifier and 0 as the final
                    // argument; the content lambda is built from the dialog with the value 11
                    // under its own key.
                    PopupLayout(modifier, popupLayoutState, o2 as Function0<Unit>, lifecycleScope,
                        rememberComposableLambda(-294740023, true, PopupContentLambda(dialog, 11), composer, 54),
                        composer, 24576, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
