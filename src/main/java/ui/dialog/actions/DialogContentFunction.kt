/*
 * Renders the body of several small dialogs, plus a paging row and a selectable drilldown item,
 * choosing the content by an integer kind and reading its inputs from four untyped captured
 * values. Each invoke call casts the receiver, composer and change bits to the types its branch
 * needs. It then decides from those bits whether to run or skip, and emits title, subtitle and
 * button slots through SmallDialogScope. Click handlers are cached in the composer's remembered
 * values, so each branch must read its remembered slots in the same order on every pass. Kind 10
 * hands off to another composable, and any kind outside 0 to 10 draws a drilldown item.
 */
package ui.dialog.actions

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import app.compose.lambdas3.LoadPageAction
import app.consumers.ErrorHandlingConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import app.ui.RsvpResponseAction
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.get
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.ContextualActionSupplier
import app.callbacks.ActionDispatcher
import app.callbacks.CallbackDispatcher3
import kotlin.jvm.internal.Ref
import menus.MenuItemClickFunction
import movepost.MoveToSpaceFunction
import org.bouncycastle.math.ec.c_2
import app.ui.dialogs.ActionRunnerFunction

/**
 * Composable content shared by several small dialogs and lazy list items; [kind] selects which
 * content is rendered and the four values hold its captured arguments.
 */
class DialogContentFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
  /**
   * Builds kind 6. It stores the first button title in first, the second button title in second,
   * the dialog data in third and the consumer in fourth, which are the slots that branch reads
   * them from.
   */
  constructor(data: JSConfirmDialogData, firstButtonTitle: MNString, consumer: MNConsumer<Any?>, secondButtonTitle: MNString) :
      this(6, firstButtonTitle, secondButtonTitle, data, consumer)

  /**
   * Takes the receiver scope, the Composer and the Int change bits as untyped arguments. If a
   * kind's captured values or receiver have other types, it fails with a ClassCastException at the
   * first cast. Returns Unit, except for kind 10, which returns whatever its delegate returns.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    smallDialogScope: Any?,
    composer: Any?,
    n: Any?
  ): Any? {
    // Each branch from 0 to 9 follows the same frame: settle the scope's change bits, decide
    // whether to run or skip, open a trace section when tracing is on, emit content, then close
    // the trace.
    when (kind) {
      0 -> {
        val infoTitle = first as MNString
        val infoMessage = second as MNString
        // A null cancel action selects the one-button layout further down.
        val infoCancelAction = third as ActionWithTitle?
        val infoConfirmAction = fourth as ActionWithTitle
        val prefix = smallDialogScope as SmallDialogScope
        val composer0 = composer as Composer
        var changed = n as Int
        // Bits 0x6 hold the scope's change state. When they are zero the caller did not know it,
        // so the composer is asked and the result is stored as 4 (changed) or 2 (unchanged).
        if (changed and 6 == 0) {
          changed = changed or if (composer0.changed(prefix)) 4 else 2
        }
        // The first argument to shouldExecute is false only when the masked bits equal 18, meaning
        // the scope is unchanged (2) with bit 16 set and no force bit. For example, 18 masked by
        // 0x13 stays 18 and allows a skip, while 20 (scope changed) masks to 16 and runs.
        if (composer0.shouldExecute(changed and 0x13 != 18, changed and 1)) {
          // A trace section opens only while tracing is on, and each start is matched by
          // traceEventEnd before the branch finishes.
          if (isTraceInProgress()) {
            traceEventStart(443813182, changed, -1, "com.syrino.android.ui.utils.DialogUtil.showInfo.<anonymous> (DialogUtil.kt:469)")
          }
          // Shifting by 3 and masking with 0x70 moves the scope's bits (0xe) into the next slot,
          // so a changed scope (4) becomes 32.
          prefix.Title(infoTitle, composer0, (changed shl 3) and 0x70)
          // The same bits shifted by 6 land in 0x380 (4 becomes 256). This value is reused for the
          // one-button GutterActions below.
          val subtitleFlags = (changed shl 6) and 0x380
          // The trailing 2 marks the second argument, false, as taking its default value.
          SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(infoMessage, false, prefix, composer0, subtitleFlags, 2)
          // A cancel action switches to the two-button gutter. Distinct replace-group keys keep
          // each branch's remembered slots apart when the cancel action appears or disappears.
          if (infoCancelAction != null) {
            composer0.startReplaceGroup(1729287009)
            val confirmTitle = infoConfirmAction.title
            val confirmChanged = composer0.changedInstance(infoConfirmAction)
            var onConfirmParams = composer0.rememberedValue()
            // Composer.Empty means nothing is stored yet, as on first composition. Otherwise the
            // handler is rebuilt only when the confirm action is a different instance.
            if (confirmChanged || onConfirmParams == Composer.Empty) {
              onConfirmParams = ActionWithTitleFunction(0, infoConfirmAction)
              composer0.updateRememberedValue(onConfirmParams)
            }
            val cancelTitle = infoCancelAction.title
            val cancelChanged = composer0.changedInstance(infoCancelAction)
            var onCancelParams = composer0.rememberedValue()
            if (cancelChanged || onCancelParams == Composer.Empty) {
              onCancelParams = ActionWithTitleFunction(1, infoCancelAction)
              composer0.updateRememberedValue(onCancelParams)
            }
            // The scope bits shifted by 15 land in 0x70000 (4 becomes 0x20000), and 0x6000 is
            // OR-ed in as fixed flags for the other arguments.
            prefix.GutterActions(confirmTitle, onConfirmParams as Function0<Unit>, cancelTitle, onCancelParams as Function0<Unit>,
                SecondGutterStyle.Primary, composer0, ((changed shl 15) and 0x70000) or 0x6000)
            composer0.endReplaceGroup()
          } else {
            composer0.startReplaceGroup(1729702130)
            val confirmTitle = infoConfirmAction.title
            val confirmChanged = composer0.changedInstance(infoConfirmAction)
            var onConfirmParams = composer0.rememberedValue()
            if (confirmChanged || onConfirmParams == Composer.Empty) {
              // Uses variant 2 of ActionWithTitleFunction rather than 0, so the one-button confirm
              // handler differs from the two-button one.
              onConfirmParams = ActionWithTitleFunction(2, infoConfirmAction)
              composer0.updateRememberedValue(onConfirmParams)
            }
            prefix.GutterActions(confirmTitle, onConfirmParams as Function0<Unit>, composer0, subtitleFlags)
            composer0.endReplaceGroup()
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          // Skipping leaves the earlier output and its remembered values in place.
          composer0.skipToGroupEnd()
        }
      }
      1 -> {
        // The first value is shown as the title and the second as the subtitle, whatever their
        // names say.
        val infoMessage = first as MNString
        val infoTitle = second as MNString
        val infoButtonTitle = third as MNString
        val onMoreOptionsClicked = fourth as MNConsumer<Any?>
        val prefix = smallDialogScope as SmallDialogScope
        val composer0 = composer as Composer
        var changed = n as Int
        if (changed and 6 == 0) {
          changed = changed or if (composer0.changed(prefix)) 4 else 2
        }
        if (composer0.shouldExecute(changed and 0x13 != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(1974683862, changed, -1, "com.syrino.android.ui.utils.DialogUtil.showRetryDialog.<anonymous> (DialogUtil.kt:274)")
          }
          prefix.Title(infoMessage, composer0, (changed shl 3) and 0x70)
          val subtitleFlags = (changed shl 6) and 0x380
          SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(infoTitle, false, prefix, composer0, subtitleFlags, 2)
          // The handler captures the scope. It is rebuilt when the consumer instance changes or
          // when the scope bits read 4, meaning the scope itself changed.
          val shouldUpdate = composer0.changedInstance(onMoreOptionsClicked) or ((changed and 0xe) == 4)
          var remember = composer0.rememberedValue()
          if (shouldUpdate || remember == Composer.Empty) {
            remember = ConsumerScopeFunction(onMoreOptionsClicked, prefix, 0)
            composer0.updateRememberedValue(remember)
          }
          prefix.GutterActions(infoButtonTitle, remember as Function0<Unit>, composer0, subtitleFlags)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer0.skipToGroupEnd()
        }
      }
      2 -> {
        val message = first as MNString
        val title = second as MNString
        val positiveAction = third as MNString
        val neutralAction = fourth as MNAction
        val prefix = smallDialogScope as SmallDialogScope
        val composer0 = composer as Composer
        var changed = n as Int
        if (changed and 6 == 0) {
          changed = changed or if (composer0.changed(prefix)) 4 else 2
        }
        if (composer0.shouldExecute(changed and 0x13 != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(1507421059, changed, -1, "com.syrino.android.ui.utils.DialogUtil.showInfo.<anonymous> (DialogUtil.kt:405)")
          }
          prefix.Title(message, composer0, (changed shl 3) and 0x70)
          val subtitleFlags = (changed shl 6) and 0x380
          SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(title, false, prefix, composer0, subtitleFlags, 2)
          // Only the neutral action keys the cached handler; the third value is used just as the
          // button label.
          val changedInstance = composer0.changedInstance(neutralAction)
          var remember = composer0.rememberedValue()
          if (changedInstance || remember == Composer.Empty) {
            remember = ActionRunnerFunction(21, neutralAction)
            composer0.updateRememberedValue(remember)
          }
          prefix.GutterActions(positiveAction, remember as Function0<Unit>, composer0, subtitleFlags)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer0.skipToGroupEnd()
        }
      }
      3 -> {
        val person = first as Person
        val value = second as Long?
        val value0 = third as String?
        val str = fourth as String?
        val smallDialogScope0 = smallDialogScope as SmallDialogScope
        val composer0 = composer as Composer
        val n0 = n as Int
        // Same bit settlement as the other branches, but kept in an immutable value.
        val changed = if (n0 and 0x6 == 0) {
          n0 or if (composer0.changed(smallDialogScope0)) 4 else 2
        } else n0

        if (composer0.shouldExecute(changed and 0x13 != 18, changed and 0x1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1722080150, changed, -1, "com.syrino.android.ui.utils.DialogUtil.showReportMemberConfirmationMenu.<anonymous> (DialogUtil.kt:4135)")
          }
          // The string resource is formatted with the person's first name.
          smallDialogScope0.Title(MNString.fromStringRes(2131953928, person.firstName), composer0, (changed shl 3) and 0x70)

          val positiveAction = MNString.fromStringRes(2131951810)
          // changedInstance compares the person by identity, while changed compares the nullable
          // Long and String by equality. A new but equal Long or String therefore does not rebuild
          // the handler.
          val shouldUpdate = composer0.changedInstance(person) or composer0.changed(value) or composer0.changed(value0)
          var remember = composer0.rememberedValue()
          if (shouldUpdate || remember == Composer.Empty) {
            remember = ReportSelectionAction(person, value, value0, 5)
            composer0.updateRememberedValue(remember)
          }

          val neutralAction = MNString.fromStringRes(2131953922)
          // The second handler also depends on str, so it is keyed on four values and may be
          // rebuilt while the first stays cached.
          val shouldUpdate1 = composer0.changedInstance(person) or composer0.changed(str) or composer0.changed(value) or
              composer0.changed(value0)
          var remember1 = composer0.rememberedValue()
          if (shouldUpdate1 || remember1 == Composer.Empty) {
            val dispatcher = ActionDispatcher(4, person, str, value, value0)
            composer0.updateRememberedValue(dispatcher)
            remember1 = dispatcher
          }

          // Both gutter buttons are drawn together, and the second takes the Warning style.
          smallDialogScope0.GutterActions(positiveAction, remember as Function0<Unit>, neutralAction, remember1 as Function0<Unit>,
              SecondGutterStyle.Warning, composer0, ((changed shl 15) and 0x70000) or 0x6000)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer0.skipToGroupEnd()
        }
      }
      4 -> {
        val menuData = first as JSMultiItemMenuData
        // Both Ref.BooleanRef values are shared mutable flags handed on to click handlers; this
        // branch itself never reads them.
        val descendantId = second as Ref.BooleanRef
        val callbackInvoker = third as MNConsumer<Any?>
        val id = fourth as Ref.BooleanRef
        val scope = smallDialogScope as SmallDialogScope
        val composer0 = composer as Composer
        var changed = n as Int
        if (changed and 6 == 0) {
          changed = changed or if (composer0.changed(scope)) 4 else 2
        }
        if (composer0.shouldExecute(changed and 0x13 != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(485957543, changed, -1, "com.syrino.android.ui.utils.DialogUtil.showMultiItemMenuDialog.<anonymous> (DialogUtil.kt:3021)")
          }
          // A blank title still opens a group, under a shared empty key, so the single
          // endReplaceGroup after the if and else always has a matching start.
          if (menuData.title.isNotBlank()) {
            composer0.startReplaceGroup(-1173538167)
            scope.Title(MNString.fromString(menuData.title), composer0, (changed shl 3) and 0x70)
          } else {
            composer0.startReplaceGroup(-1298212293)
          }
          composer0.endReplaceGroup()
          // The description follows the same rule as the title: it is shown only when not blank.
          if (menuData.description.isNotBlank()) {
            composer0.startReplaceGroup(-1173400992)
            SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(MNString.fromString(menuData.description), false, scope,
                composer0, (changed shl 6) and 0x380, 2)
          } else {
            composer0.startReplaceGroup(-1298212293)
          }
          composer0.endReplaceGroup()

          // Menu rows sit in their own group. Each row's click handler is built fresh on every
          // pass, not remembered, and receives the item, the first flag ref, variant number 12 and
          // the consumer.
          composer0.startReplaceGroup(-1146226485)
          for (menuItem in menuData.items) {
            scope.Action(MNString.fromString(menuItem.title), MenuItemClickFunction(menuItem, descendantId, 12, callbackInvoker),
                composer0, (changed shl 6) and 0x380)
          }
          composer0.endReplaceGroup()
          // The cancel button appears only when the menu allows cancelling, and its handler
          // receives the second flag ref.
          if (menuData.allowCancel) {
            composer0.startReplaceGroup(-1172826779)
            scope.GutterActions(MNString.fromStringRes(2131951890), SetBooleanRefAction(id, 0), composer0,
                (changed shl 6) and 0x380)
          } else {
            composer0.startReplaceGroup(-1298212293)
          }
          composer0.endReplaceGroup()
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer0.skipToGroupEnd()
        }
      }
      5 -> {
        val subscriptionHandler = first as SubscriptionHandler
        val promptId = second as String?
        val action = third as MNAction?
        val endAction = fourth as ErrorHandlingConsumer?
        val scope = smallDialogScope as SmallDialogScope
        val composer0 = composer as Composer
        val n0 = n as Int
        val changed = if (n0 and 6 == 0) {
          n0 or if (composer0.changed(scope)) 4 else 2
        } else n0
        if (composer0.shouldExecute(changed and 0x13 != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(1593313174, changed, -1, "com.syrino.android.ui.utils.DialogUtil.showPromptDismissDialog.<anonymous> (DialogUtil.kt:1165)")
          }
          // This branch draws no title or subtitle, only two stacked action rows.
          val title = MNString.fromStringRes(2131953899)
          // All four captured values key both handlers, so a change to any of them rebuilds both.
          // The handlers differ only in the final 0 or 1.
          val shouldUpdate = composer0.changedInstance(subscriptionHandler) or composer0.changed(promptId) or
              composer0.changedInstance(action) or composer0.changedInstance(endAction)
          var remember = composer0.rememberedValue()
          if (shouldUpdate || remember == Composer.Empty) {
            remember = DismissPromptAction(subscriptionHandler, promptId, action, endAction, 0)
            composer0.updateRememberedValue(remember)
          }
          // Both action rows share the scope bits moved into 0x380.
          val actionFlags = (changed shl 6) and 0x380
          scope.Action(title, remember as Function0<Unit>, composer0, actionFlags)

          val title1 = MNString.fromStringRes(2131954148)
          val shouldUpdate1 = composer0.changedInstance(subscriptionHandler) or composer0.changed(promptId) or
              composer0.changedInstance(action) or composer0.changedInstance(endAction)
          var remember1 = composer0.rememberedValue()
          if (shouldUpdate1 || remember1 == Composer.Empty) {
            remember1 = DismissPromptAction(subscriptionHandler, promptId, action, endAction, 1)
            composer0.updateRememberedValue(remember1)
          }
          scope.Action(title1, remember1 as Function0<Unit>, composer0, actionFlags)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer0.skipToGroupEnd()
        }
      }
      6 -> {
        // Values are read in the order the secondary constructor stored them: first and second are
        // button titles, third is the data and fourth is the consumer.
        val data = third as JSConfirmDialogData
        val infoCancelAction = first as MNString
        val positiveAction = fourth as MNConsumer<Any?>
        val infoConfirmAction = second as MNString
        val smallDialogScope0 = smallDialogScope as SmallDialogScope
        val composer0 = composer as Composer
        var changed = n as Int
        if (changed and 6 == 0) {
          changed = changed or if (composer0.changed(smallDialogScope0)) 4 else 2
        }
        if (composer0.shouldExecute(changed and 0x13 != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(594852697, changed, -1, "com.syrino.android.ui.utils.DialogUtil.showConfirmationDialog.<anonymous> (DialogUtil.kt:2970)")
          }
          // A null or blank title is skipped; otherwise HTML is stripped from it before display.
          if (data.title.isNotBlankOrNull()) {
            composer0.startReplaceGroup(221694661)
            val title = data.title
            smallDialogScope0.Title(MNString.fromString(HtmlUtil.stripHtml(title)), composer0, (changed shl 3) and 0x70)
          } else {
            composer0.startReplaceGroup(98900809)
          }
          composer0.endReplaceGroup()
          // The message is shown as given, without the HTML stripping applied to the title.
          if (data.message.isNotBlankOrNull()) {
            composer0.startReplaceGroup(221912498)
            val message = data.message
            SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(MNString.fromString(message), false, smallDialogScope0,
                composer0, (changed shl 6) and 0x380, 2)
          } else {
            composer0.startReplaceGroup(98900809)
          }
          composer0.endReplaceGroup()
          // Both buttons call into the same consumer through variants 3 and 4. changedInstance is
          // checked once per remembered slot, so each slot is rebuilt when the consumer instance
          // changes.
          val changedInstance = composer0.changedInstance(positiveAction)
          var onConfirmParams = composer0.rememberedValue()
          if (changedInstance || onConfirmParams == Composer.Empty) {
            onConfirmParams = ConsumerCallbackFunction(3, positiveAction)
            composer0.updateRememberedValue(onConfirmParams)
          }
          val changedInstance1 = composer0.changedInstance(positiveAction)
          var onCancelParams = composer0.rememberedValue()
          if (changedInstance1 || onCancelParams == Composer.Empty) {
            onCancelParams = ConsumerCallbackFunction(4, positiveAction)
            composer0.updateRememberedValue(onCancelParams)
          }
          // The first value labels the first button and the second value labels the second, paired
          // with handler variants 3 and 4.
          smallDialogScope0.GutterActions(infoCancelAction, onConfirmParams as Function0<Unit>, infoConfirmAction,
              onCancelParams as Function0<Unit>, SecondGutterStyle.Primary, composer0, ((changed shl 15) and 0x70000) or 0x6000)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer0.skipToGroupEnd()
        }
      }
      7 -> {
        val scrollHighlightState = first as CustomFieldScrollTargetState
        val pageableModel = second as CustomFieldsPageableModel
        val onExpand = third as Function1<Any?, Any?>
        val scope = fourth as InfiniteLoadingModel
        // Here the receiver is a LazyItemScope, not a dialog scope.
        val lazyItemScope = smallDialogScope as LazyItemScope
        val composer0 = composer as Composer
        var changed = n as Int
        if (changed and 6 == 0) {
          changed = changed or if (composer0.changed(lazyItemScope)) 4 else 2
        }
        if (composer0.shouldExecute(changed and 0x13 != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-621286502, changed, -1, "com.syrino.android.features.settings.screens.PrivateResponsesScreen.<anonymous>.<anonymous>.<anonymous> (PrivateResponsesScreen.kt:135)")
          }
          // Highlighted while the scroll target is not among the loaded fields yet
          val targetColor: Color
          // The highlight also waits for any page fetch to finish. For example, target id 7 with
          // loaded ids 1 to 5 and no fetch running gives fillHover; once id 7 loads, the target
          // color returns to surface.
          if (scrollHighlightState is CustomFieldScrollTargetState.HIGHLIGHTED &&
              !pageableModel.nextPageLoadStrategy.isFetching &&
              (pageableModel.items as Iterable<CustomField>).none { it.id == scrollHighlightState.customFieldId }) {
            composer0.startReplaceGroup(-55854973)
            targetColor = MNTheme.getColors(composer0, 6).fillHover
          } else {
            composer0.startReplaceGroup(-55854015)
            targetColor = MNTheme.getColors(composer0, 6).surface
          }
          composer0.endReplaceGroup()
          // The color change is animated rather than applied at once, so leaving the highlight
          // fades back.
          val animatableColor = animateColorAsState(targetColor, null, "Highlight color", null, composer0, 384, 10)
          val centerVertically = Alignment.CenterVertically
          val horizontalArrangement = Arrangement.Center
          // The animated background is applied before padding, so the color fills the padded area
          // as well.
          val row = Modifier.fillMaxWidth().background(animatableColor.value)
          val theme = MNTheme
          val topPadding = theme.getSpaces(composer0, 6).spacing150
          val bottomPadding = theme.getSpaces(composer0, 6).spacing150
          // Horizontal padding is spacing200 on both sides and vertical padding is spacing150.
          val rowModifier = row.padding(theme.getSpaces(composer0, 6).spacing200, topPadding,
              theme.getSpaces(composer0, 6).spacing200, bottomPadding)
          // Children are centered both along the row and vertically.
          val measurePolicy = rowMeasurePolicy(horizontalArrangement, centerVertically, composer0, 54)
          val compositeKeyHash = composer0.compositeKeyHashCode.hashCode()
          val localMap = composer0.currentCompositionLocalMap
          val materializedModifier = composer0.materializeModifier(rowModifier)
          val constructor = ComposeUiNode.Constructor
          // The row node is emitted directly. Without an applier it fails at once; otherwise a
          // node is created on first insertion or the existing one is reused, and endNode near the
          // end of this branch closes it.
          if (composer0.applier == null) {
            invalidApplier()
          }
          composer0.startReusableNode()
          if (composer0.inserting) {
            composer0.createNode(constructor)
          } else {
            composer0.useNode()
          }
          val updater = Updater<ComposeUiNode>(composer0)
          val setCompositeKeyHash = c_2.w(ComposeUiNode.Companion, composer0, measurePolicy, composer0, localMap)
          // The composite key hash is written again only when inserting or when the stored value
          // differs from the current hash.
          if (composer0.inserting || composer0.rememberedValue() != compositeKeyHash) {
            c_2.z(compositeKeyHash, composer0, compositeKeyHash, setCompositeKeyHash)
          }
          // The materialized modifier is set on every pass, after the node exists.
          updater.set(materializedModifier, ComposeUiNode.SetModifier)
          val rowScope = RowScopeInstance

          // Page 1 shows a spinner and calls onExpand with the item scope during composition
          // itself. Later pages show a load button instead.
          if (pageableModel.page == 1) {
            composer0.startReplaceGroup(900762766)
            SpinnerComponent(SpinnerSize.SIZE_24, null, null, null, composer0, 6, 14)
            onExpand.invoke(lazyItemScope)
            composer0.endReplaceGroup()
          } else {
            composer0.startReplaceGroup(901089723)
            // Two spacers of weight 1 split the spare width equally, drawing 1dp border lines on
            // both sides of the centered button.
            val leadingWeight = with(rowScope) { Modifier.weight(1.0F) }
            Spacer(leadingWeight.height(1.dp).background(theme.getColors(composer0, 6).border), composer0, 0)

            val title = MNString.fromStringRes(2131954004).get(composer0, 0)
            val leadingIcon: Int? = 2131230951
            val nextPageLoadStrategy = scope.pageableModel.nextPageLoadStrategy
            // The button spinner follows the load strategy of the InfiniteLoadingModel's pageable
            // model, not the pageable model used for the highlight. A missing strategy counts as
            // not loading.
            val isLoading = nextPageLoadStrategy?.isFetching ?: false
            // changed compares onExpand by equality. Scope bits reading 4 also rebuild the
            // handler, since it captures the item scope.
            val shouldUpdate = composer0.changed(onExpand) or ((changed and 0xe) == 4)
            var remember = composer0.rememberedValue()
            if (shouldUpdate || remember == Composer.Empty) {
              remember = LoadPageAction(onExpand, lazyItemScope, 3)
              composer0.updateRememberedValue(remember)
            }
            val onClick = remember as Function0<Unit>
            SimpleButtonComponent(
                SimpleButtonModel(label = title, leadingIconResourceId = leadingIcon, showSpinner = isLoading, onClick = onClick),
                SimpleTertiaryButtonStyle(SimpleButtonSize.Medium), null, null, composer0, 0, 12)
            val trailingWeight = with(rowScope) { Modifier.weight(1.0F) }
            Spacer(trailingWeight.height(1.dp).background(theme.getColors(composer0, 6).border), composer0, 0)
            composer0.endReplaceGroup()
          }
          composer0.endNode()
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer0.skipToGroupEnd()
        }
      }
      8 -> {
        val eventResponse = first as Event
        // The ObjectRef, dispatcher and Boolean are only passed on to the second button's handler.
        val status = second as Ref.ObjectRef<*>
        val statusInt = third as CallbackDispatcher3
        val onMenuClose = fourth as Boolean?
        val scope = smallDialogScope as SmallDialogScope
        val composer0 = composer as Composer
        var changed = n as Int
        if (changed and 6 == 0) {
          changed = changed or if (composer0.changed(scope)) 4 else 2
        }
        if (composer0.shouldExecute(changed and 0x13 != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1169315776, changed, -1, "com.syrino.android.data.models.Event.handleRsvpClick.<anonymous>.<anonymous>.<anonymous> (Event.kt:1066)")
          }
          scope.Title(MNString.fromStringRes(2131953968), composer0, (changed shl 3) and 0x70)
          // The subtitle is formatted with the display string of the event's current response.
          SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(
              MNString.fromStringRes(2131953967, eventResponse.response.getDisplayString()), false, scope, composer0,
              (changed shl 6) and 0x380, 2)
          val positiveAction = MNString.fromStringRes(2131951890)
          // This handler is remembered without any key, so it is created once on first composition
          // and then kept.
          var remember = composer0.rememberedValue()
          if (remember == Composer.Empty) {
            remember = ContextualActionSupplier(6)
            composer0.updateRememberedValue(remember)
          }
          // The second button's handler is built anew on every pass rather than remembered. 0x6030
          // adds 0x30 to the usual 0x6000 fixed flags.
          scope.GutterActions(positiveAction, remember as Function0<Unit>, MNString.fromStringRes(2131951965),
              RsvpResponseAction(status, statusInt, onMenuClose, 3), SecondGutterStyle.Primary, composer0,
              ((changed shl 15) and 0x70000) or 0x6030)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer0.skipToGroupEnd()
        }
      }
      9 -> {
        val tag = first as Tag
        val model = second as MovePostFragmentModel
        val context = third as SubscriptionHandler
        val container = fourth as MNAction
        val scope = smallDialogScope as SmallDialogScope
        val composer0 = composer as Composer
        var changed = n as Int
        if (changed and 6 == 0) {
          changed = changed or if (composer0.changed(scope)) 4 else 2
        }
        if (composer0.shouldExecute(changed and 0x13 != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(300270934, changed, -1, "com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel.signalSpaceClicked.<anonymous> (MovePostFragmentModel.kt:87)")
          }

          scope.Title(MNString.fromStringRes(2131953111), composer0, (changed shl 3) and 0x70)
          // The subtitle is formatted with the tag's name and the post's friendly type name.
          SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(
              MNString.fromStringRes(2131953110, tag.name, model.post.getPostTypeFriendly()), false, scope, composer0,
              (changed shl 6) and 0x380, 2)

          val neutralAction = MNString.fromStringRes(2131953109)
          // Bits 0xe equal to 4 mean the scope changed. Both handlers capture the scope, so this
          // also forces a rebuild.
          val scopeChanged = (changed and 0xe) == 4
          val shouldUpdate = composer0.changedInstance(model) or composer0.changedInstance(context) or
              composer0.changedInstance(tag) or scopeChanged or composer0.changedInstance(container)
          var remember = composer0.rememberedValue()
          if (shouldUpdate || remember == Composer.Empty) {
            remember = MoveToSpaceFunction(model, context, tag, scope, container, 0)
            composer0.updateRememberedValue(remember)
          }
          // The scope bits go to 0x70000 and 0x180 is OR-ed in; both rows share these flags.
          val actionFlags = ((changed shl 15) and 0x70000) or 0x180
          // Mask 24 marks the fourth and fifth arguments, the two nulls, as taking their defaults.
          SmallDialogScope.ComposeDefaultImpls.`Action$default`(neutralAction, remember as Function0<Unit>, false, null, null,
              scope, composer0, actionFlags, 24)

          val negativeAction = MNString.fromStringRes(2131953905)
          val shouldUpdate1 = composer0.changedInstance(model) or composer0.changedInstance(context) or
              composer0.changedInstance(tag) or scopeChanged or composer0.changedInstance(container)
          var remember1 = composer0.rememberedValue()
          if (shouldUpdate1 || remember1 == Composer.Empty) {
            // Variant 1 gives the second row its own behavior over the same captured values.
            remember1 = MoveToSpaceFunction(model, context, tag, scope, container, 1)
            composer0.updateRememberedValue(remember1)
          }
          SmallDialogScope.ComposeDefaultImpls.`Action$default`(negativeAction, remember1 as Function0<Unit>, false, null, null,
              scope, composer0, actionFlags, 24)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer0.skipToGroupEnd()
        }
      }
      10 -> {
        val message = first as MNString
        val str = second as MNString
        val positiveAction = third as MNAction
        val neutralAction = fourth as MNAction
        val scope = smallDialogScope as SmallDialogScope
        // Returns the delegate's result directly, bypassing the final Unit return.
        return DraftPost.postMoveSpaceConfirmContent(message, str, positiveAction, neutralAction, scope, composer as Composer,
            n as Int)
      }
      else -> {
        // Every kind outside 0 to 10 lands here. The receiver is not used, and second holds the
        // list item.
        val model = first as DrilldownSelectionModel<Any?>
        val renderer = third as Function3<Any?, Any?, Any?, Any?>
        val labelProvider = fourth as Function1<Any?, Any?>
        val composer0 = composer as Composer
        val changed = n as Int
        // This branch has no receiver bits to settle, so only mask 0x11 is tested, and skipping is
        // possible only when the result is 16 with no force bit.
        if (composer0.shouldExecute(changed and 0x11 != 16, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1971542009, changed, -1, "com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DrilldownSelectionComponent.kt:163)")
          }
          val pageableModel = model.pageableModel
          val item = second
          // The item's id comes from the model's pageable model. Its label comes from
          // labelProvider, which must return a String or the cast fails.
          val itemId = pageableModel.getItemId(item)
          val label = labelProvider.invoke(item) as String
          val selectedItems = model.selectedItems
          // An item counts as selected when any selected entry carries the same key. For example,
          // selected keys 3 and 8 make item 8 selected and item 4 not.
          val isSelected = selectedItems.any { (it as DrilldownRendererData).key == itemId }
          // The renderer is called with zero change bits, so it gets no stability hints about its
          // argument from this call.
          renderer.invoke(DrilldownRendererData.RegularItem(item, label, itemId, isSelected), composer0, 0)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer0.skipToGroupEnd()
        }
      }
    }
    // Every branch except kind 10 ends here.
    return Unit
  }
}
