/*
 * Composable body shared by two small dialogs, built through one of two public constructors that
 * fix kind and fill payload and handler. Kind 0 titles the dialog through RepeatEventAction and
 * shows two stacked actions whose order depends on titleRes. Any other kind shows a fixed title
 * and subtitle with a GutterActions pair for a conversation. In every branch the click lambdas are
 * created once and kept in the composer's remembered slots, and they are rebuilt only when the
 * objects they capture change. For that reason their read order must stay fixed.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.binding.SwitchFunction
import coursework.ConfirmConversationAction
import app.compose.bridge.ConversationToggleAction
import app.ui.dialogs.ActionRunnerFunction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.RepeatEventAction
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.io.Serializable

/**
 * Content of two small dialogs; `kind` selects the variant:
 *   0 — showSingleVsAllInstanceDialog: payload = onClickSingle, handler = onClickAll
 *   1 — confirmBeforeGroupChat: payload = Conversation, handler = the confirm action
 */
class SmallDialogContent private constructor(
    val kind: Int,
    val titleRes: Int,
    val isPrivate: Boolean,
    val payload: Serializable,
    val handler: MNAction,
) : Function3<SmallDialogScope, Composer, Int, Unit> {

    // Content of confirmBeforeGroupChat
    constructor(
        titleRes: Int,
        conversation: Conversation,
        isPrivate: Boolean,
        handler: ConfirmConversationAction,
    ) : this(kind = 1, titleRes = titleRes, isPrivate = isPrivate, payload = conversation, handler = handler)

    // Content of showSingleVsAllInstanceDialog
    constructor(
        scopeText: Int,
        isPrivate: Boolean,
        onClickSingle: MNAction,
        onClickAll: MNAction,
    ) : this(kind = 0, titleRes = scopeText, isPrivate = isPrivate, payload = onClickSingle, handler = onClickAll)

    override fun invoke(scope: SmallDialogScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The kind 0 constructor stores onClickSingle as payload, so this cast holds for
                // any object built through it.
                val onClickSingle = payload as MNAction
                var dirty = changed
                // When the caller left the scope's change bits unset (0x6 clear), the composer
                // compares the scope: 0x4 means changed and 0x2 unchanged.
                if (dirty and 0x6 == 0) dirty = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
                // The body runs unless the scope is unchanged and skipping is allowed; otherwise
                // skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute(dirty and 0x13 != 0x12, dirty and 0x1)) {
                    if (isTraceInProgress()) traceEventStart(822129459, dirty, -1, "com.syrino.android.ui.utils.DialogUtil.showSingleVsAllInstanceDialog.<anonymous> (DialogUtil.kt:1833)")
                    // In this kind, titleRes is passed to RepeatEventAction.getDisplayString for
                    // the title rather than used directly as a string resource.
                    scope.Title(RepeatEventAction.Companion.getDisplayString(titleRes), composer, (dirty shl 0x3) and 0x70)
                    val onClickAll = handler
                    // With titleRes 2, the single-instance action comes first and the
                    // all-instances action second; any other value reverses that order. The two
                    // branches use different replace-group keys, so switching between them
                    // replaces the content instead of reusing mismatched slots.
                    if (titleRes == 2) {
                        composer.startReplaceGroup(-2139554367)
                        // The single action's arrow flag is !isPrivate, while the all-instances
                        // action in this branch always passes true.
                        val firstText = MNString.Companion.fromStringRes(2131953697).withConditionalDownArrow(!isPrivate)
                        val singleChanged = composer.changedInstance(onClickSingle)
                        var firstClick = composer.rememberedValue()
                        if (singleChanged || firstClick === Composer.Empty) {
                            firstClick = ActionRunnerFunction(27, onClickSingle)
                            composer.updateRememberedValue(firstClick)
                        }
                        // Shifts the scope's change bits into the position Action reads for its
                        // scope; for example, a dirty of 0x4 gives 0x100.
                        val actionFlags = (dirty shl 0x6) and 0x380
                        scope.Action(firstText, firstClick as () -> Unit, composer, actionFlags)
                        val secondText = MNString.Companion.fromStringRes(2131954199).withConditionalDownArrow(true)
                        val allChanged = composer.changedInstance(onClickAll)
                        var secondClick = composer.rememberedValue()
                        if (allChanged || secondClick === Composer.Empty) {
                            secondClick = ActionRunnerFunction(28, onClickAll)
                            composer.updateRememberedValue(secondClick)
                        }
                        scope.Action(secondText, secondClick as () -> Unit, composer, actionFlags)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2139025197)
                        val firstText = MNString.Companion.fromStringRes(2131951710).withConditionalDownArrow(!isPrivate)
                        val allChanged = composer.changedInstance(onClickAll)
                        var firstClick = composer.rememberedValue()
                        // Here the all-instances click is cached in the first slot, but in the
                        // other branch it uses the second slot. The distinct group keys keep the
                        // two layouts apart.
                        if (allChanged || firstClick === Composer.Empty) {
                            firstClick = ActionRunnerFunction(29, onClickAll)
                            composer.updateRememberedValue(firstClick)
                        }
                        val actionFlags = (dirty shl 0x6) and 0x380
                        scope.Action(firstText, firstClick as () -> Unit, composer, actionFlags)
                        val secondText = MNString.Companion.fromStringRes(2131953697).withConditionalDownArrow(!isPrivate)
                        val singleChanged = composer.changedInstance(onClickSingle)
                        var secondClick = composer.rememberedValue()
                        if (singleChanged || secondClick === Composer.Empty) {
                            // Here the single action is wrapped in MNActionFunction, unlike the
                            // titleRes 2 branch, which uses ActionRunnerFunction.
                            secondClick = MNActionFunction(0, onClickSingle)
                            composer.updateRememberedValue(secondClick)
                        }
                        scope.Action(secondText, secondClick as () -> Unit, composer, actionFlags)
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The conversation constructor fixes kind 1 and stores a Conversation and a
                // ConfirmConversationAction, which these casts rely on.
                val conversation = payload as Conversation
                val onConfirm = handler as ConfirmConversationAction
                var dirty = changed
                if (dirty and 0x6 == 0) dirty = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
                if (composer.shouldExecute(dirty and 0x13 != 0x12, dirty and 0x1)) {
                    if (isTraceInProgress()) traceEventStart(1085501776, dirty, -1, "com.syrino.android.features.chat.fragments.PairConversationDetailFragment.Companion.confirmBeforeGroupChat.<anonymous> (PairConversationDetailFragment.kt:151)")
                    scope.Title(MNString.Companion.fromStringRes(2131952007), composer, (dirty shl 0x3) and 0x70)
                    scope.Subtitle(MNString.Companion.fromStringRes(2131952008), false, composer, (dirty shl 0x6) and 0x380, 2)
                    // For this kind, titleRes is an ordinary string resource and becomes the
                    // primary button text.
                    val primaryText = MNString.Companion.fromStringRes(titleRes)
                    // The primary click captures both the conversation and isPrivate, so a change
                    // in either one builds a new ConversationToggleAction.
                    val conversationChanged = composer.changedInstance(conversation) or composer.changed(isPrivate)
                    var primaryClick = composer.rememberedValue()
                    if (conversationChanged || primaryClick === Composer.Empty) {
                        primaryClick = ConversationToggleAction(conversation, isPrivate, 3)
                        composer.updateRememberedValue(primaryClick)
                    }
                    val secondaryText = MNString.Companion.fromStringRes(2131952122)
                    val confirmChanged = composer.changedInstance(onConfirm)
                    var secondaryClick = composer.rememberedValue()
                    if (confirmChanged || secondaryClick === Composer.Empty) {
                        // The secondary click wraps the confirm action and is rebuilt only when
                        // onConfirm is a different instance.
                        secondaryClick = SwitchFunction(onConfirm, 17)
                        composer.updateRememberedValue(secondaryClick)
                    }
                    scope.GutterActions(
                        primaryText,
                        primaryClick as () -> Unit,
                        secondaryText,
                        secondaryClick as () -> Unit,
                        SecondGutterStyle.Primary,
                        composer,
                        ((dirty shl 0xf) and 0x70000 or 0x6000)
                    )
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
