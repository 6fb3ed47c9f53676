/*
 * Packs six captured values and a variant number into one three-argument function object whose
 * invoke emits one of six Compose content blocks: an error dialog, the root item of a comment
 * thread, a search sort dialog, a conversation settings row, a badge detail popup, or an info
 * dialog. The first invoke argument is a scope receiver, the second the Composer and the third
 * Compose's changed-bit mask. Each branch casts the captured slots to its own types, so whoever
 * builds an instance must fill the slots in the order that branch reads them. Every branch uses
 * the same steps: it merges the scope's change state into the mask, asks the composer whether to
 * run, traces the body while tracing is on, and otherwise skips to the group end. Click handlers
 * are kept in composer slots and rebuilt only when the values they capture change.
 */
package ui.dialog.actions

import app.ui.dialogs.ActionRunnerFunction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.screens.ConversationSettingsActionRow
import com.syrino.android.features.detail.comments.compose.CommentComponent
import com.syrino.android.features.detail.comments.compose.CommentComponentModel
import com.syrino.android.features.detail.comments.compose.CommentDisplayStyle
import com.syrino.android.features.detail.comments.compose.CommentThreadState
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.BadgeAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.ActionStyle
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import commentlambdas.ComposeCommentThreadArgLambda
import commentlambdas.ComposeCommentThreadLambda
import composeutils.ComposeTraceHelper
import kotlinx.coroutines.CoroutineScope
import org.bouncycastle.math.ec.c_2
import app.badges2.PopupDismissLauncher
import app.compose.dispatch.IndexedLambda
import themeutils.StringFormatter

// ── Bind context into a 3-arg composable lambda function type ──
// The variant selects which composable content is emitted with the captured values.
class ComposeContentLambda(
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
    @JvmField val captured5: Any?,
    @JvmField val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds variant 0 but stores the arguments in a different order than they are declared: title
     * goes to slot 0, the two action titles to slots 1 and 2, the error to slot 3 and the two
     * actions to slots 4 and 5. Branch 0 reads them back by those slot numbers, so changing the
     * order here or there without changing the other makes the casts fail at runtime.
     */
    constructor(
        title: MNString?,
        error: CommandError?,
        firstActionTitle: MNString?,
        secondActionTitle: MNString?,
        firstAction: MNAction?,
        secondAction: MNAction?
    ) : this(title, firstActionTitle, secondActionTitle, error, firstAction, secondAction, 0)

    /**
     * Casts p1, p2 and p3 to the types of the chosen branch and always returns Unit. A wrong scope
     * type, or a captured value of the wrong type for the variant, throws ClassCastException on
     * the first call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Values 0 to 4 choose a specific block, and every other value, negatives included, falls
        // through to the info dialog branch.
        when (variant) {
            // Undismissable error dialog content
            0 -> {
                // All six casts are non-null casts, so a null in any slot fails here, even though
                // the secondary constructor accepts nullable arguments.
                val title = captured0 as MNString
                val error = captured3 as CommandError
                val firstActionTitle = captured1 as MNString
                val firstAction = captured4 as MNAction
                val secondActionTitle = captured2 as MNString
                val secondAction = captured5 as MNAction
                val scope = p1 as SmallDialogScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the caller has not yet said whether the scope changed (bits 1 and 2 both
                // clear), the composer compares it with the last scope it saw: 4 marks it as
                // changed and 2 as the same. The skip test below reads this result.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // The body is skipped only when the masked bits equal 18 exactly: for changed = 18
                // (scope the same, bit 16 set, bit 0 clear) the test is false, while changed = 20
                // (scope changed) masks to 16 and runs the body. The low bit goes to shouldExecute
                // as its second argument.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        // The start call must be paired with the traceEventEnd below and is made
                        // only when a trace is running, so the body stays the same whether tracing
                        // is on or off.
                        traceEventStart(-612348427, changed, -1, "com.syrino.android.ui.utils.DialogUtil.showUndismissableError.<anonymous> (DialogUtil.kt:214)")
                    }
                    // The left shift by 3 moves the scope's three change bits from bits 1–3 into
                    // bits 4–6, the slot Title reads for its receiver. For example, a changed
                    // scope (4) becomes 32.
                    scope.Title(title, composer, (changed shl 3) and 0x70)
                    val message = error.message
                    // Falls back to a fixed string resource when the error carries no message, so
                    // the dialog always shows a subtitle.
                    val subtitle = message?.let { MNString.fromString(it) } ?: MNString.fromStringRes(2131952383)
                    scope.Subtitle(subtitle, false, composer, (changed shl 6) and 0x380, 2)
                    // The click handler is rebuilt only when the action instance changes or the
                    // slot is still empty. Otherwise the cached handler is reused, so
                    // GutterActions sees the same lambda across recompositions.
                    val firstChanged = composer.changedInstance(firstAction)
                    var onFirstClick = composer.rememberedValue()
                    // The two rememberedValue reads take consecutive composer slots, so they must
                    // run in this same order on every composition.
                    if (firstChanged || onFirstClick === Composer.Empty) {
                        onFirstClick = ActionRunnerFunction(1, firstAction)
                        composer.updateRememberedValue(onFirstClick)
                    }
                    val secondChanged = composer.changedInstance(secondAction)
                    var onSecondClick = composer.rememberedValue()
                    if (secondChanged || onSecondClick === Composer.Empty) {
                        onSecondClick = ActionRunnerFunction(2, secondAction)
                        composer.updateRememberedValue(onSecondClick)
                    }
                    // The scope bits are shifted by 15 into bits 16–18, the receiver slot of
                    // GutterActions. The value 0x6000 writes 6 into bits 13–15, the slot of the
                    // fifth argument, which here is the constant SecondGutterStyle.Primary.
                    scope.GutterActions(firstActionTitle, onFirstClick as () -> Unit, secondActionTitle, onSecondClick as () -> Unit, SecondGutterStyle.Primary, composer, ((changed shl 15) and 0x70000) or 0x6000)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping keeps the content emitted in the last composition; none of the
                    // casts above are redone into new UI.
                    composer.skipToGroupEnd()
                }
            }
            // Parent comment item of the comment thread
            1 -> {
                // Slot 0 holds the thread state, and slots 1 to 5 hold the callbacks that are
                // bound to the parent comment below.
                val state = captured0 as CommentThreadState
                val onCommentAction = captured1 as (Any?) -> Unit
                val onCommentValueAction = captured2 as (Any?, Any?) -> Unit
                val onCommentSecondValueAction = captured3 as (Any?, Any?) -> Unit
                val onCommentExtraAction = captured4 as (Any?) -> Unit
                val onCommentLastAction = captured5 as (Any?) -> Unit
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-39796571, changed, -1, "com.syrino.android.features.detail.comments.compose.CommentThreadScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommentThreadScreen.kt:138)")
                    }
                    // One spacer comes before and one after the block, whether or not there is a
                    // parent comment.
                    VerticalSpacer100(null, composer, 0, 1)
                    val parentComment = state.parentComment
                    // Records whether the parent comment was drawn: null means no parent, so the
                    // fallback text is shown further down.
                    val parentShown: Unit?
                    if (parentComment == null) {
                        // The empty and filled cases use different group keys, so the composer
                        // does not mix their remembered slots when the parent comment appears or
                        // disappears.
                        composer.startReplaceGroup(-168555195)
                        composer.endReplaceGroup()
                        parentShown = null
                    } else {
                        composer.startReplaceGroup(-168555194)
                        // Each handler is keyed on both its outer callback and the parent comment
                        // instance. A new comment object or a new callback recreates the bound
                        // lambda, and for example ComposeCommentThreadLambda(onCommentAction,
                        // parentComment, 0) ties the callback to this specific comment.
                        val actionChanged = composer.changed(onCommentAction) or composer.changedInstance(parentComment)
                        var onAction = composer.rememberedValue()
                        if (actionChanged || onAction === Composer.Empty) {
                            onAction = ComposeCommentThreadLambda(onCommentAction, parentComment, 0)
                            composer.updateRememberedValue(onAction)
                        }
                        val valueChanged = composer.changed(onCommentValueAction) or composer.changedInstance(parentComment)
                        var onValue = composer.rememberedValue()
                        if (valueChanged || onValue === Composer.Empty) {
                            onValue = ComposeCommentThreadArgLambda(onCommentValueAction, parentComment, 0)
                            composer.updateRememberedValue(onValue)
                        }
                        val secondValueChanged = composer.changed(onCommentSecondValueAction) or composer.changedInstance(parentComment)
                        var onSecondValue = composer.rememberedValue()
                        if (secondValueChanged || onSecondValue === Composer.Empty) {
                            onSecondValue = ComposeCommentThreadArgLambda(onCommentSecondValueAction, parentComment, 1)
                            composer.updateRememberedValue(onSecondValue)
                        }
                        // This handler has no key, so it is created once, on first composition,
                        // and then reused for as long as the group lives.
                        var fixedAction = composer.rememberedValue()
                        if (fixedAction === Composer.Empty) {
                            fixedAction = IndexedLambda(21)
                            composer.updateRememberedValue(fixedAction)
                        }
                        val extraChanged = composer.changed(onCommentExtraAction) or composer.changedInstance(parentComment)
                        var onExtra = composer.rememberedValue()
                        if (extraChanged || onExtra === Composer.Empty) {
                            onExtra = ComposeCommentThreadLambda(onCommentExtraAction, parentComment, 1)
                            composer.updateRememberedValue(onExtra)
                        }
                        val lastChanged = composer.changed(onCommentLastAction) or composer.changedInstance(parentComment)
                        var onLast = composer.rememberedValue()
                        if (lastChanged || onLast === Composer.Empty) {
                            onLast = ComposeCommentThreadLambda(onCommentLastAction, parentComment, 2)
                            composer.updateRememberedValue(onLast)
                        }
                        // The parent comment is copied with the six bound handlers put in place,
                        // then drawn in the THREAD_ROOT style. The other copy arguments are left
                        // at null and the integer mask passed with them.
                        CommentComponent(CommentComponentModel.`copy$default`(parentComment, null, null, onAction as () -> Unit, onValue as (Any?) -> Unit, onSecondValue as (Any?) -> Unit, null, null, fixedAction as () -> Unit, onExtra as () -> Unit, onLast as () -> Unit, null, null, 3171, null), null, CommentDisplayStyle.THREAD_ROOT, null, composer, 384, 10)
                        composer.endReplaceGroup()
                        parentShown = Unit
                    }
                    // The fallback text uses the tertiary text colour and the body typography of
                    // the theme. The else branch opens an empty group under its own key, so both
                    // paths keep the same group structure.
                    if (parentShown == null) {
                        composer.startReplaceGroup(-167687504)
                        val text = stringResource(2131953212, composer, 6)
                        val style = MNTheme.getTypography(composer, 6).body.style
                        Text(text, null, MNTheme.getColors(composer, 6).textTertiary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(410204450)
                        composer.endReplaceGroup()
                    }
                    // This closing spacer matches the one at the top of the block, so the spacing
                    // is the same in both cases.
                    VerticalSpacer100(null, composer, 0, 1)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Search sort options dialog content
            2 -> {
                // Slot 0 is the list of actions to show, slot 1 is the fragment used to resolve
                // strings, slot 2 is the model holding the current sort, and slots 3 to 5 are the
                // three sort options to compare against.
                val actions = captured0 as ArrayList<ActionWithTitle>
                val fragment = captured1 as SearchFragment
                val model = captured2 as SearchFragmentModel
                val firstSortOption = captured3 as SearchFragmentModel.SearchSort
                val secondSortOption = captured4 as SearchFragmentModel.SearchSort
                val thirdSortOption = captured5 as SearchFragmentModel.SearchSort
                val scope = p1 as SmallDialogScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(2058880829, changed, -1, "com.syrino.android.features.search.screens.SearchFragment.setupSortActions.<anonymous>.<anonymous>.<anonymous> (SearchFragment.kt:277)")
                    }
                    // The dialog title comes from a string resource; only the scope bits are
                    // passed in its change slot.
                    scope.Title(MNString.fromStringRes(2131954095), composer, (changed shl 3) and 0x70)
                    // The actions are drawn in list order. An empty list gives a dialog that has
                    // only the title.
                    for (action in actions) {
                        val titleText = action.title.get(fragment)
                        // Each action is matched to a sort option by comparing its resolved title
                        // text with three resource strings, each resolved through the fragment.
                        // For example, if the title text equals the first resource, the action is
                        // bold only when the model's current sort type equals the option in slot
                        // 3. Titles that match none of the three are never bold.
                        val isSelected = if (titleText == MNString.fromStringRes(2131954285).get(fragment)) {
                            model.currentSearchSortType == firstSortOption
                        } else if (titleText == MNString.fromStringRes(2131953614).get(fragment)) {
                            model.currentSearchSortType == secondSortOption
                        } else if (titleText == MNString.fromStringRes(2131953693).get(fragment)) {
                            model.currentSearchSortType == thirdSortOption
                        } else {
                            false
                        }
                        val actionTitle = action.title
                        val style = if (isSelected) ActionStyle.BOLD else ActionStyle.DEFAULT
                        // Each pass through the loop reads the next composer slot, so the handler
                        // cached for an action depends on its position in the list. It is rebuilt
                        // when the action instance in that position changes.
                        val actionChanged = composer.changedInstance(action)
                        var onClick = composer.rememberedValue()
                        if (actionChanged || onClick === Composer.Empty) {
                            onClick = ActionClickLambda(4, action)
                            composer.updateRememberedValue(onClick)
                        }
                        // The shifted scope bits go into bits 16–18, the receiver slot of Action;
                        // the value 20 is the defaults mask passed with the two trailing
                        // arguments.
                        scope.Action(actionTitle, onClick as () -> Unit, false, style, null, composer, (changed shl 15) and 0x70000, 20)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Conversation settings action row item
            3 -> {
                // Slot 0 is the conversation, whose mute and bookmark flags are read. Slots 1 to 5
                // are the five row callbacks, passed on unchanged and in order.
                val conversation = captured0 as Conversation
                val firstAction = captured1 as () -> Unit
                val secondAction = captured2 as () -> Unit
                val thirdAction = captured3 as () -> Unit
                val fourthAction = captured4 as () -> Unit
                val fifthAction = captured5 as () -> Unit
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // Unlike the dialog branches, this one never checks the scope for changes, because
                // the row does not use it. It skips only when the masked bits equal 16; for
                // example, changed = 16 skips and changed = 17 runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1378530396, changed, -1, "com.syrino.android.features.chat.screens.ConversationSettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ConversationSettingsScreen.kt:130)")
                    }
                    // Mute and bookmark are read on every run of the body, so a new Conversation
                    // passed in shows its current flags.
                    ConversationSettingsActionRow(conversation.isMuted, conversation.isBookmarked, firstAction, secondAction, thirdAction, fourthAction, fifthAction, composer, 0, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Badge detail popup content
            4 -> {
                // Slot 0 is the popup model, slots 1 and 2 are the coroutine scope and popup state
                // the dismiss handlers need, slot 3 is the member-count callback, slot 4 is the
                // user scope that decides whether the member button is shown, and slot 5 is the
                // close callback.
                val popupModel = captured0 as BadgeDetailPopupModel
                val coroutineScope = captured1 as CoroutineScope
                val popupState = captured2 as PopupLayoutState
                val onMemberCountClick = captured3 as () -> Unit
                val userScope = captured4 as MNUserScope
                val onClose = captured5 as () -> Unit
                val boxScope = p1 as BoxScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(7084767, changed, -1, "com.syrino.android.features.badges.dialogs.BadgeDetailPopup.<anonymous> (BadgeDetailPopup.kt:190)")
                    }
                    // These steps build a column layout node by hand: the children sit at the
                    // bottom and are centred horizontally. The measure policy, key hash, local map
                    // and modifier are all gathered before the node is opened.
                    val bottom = Arrangement.Bottom
                    val centerHorizontally = Alignment.CenterHorizontally
                    val columnMeasurePolicy = columnMeasurePolicy(bottom, centerHorizontally, composer, 54)
                    // The composite key hash is read before the node opens, so it belongs to the
                    // enclosing group. It is compared further down to decide whether the stored
                    // value needs writing again.
                    val compositeKeyHash = currentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(Modifier)
                    val constructor = ComposeUiNode.Constructor
                    // With no applier, the UI nodes cannot be created, so invalidApplier is called
                    // before any node work begins.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // On the first composition the column node is created; on later ones the
                    // existing node is reused in place. Every node opened here must be closed by
                    // an endNode call at the end of the branch.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Binds an updater to the same composer; the measure policy and the
                    // composition locals are passed through it.
                    val nodeComposer = Updater.`constructor-impl`(composer)
                    val setCompositeKeyHash = c_2.w(ComposeUiNode.Companion, nodeComposer, columnMeasurePolicy, nodeComposer, currentCompositionLocalMap)
                    // The key hash is written only when the node is new or when the value stored
                    // in the slot differs from it. This avoids repeated writes while the hash
                    // stays the same.
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                        c_2.z(compositeKeyHash, nodeComposer, compositeKeyHash, setCompositeKeyHash)
                    }
                    // The modifier is applied last, after the measure policy and the locals have
                    // been set on the node.
                    Updater.`set-impl`(nodeComposer, columnModifier, ComposeUiNode.SetModifier)
                    Spacer(Modifier.height(MNTheme.getSpaces(composer, 6).spacing400), composer, 0)
                    val badgeModel = popupModel.badgeModel
                    // Both branches open a replace group, and the shared endReplaceGroup below
                    // closes whichever one was opened. The avatar is drawn only when a badge model
                    // exists.
                    if (badgeModel == null) {
                        composer.startReplaceGroup(953862227)
                    } else {
                        composer.startReplaceGroup(953862228)
                        SingleAvatarComponent(badgeModel, BadgeAvatarStyle(AvatarSize.HUGE), null, null, composer, 48, 12)
                    }
                    composer.endReplaceGroup()
                    Spacer(Modifier.height(MNTheme.getSpaces(composer, 6).spacing200), composer, 0)
                    // The title text is centred, uses the bold h3 style and is padded on both
                    // sides by the theme's spacing200.
                    val titleModel = TextModel(popupModel.badgeTitle.toMNString(), null, StringFormatter.resolve(MNTheme, composer, 6), false, false, false, 0, false, false, false, 0, 2042, null)
                    val contentH3Bold = MNTheme.getTypography(composer, 6).contentH3Bold
                    TextComponent(titleModel, contentH3Bold.copyWithAlignment(TextAlign.Center), Modifier.padding(horizontal = MNTheme.getSpaces(composer, 6).spacing200), null, null, null, composer, 0, 56)
                    Spacer(Modifier.height(MNTheme.getSpaces(composer, 6).spacing200), composer, 0)
                    // A blank or whitespace-only description is left out completely; each case
                    // opens its own group key, and the one endReplaceGroup after it closes it.
                    if (!popupModel.badgeDescription.isBlank()) {
                        composer.startReplaceGroup(954746658)
                        TextComponent(TextModel(popupModel.badgeDescription.toMNString(), null, c_2.i(MNTheme, composer, 6), false, false, false, 0, false, false, false, 0, 2042, null), MNTheme.getTypography(composer, 6).body.copyWithAlignment(TextAlign.Center), Modifier.padding(horizontal = MNTheme.getSpaces(composer, 6).spacing200), null, null, null, composer, 0, 56)
                    } else {
                        composer.startReplaceGroup(945782605)
                    }
                    composer.endReplaceGroup()
                    // A second column node is opened inside the first to hold the buttons. It uses
                    // the same bottom and centre arrangement and the same steps to create or reuse
                    // the node.
                    val buttonsMeasurePolicy = columnMeasurePolicy(Arrangement.Bottom, Alignment.CenterHorizontally, composer, 54)
                    val buttonsKeyHash = currentCompositeKeyHashCode(composer, 0).hashCode()
                    val buttonsCompositionLocalMap = composer.currentCompositionLocalMap
                    val buttonsModifier = composer.materializeModifier(Modifier)
                    val buttonsConstructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(buttonsConstructor)
                    } else {
                        composer.useNode()
                    }
                    val buttonsComposer = Updater.`constructor-impl`(composer)
                    val setButtonsKeyHash = c_2.w(ComposeUiNode.Companion, buttonsComposer, buttonsMeasurePolicy, buttonsComposer, buttonsCompositionLocalMap)
                    if (buttonsComposer.inserting || buttonsComposer.rememberedValue() != buttonsKeyHash) {
                        c_2.z(buttonsKeyHash, buttonsComposer, buttonsKeyHash, setButtonsKeyHash)
                    }
                    Updater.`set-impl`(buttonsComposer, buttonsModifier, ComposeUiNode.SetModifier)
                    // spacing500 separates the text block above from the buttons.
                    Spacer(Modifier.height(MNTheme.getSpaces(composer, 6).spacing500), composer, 0)
                    val memberCount = popupModel.memberCount
                    if (memberCount != null) {
                        composer.startReplaceGroup(-1830634413)
                        // memberCount is passed twice, once as the plural quantity and once as the
                        // format argument. With 3, for example, the plural resource chooses its
                        // form for 3 and fills in 3.
                        val memberCountText = MNString.fromPluralStringRes(2131820563, memberCount, memberCount).get(composer, 0)
                        // The dismiss handler is rebuilt when the coroutine scope instance, the
                        // popup state or the callback changes. Variant 0 of PopupDismissLauncher
                        // wraps the member-count callback, and variant 1 further down wraps the
                        // close callback.
                        val memberClickChanged = composer.changedInstance(coroutineScope) or composer.changed(popupState) or composer.changed(onMemberCountClick)
                        var onMemberClick = composer.rememberedValue()
                        if (memberClickChanged || onMemberClick === Composer.Empty) {
                            onMemberClick = PopupDismissLauncher(coroutineScope, popupState, onMemberCountClick, 0)
                            composer.updateRememberedValue(onMemberClick)
                        }
                        val memberButtonModel = SimpleButtonModel(memberCountText, false, null, null, false, onMemberClick as () -> Unit, 30, null)
                        val style = SimplePrimaryButtonStyle(SimpleButtonSize.Large)
                        // The member button is hidden only when both hold: the network is not
                        // explorable and the user is a limited member. When it is hidden, an empty
                        // group is emitted in its place.
                        if (!userScope.network.isExplorable && userScope.user.isLimitedMember) {
                            composer.startReplaceGroup(-1840401769)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1829887313)
                            SimpleButtonComponent(memberButtonModel, style, Modifier.padding(start = MNTheme.getSpaces(composer, 6).spacing200, end = MNTheme.getSpaces(composer, 6).spacing200).fillMaxWidth(), null, composer, 0, 8)
                            Spacer(Modifier.height(MNTheme.getSpaces(composer, 6).spacing100), composer, 0)
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-1840401769)
                    }
                    composer.endReplaceGroup()
                    // The close handler is kept in its own slot, separate from the member handler,
                    // so closing and showing members never share one cached lambda.
                    val closeChanged = composer.changedInstance(coroutineScope) or composer.changed(popupState) or composer.changed(onClose)
                    var onCloseClick = composer.rememberedValue()
                    if (closeChanged || onCloseClick === Composer.Empty) {
                        onCloseClick = PopupDismissLauncher(coroutineScope, popupState, onClose, 1)
                        composer.updateRememberedValue(onCloseClick)
                    }
                    // The close label is the literal text "Close" rather than a string resource,
                    // so it is not translated.
                    val closeButtonModel = SimpleButtonModel("Close", false, null, null, false, onCloseClick as () -> Unit, 30, null)
                    SimpleButtonComponent(closeButtonModel, SimpleTertiaryButtonStyle(SimpleButtonSize.Large), Modifier.padding(start = MNTheme.getSpaces(composer, 6).spacing200, end = MNTheme.getSpaces(composer, 6).spacing200).fillMaxWidth(), null, composer, 0, 8)
                    // The first endNode closes the inner button column and the second closes the
                    // outer column, in the reverse of the order they were opened.
                    composer.endNode()
                    composer.endNode()
                    // Tracing ends here through ComposeTraceHelper.shouldEndTrace, not
                    // isTraceInProgress; this check has to hold whenever traceEventStart ran at
                    // the top of the branch.
                    if (ComposeTraceHelper.shouldEndTrace(composer)) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Info dialog content
            else -> {
                // All six slots are used exactly as given: title, subtitle, then a title and
                // handler for each of the two actions.
                val title = captured0 as MNString
                val subtitle = captured1 as MNString
                val firstActionTitle = captured2 as MNString
                val firstAction = captured3 as () -> Unit
                val secondActionTitle = captured4 as MNString
                val secondAction = captured5 as () -> Unit
                val scope = p1 as SmallDialogScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // The same merge and skip test as the other dialog branches, but the handlers are
                // passed in directly and not cached, so each caller decides how stable they are.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1612973285, changed, -1, "com.syrino.android.ui.dialogs.compose.SmallDialog.Companion.showInfo.<anonymous> (SmallDialog.kt:123)")
                    }
                    scope.Title(title, composer, (changed shl 3) and 0x70)
                    scope.Subtitle(subtitle, false, composer, (changed shl 6) and 0x380, 2)
                    // As in variant 0, the scope bits go into the receiver slot and 0x6000 marks
                    // the constant second-action style.
                    scope.GutterActions(firstActionTitle, firstAction, secondActionTitle, secondAction, SecondGutterStyle.Primary, composer, ((changed shl 15) and 0x70000) or 0x6000)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch returns Unit here; the content is produced only through the calls made on
        // the composer.
        return Unit
    }
}
