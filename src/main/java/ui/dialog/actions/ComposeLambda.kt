/*
 * Packs several unrelated Compose content blocks and one layout measure block into a single
 * Function3, whose behaviour is picked by an integer kind, with two captured values and a boolean
 * carried alongside. Each call casts first and second back to the types its kind expects, so
 * pairing a kind with the wrong arguments fails with a ClassCastException when invoked, not when
 * constructed. The composable kinds follow the Compose convention of receiver, Composer and
 * changed-bit mask. They decide whether to run or skip, open UI nodes or keyed replace groups,
 * keep action lambdas in composer slots, and close every group they open. Kind 6 instead measures
 * one child under adjusted constraints and returns the layout result, and any kind outside 0 to 6
 * renders the profile title block.
 */
package ui.dialog.actions

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.ExposedDropdownMenuKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.screens.SlideOffsetLambda
import com.syrino.android.features.profile.screens.avatarSize
import com.syrino.android.features.settings.screens.CustomFieldResponse
import com.syrino.android.features.settings.screens.customFieldsPageableModel
import com.syrino.android.ui.compose.components.button.ButtonStyle
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.dialogs.compose.ActionStyle
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import app.items.ItemContentLambda
import app.titles.TitleContentLambda
import app.subscription.DispatchingSupplier
import app.live.callbacks.ParticipantActionCallback
import app.compose2.LambdaSwitch0
import app.ui.lambdas.PlaceableLambda
import org.bouncycastle.math.ec.c_2

/**
 * Composable content blocks and one measure block, selected by [kind].
 * Composable kinds take (scope, composer, changed flags); kind 6 takes
 * (measure scope, measurable, constraints) and returns the layout result.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class ComposeLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds kind 0. The card is stored in first and the context in second, the reverse of the
     * parameter order, and this matches how the kind 0 branch casts them back.
     */
    constructor(context: Context, card: PostCard, flag: Boolean) : this(0, card, context, flag)

    /**
     * Takes the kind last and stores first and second as given. It differs from the next
     * constructor only in where the Boolean sits, so callers pick one by argument order and get
     * the same kind of object.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, kind: Int) : this(kind, first, second, flag)

    constructor(flag: Boolean, first: Any?, second: Any?, kind: Int) : this(kind, first, second, flag)

    /**
     * For composable kinds, p1 is the receiver scope, p2 the Composer and p3 the changed-bit Int;
     * kinds 1, 3, 4 and the default branch never read p1. Kind 6 reads the three as MeasureScope,
     * Measurable and Constraints and returns the layout result, while every composable branch
     * returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val card = first as PostCard
                val context = second as Context
                val scope = p1 as SmallDialogScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // Bits 1 to 3 of changed describe the scope receiver. When they are all zero the
                // caller did not know whether the scope changed, so the composer is asked and 4
                // (changed) or 2 (unchanged) is merged in; changed = 0 with an unchanged scope
                // becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // Mask 0x13 keeps the force bit and the low bits of the first two parameter slots,
                // and the value 18 means both slots are reported unchanged with no force. Only
                // then may the composer skip, and skipToGroupEnd keeps the previous output. With
                // changed = 18 the body can be skipped, while 19 or 20 runs it.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        // Trace events are emitted only while a trace is recording, and each
                        // traceEventStart here is matched by a traceEventEnd at the end of the
                        // same branch.
                        traceEventStart(
                            -937140560, changed, -1,
                            "com.syrino.android.ui.utils.DialogUtil.showShareConfirmationDialog.<anonymous> (DialogUtil.kt:1199)"
                        )
                    }
                    // Shifting changed left by 3 and masking with 0x70 moves the scope's bits into
                    // the slot the callee expects for the scope: changed = 4 gives 32, which lies
                    // inside 0x70.
                    scope.Title(MNString.fromStringRes(2131952109), composer, changed shl 3 and 0x70)
                    // Subtitle is called through its default-arguments variant. The trailing mask
                    // 2 marks the second argument, passed as false, to take its default. The
                    // scope's bits move to bits 7 to 9 (changed shl 6 and 0x380), so 4 becomes
                    // 256.
                    SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(
                        MNString.fromStringRes(2131952110, card.owningSpaceTag.name),
                        false, scope, composer, changed shl 6 and 0x380, 2
                    )
                    val firstLabel = MNString.fromStringRes(2131951890)
                    // This action captures nothing, so it is created and stored in the composer
                    // slot once, on first composition, and reused after that.
                    var firstAction = composer.rememberedValue()
                    if (firstAction === Composer.Empty) {
                        firstAction = DialogActionLambda(1)
                        composer.updateRememberedValue(firstAction)
                    }
                    val secondLabel = MNString.fromStringRes(2131954057)
                    // The non-short-circuit or makes every changed and changedInstance call run.
                    // Each call also records its value in the slot table, so skipping one would
                    // shift the slot reads that follow.
                    val invalid = composer.changedInstance(context) or composer.changedInstance(card) or
                        composer.changed(flag)
                    var secondAction = composer.rememberedValue()
                    // The second action captures context, card and flag, so it is rebuilt whenever
                    // any of them differs from the previous composition, and the click never acts
                    // on stale values.
                    if (invalid || secondAction === Composer.Empty) {
                        secondAction = CapturedActionLambda(context, card, flag, 0)
                        composer.updateRememberedValue(secondAction)
                    }
                    // changed shl 15 and 0x70000 puts the scope's bits into bits 16 to 18, and the
                    // result is or'ed with fixed flags for the other arguments.
                    scope.GutterActions(
                        firstLabel, firstAction as () -> Unit, secondLabel, secondAction as () -> Unit,
                        SecondGutterStyle.Primary, composer, changed shl 15 and 0x70000 or 0x6030
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val style = first as ButtonStyle
                val content = second as Function3<Any?, Any?, Any?, Any?>
                val composer = p2 as Composer
                val changed = p3 as Int
                // With no scope check, the mask is 0x11 and the skip value 16: changed = 16 allows
                // a skip, and 17 forces the body to run.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1950452262, changed, -1,
                            "com.syrino.android.ui.compose.components.button.ButtonContainerLayout.<anonymous> (ButtonContainerLayout.kt:74)"
                        )
                    }
                    // The outer Box centres its children, so the spinner added later sits over the
                    // middle of the row.
                    val center = Alignment.Center
                    val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxModifier = composer.materializeModifier(Modifier)
                    val boxConstructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // Opens the Box node. On first composition a new node is created and on later
                    // ones the existing node is reused. The endNode at the end of this branch
                    // closes it, and the Row opened next is nested inside.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxConstructor)
                    } else {
                        composer.useNode()
                    }
                    val boxComposer = Updater.`constructor-impl`(composer)
                    val setBoxHash = c_2.w(ComposeUiNode.Companion, boxComposer, boxPolicy, boxComposer, boxLocals)
                    // The enclosed call runs only while inserting or when the remembered value
                    // differs from the current composite key hash.
                    if (boxComposer.inserting || boxComposer.rememberedValue() != boxHash) {
                        c_2.z(boxHash, boxComposer, boxHash, setBoxHash)
                    }
                    // The materialized modifier is set after the measure policy and locals, so the
                    // node is fully set up before any child is emitted.
                    Updater.`set-impl`(boxComposer, boxModifier, ComposeUiNode.SetModifier)
                    val centerVertically = Alignment.CenterVertically
                    // The content is hidden, but keeps its size, while the spinner shows.
                    val rowAlpha = Modifier.alpha(if (flag) 0.0f else 1.0f)
                    // The Row lays children out from the start and centres them vertically, and it
                    // takes the alpha modifier chosen above.
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materializeModifier(rowAlpha)
                    val rowConstructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowConstructor)
                    } else {
                        composer.useNode()
                    }
                    val rowComposer = Updater.`constructor-impl`(composer)
                    val setRowHash = c_2.w(ComposeUiNode.Companion, rowComposer, rowPolicy, rowComposer, rowLocals)
                    if (rowComposer.inserting || rowComposer.rememberedValue() != rowHash) {
                        c_2.z(rowHash, rowComposer, rowHash, setRowHash)
                    }
                    Updater.`set-impl`(rowComposer, rowModifier, ComposeUiNode.SetModifier)
                    // The caller's content runs inside the row's scope with fixed changed flags,
                    // so it is always asked to compose itself.
                    content.invoke(RowScopeInstance, composer, 6)
                    // Closes the Row before the spinner, so the spinner becomes a second child of
                    // the Box, not part of the row, and overlays the hidden content.
                    composer.endNode()
                    // Both branches open a replace group with its own key and close it at the
                    // shared endReplaceGroup. Toggling flag therefore swaps the spinner in or out
                    // without disturbing the slots around it.
                    if (flag) {
                        composer.startReplaceGroup(2003194841)
                        val spinnerStyle = style.spinnerStyle
                        SpinnerComponent(
                            style.size.spinnerSize, Modifier.testTag("Button Spinner"), spinnerStyle, null,
                            composer, 48, 8
                        )
                    } else {
                        composer.startReplaceGroup(1999329110)
                    }
                    composer.endReplaceGroup()
                    // Closes the outer Box node opened by the first startReusableNode in this
                    // branch.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val name = first as String
                val onAction = second as () -> Unit
                val scope = p1 as SmallDialogScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1832070929, changed, -1,
                            "com.syrino.android.features.chat.dialogs.showMemberActionMenu.<anonymous> (ChatMemberActionDialogs.kt:56)"
                        )
                    }
                    // The label resource is chosen by flag and formatted with name.
                    val label = MNString.fromStringRes(if (flag) 2131951996 else 2131951998, name)
                    // The action captures flag, onAction and name, so it is rebuilt whenever any
                    // of the three changes.
                    val invalid = composer.changed(flag) or composer.changed(onAction) or composer.changed(name)
                    var action = composer.rememberedValue()
                    if (invalid || action === Composer.Empty) {
                        action = CapturedActionLambda(flag, onAction, name, 3)
                        composer.updateRememberedValue(action)
                    }
                    // Mask 20 marks the third and fifth arguments (false and null) to take their
                    // defaults, and ActionStyle.WARNING styles the entry.
                    SmallDialogScope.ComposeDefaultImpls.`Action$default`(
                        label, action as () -> Unit, false, ActionStyle.WARNING, null, scope, composer,
                        changed shl 15 and 0x70000 or 0xc00, 20
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val modifier = first as Modifier
                val state = second as SolmeBexItemState
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1298105773, changed, -1,
                            "com.syrino.android.features.drawer.components.collections.solmeBexItem.<anonymous> (SolmeBexItem.kt:55)"
                        )
                    }
                    // The item fades in while expanding and fades out while shrinking, so the
                    // space it takes grows and collapses with it.
                    val enter = fadeIn() + expandVertically()
                    val exit = fadeOut() + shrinkVertically()
                    // rememberComposableLambda keeps one lambda instance under this key across
                    // recompositions and refreshes the wrapped ItemContentLambda, so
                    // AnimatedVisibility receives a stable content argument.
                    val content = rememberComposableLambda(
                        -1098939947, true, ItemContentLambda(modifier, state, 18), composer, 54
                    )
                    // flag is the visible argument: toggling it plays the enter or exit transition
                    // instead of removing the content at once. Mask 18 marks the second and fifth
                    // arguments, both null, as defaulted.
                    AnimatedVisibility(flag, null, enter, exit, null, content, composer, 200064, 18)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val field = first as CustomField
                val onChange = second as Function1<Any?, Any?>
                val composer = p2 as Composer
                val changed = p3 as Int
                val pageableModel = customFieldsPageableModel
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1691444691, changed, -1,
                            "com.syrino.android.features.settings.screens.PrivateResponsesScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PrivateResponsesScreen.kt:106)"
                        )
                    }
                    // The two colour reads sit in differently keyed replace groups, so the
                    // composer can tell the branches apart when flag flips.
                    val targetColor: Color
                    if (flag) {
                        composer.startReplaceGroup(1980714748)
                        targetColor = MNTheme.getColors(composer, 6).fillHover
                    } else {
                        composer.startReplaceGroup(1980715706)
                        targetColor = MNTheme.getColors(composer, 6).surface
                    }
                    composer.endReplaceGroup()
                    // animateColorAsState moves from the current colour toward the new target over
                    // time, so flipping flag fades the highlight rather than snapping it. The
                    // string labels the animation.
                    val highlight: State<Color> =
                        animateColorAsState(targetColor, null, "Highlight color", null, composer, 384, 10)
                    val background = Modifier.fillMaxWidth().background(highlight.value)
                    val theme = MNTheme
                    val spacing150 = theme.getSpaces(composer, 6).spacing150
                    // Padding is spacing200 at start and end and spacing150 at top and bottom.
                    // Because background comes earlier in the chain, the highlight also fills the
                    // padded area.
                    val padded = background.padding(
                        start = theme.getSpaces(composer, 6).spacing200,
                        top = spacing150,
                        end = theme.getSpaces(composer, 6).spacing200,
                        bottom = theme.getSpaces(composer, 6).spacing150
                    )
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxModifier = composer.materializeModifier(padded)
                    val boxConstructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxConstructor)
                    } else {
                        composer.useNode()
                    }
                    val boxComposer = Updater.`constructor-impl`(composer)
                    val setBoxHash = c_2.w(ComposeUiNode.Companion, boxComposer, boxPolicy, boxComposer, boxLocals)
                    if (boxComposer.inserting || boxComposer.rememberedValue() != boxHash) {
                        c_2.z(boxHash, boxComposer, boxHash, setBoxHash)
                    }
                    Updater.`set-impl`(boxComposer, boxModifier, ComposeUiNode.SetModifier)
                    // The field response is the Box's only child and receives the change callback
                    // unchanged.
                    CustomFieldResponse(field, onChange, composer, 0)
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val attendee = first as LiveAttendeeAvatar
                val broadcastFragment = second as LiveSpaceParticipantsFragment
                val scope = p1 as SmallDialogScope
                val composer = p2 as Composer
                var changed = p3 as Int
                val fragmentCompanion = LiveSpaceParticipantsFragment.Companion
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1562767358, changed, -1,
                            "com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment.showParticipantMoreMenuDialog.<anonymous> (LiveSpaceParticipantsFragment.kt:334)"
                        )
                    }
                    // The first entry is always shown, and its action is rebuilt only when the
                    // attendee instance changes.
                    val firstLabel = MNString.fromStringRes(2131954379)
                    val attendeeChanged = composer.changedInstance(attendee)
                    var firstAction = composer.rememberedValue()
                    if (attendeeChanged || firstAction === Composer.Empty) {
                        firstAction = DispatchingSupplier(attendee, 12)
                        composer.updateRememberedValue(firstAction)
                    }
                    // The same shifted scope bits are reused for every Action call in this branch.
                    val actionFlags = changed shl 6 and 0x380
                    scope.Action(firstLabel, firstAction as () -> Unit, composer, actionFlags)
                    // When flag is true only the first and last entries appear; otherwise the
                    // middle entries depend on the broadcast role. Each nested branch opens and
                    // closes its own keyed replace group, because remembered slots are read in
                    // call order and differing branches would otherwise misalign them.
                    if (!flag) {
                        composer.startReplaceGroup(1043628385)
                        // z records whether the attendee is an invitee, and z2 whether the
                        // attendee's id equals the broadcast's attendeeId.
                        val z = attendee.isInvitee
                        val z2 = attendee.id == broadcastFragment.getBroadcast().attendeeId
                        // For the creator, an invitee gets two entries, a host one, an invitable
                        // attendee one and anyone else none. Because isInvitee is tested first, an
                        // attendee who is both invitee and host takes the invitee branch only.
                        if (broadcastFragment.getBroadcast().isCreator) {
                            composer.startReplaceGroup(1043799195)
                            if (z) {
                                composer.startReplaceGroup(1043849694)
                                val label = MNString.fromStringRes(2131953906)
                                // Each callback captures the fragment and the attendee, so it is
                                // rebuilt whenever either instance changes.
                                val invalid = composer.changedInstance(broadcastFragment) or
                                    composer.changedInstance(attendee)
                                var action = composer.rememberedValue()
                                if (invalid || action === Composer.Empty) {
                                    action = ParticipantActionCallback(broadcastFragment, attendee, 8)
                                    composer.updateRememberedValue(action)
                                }
                                scope.Action(label, action as () -> Unit, composer, actionFlags)
                                val secondLabel = MNString.fromStringRes(2131953939)
                                val secondInvalid = composer.changedInstance(broadcastFragment) or
                                    composer.changedInstance(attendee)
                                var secondAction = composer.rememberedValue()
                                if (secondInvalid || secondAction === Composer.Empty) {
                                    secondAction = ParticipantActionCallback(broadcastFragment, attendee, 9)
                                    composer.updateRememberedValue(secondAction)
                                }
                                scope.Action(secondLabel, secondAction as () -> Unit, composer, actionFlags)
                                composer.endReplaceGroup()
                            } else if (attendee.isHost) {
                                composer.startReplaceGroup(1045054695)
                                val label = MNString.fromStringRes(2131953901)
                                val invalid = composer.changedInstance(broadcastFragment) or
                                    composer.changedInstance(attendee)
                                var action = composer.rememberedValue()
                                if (invalid || action === Composer.Empty) {
                                    action = ParticipantActionCallback(broadcastFragment, attendee, 10)
                                    composer.updateRememberedValue(action)
                                }
                                scope.Action(label, action as () -> Unit, composer, actionFlags)
                                composer.endReplaceGroup()
                            } else {
                                if (attendee.invitable) {
                                    composer.startReplaceGroup(1045362215)
                                    val label = MNString.fromStringRes(2131953075)
                                    val invalid = composer.changedInstance(broadcastFragment) or
                                        composer.changedInstance(attendee)
                                    var action = composer.rememberedValue()
                                    if (invalid || action === Composer.Empty) {
                                        action = ParticipantActionCallback(broadcastFragment, attendee, 0)
                                        composer.updateRememberedValue(action)
                                    }
                                    scope.Action(label, action as () -> Unit, composer, actionFlags)
                                } else {
                                    // The key of this empty group is shared by every empty branch
                                    // in this kind, and each empty branch closes its group at
                                    // once, so the group count stays balanced.
                                    composer.startReplaceGroup(1028553984)
                                }
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        } else {
                            // For a non-creator, entries appear only when z2 holds: an invitee
                            // gets one entry, a host one and anyone else none. When z2 is false
                            // only an empty group is emitted.
                            if (z2) {
                                composer.startReplaceGroup(1045698782)
                                if (z) {
                                    composer.startReplaceGroup(1045758922)
                                    val label = MNString.fromStringRes(2131952194)
                                    val invalid = composer.changedInstance(broadcastFragment) or
                                        composer.changedInstance(attendee)
                                    var action = composer.rememberedValue()
                                    if (invalid || action === Composer.Empty) {
                                        action = ParticipantActionCallback(broadcastFragment, attendee, 1)
                                        composer.updateRememberedValue(action)
                                    }
                                    scope.Action(label, action as () -> Unit, composer, actionFlags)
                                    composer.endReplaceGroup()
                                } else {
                                    if (attendee.isHost) {
                                        composer.startReplaceGroup(1046060552)
                                        val label = MNString.fromStringRes(2131952408)
                                        val invalid = composer.changedInstance(broadcastFragment) or
                                            composer.changedInstance(attendee)
                                        var action = composer.rememberedValue()
                                        if (invalid || action === Composer.Empty) {
                                            action = ParticipantActionCallback(broadcastFragment, attendee, 2)
                                            composer.updateRememberedValue(action)
                                        }
                                        scope.Action(label, action as () -> Unit, composer, actionFlags)
                                    } else {
                                        composer.startReplaceGroup(1028553984)
                                    }
                                    composer.endReplaceGroup()
                                }
                            } else {
                                composer.startReplaceGroup(1028553984)
                            }
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(1028553984)
                    }
                    composer.endReplaceGroup()
                    // The closing entry is always added. Its action captures nothing, so it is
                    // stored once.
                    val lastLabel = MNString.fromStringRes(2131951890)
                    var lastAction = composer.rememberedValue()
                    if (lastAction === Composer.Empty) {
                        lastAction = LambdaSwitch0(14)
                        composer.updateRememberedValue(lastAction)
                    }
                    // For this call only, actionFlags is or'ed with 0x30, adding fixed flags in
                    // the action argument's slot.
                    scope.Action(lastLabel, lastAction as () -> Unit, composer, actionFlags or 0x30)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val widthState = first as MutableIntState
                val heightState = second as MutableIntState
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // The stored width is clamped into the incoming width bounds. With bounds 0 to 400
                // and a stored 500, the result is 400.
                val width = constraints.constrainWidth(
                    ExposedDropdownMenuKt.`access$ExposedDropdownMenuBox$lambda$5`(widthState)
                )
                // The stored height is clamped the same way and is used only as maxHeight, so the
                // child may be shorter but not taller. A stored 1000 against a maxHeight of 800
                // yields 800.
                val height = constraints.constrainHeight(
                    ExposedDropdownMenuKt.`access$ExposedDropdownMenuBox$lambda$8`(heightState)
                )
                // When flag is true, minWidth and maxWidth are both the clamped width, which fixes
                // the child's width; when false, the incoming range passes through. With stored
                // width 300 and bounds 0 to 400, flag true measures at exactly 300 and flag false
                // anywhere from 0 to 400.
                val minWidth = if (flag) width else constraints.minWidth
                val maxWidth = if (!flag) constraints.maxWidth else width
                // Both width and height were clamped into the incoming ranges, so neither falls
                // below its minimum and the copied constraints keep min no greater than max.
                // minHeight is carried over unchanged.
                val placeable = measurable.measure(
                    constraints.copy(minWidth = minWidth, maxWidth = maxWidth, maxHeight = height)
                )
                // The layout takes the child's measured size, so with flag true its width is the
                // clamped width. The placeable is handed to the placement block.
                return scope.layout(
                    placeable.width, placeable.height, placementBlock = PlaceableLambda(placeable, 18)
                )
            }
            else -> {
                // Every kind not matched above lands here, and the person state may be null.
                val personState = first as PersonState?
                val toolbarState = second as CollapsingToolbarState
                val composer = p2 as Composer
                val changed = p3 as Int
                val titleAvatarSize = avatarSize
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1637117692, changed, -1,
                            "com.syrino.android.features.profile.screens.Title.<anonymous>.<anonymous> (ProfileScreen.kt:1029)"
                        )
                    }
                    // Only a Success state renders. Null or any other state emits an empty group
                    // with a different key, so the slot structure stays consistent when the state
                    // changes.
                    val success = personState as? PersonState.Success
                    if (success == null) {
                        composer.startReplaceGroup(-2019402459)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2019402458)
                        // The slide offset lambdas capture nothing, so each is created once and
                        // read back in the same slot order, enter before exit.
                        var enterOffset = composer.rememberedValue()
                        if (enterOffset === Composer.Empty) {
                            enterOffset = SlideOffsetLambda(11)
                            composer.updateRememberedValue(enterOffset)
                        }
                        val enter = slideInVertically(initialOffsetY = enterOffset as (Int) -> Int)
                        var exitOffset = composer.rememberedValue()
                        if (exitOffset === Composer.Empty) {
                            exitOffset = SlideOffsetLambda(12)
                            composer.updateRememberedValue(exitOffset)
                        }
                        val exit = slideOutVertically(targetOffsetY = exitOffset as (Int) -> Int)
                        // As in kind 3, the remembered content lambda stays one instance across
                        // recompositions while the wrapped TitleContentLambda sees the current
                        // success state and toolbar state.
                        val content = rememberComposableLambda(
                            -60412146, true, TitleContentLambda(success, toolbarState, 11), composer, 54
                        )
                        // flag drives visibility, so the title slides in vertically when flag
                        // turns true and slides out when it turns false.
                        AnimatedVisibility(flag, null, enter, exit, null, content, composer, 200064, 18)
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
