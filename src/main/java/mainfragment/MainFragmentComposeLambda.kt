/*
 * Holds one of two composable bodies, chosen by kind through the constructor used: kind 0 fills a
 * SmallDialogScope with a title, a network-specific subtitle and one or two gutter actions, and
 * kind 1 lays out a centered column with a picker title and an optional count line. Both follow
 * the Compose calling convention: the third argument carries change flags, and the body is skipped
 * when the flags show nothing changed. Click lambdas are kept in the composer's remembered slots,
 * so the same instance survives recomposition until its inputs change.
 */
package mainfragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.screens.MemberPickerMode
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

import modifiers.ThemeModifiers
import app.compose.bridge.ComponentBinder2
import ui.dialog.actions.SmallDialogDismissAction
import formatting.StringFormatter

import org.bouncycastle.math.ec.c_2

// kind 0: localization beta announcement dialog content; kind 1: member picker title column
class MainFragmentComposeLambda private constructor(
    private val kind: Int,
    private val value: Any,
    private val flag: Boolean,
    private val resId: Int
) : (Any, Any, Any) -> Any {
    /**
     * Kind 1: value holds the picker mode, and resId is used as a member count rather than a
     * resource.
     */
    constructor(mode: MemberPickerMode, flag: Boolean, resId: Int) : this(1, mode, flag, resId)

    /**
     * Kind 0: value holds the binder, and resId is the label of the first gutter action.
     */
    constructor(flag: Boolean, resId: Int, binder: ComponentBinder2) : this(0, binder, flag, resId)

    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        when (kind) {
            0 -> {
                val scope = p1 as SmallDialogScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the caller leaves the scope's slot unknown, the composer is asked directly:
                // 4 marks the scope changed and 2 marks it the same.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                val binder = value as ComponentBinder2
                // The body runs unless the flags show the inputs unchanged and the low force bit
                // is clear; a skipped body keeps its earlier output.
                if (!composer.shouldExecute((changed and 19) != 18, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(521125352, changed, -1, "com.syrino.android.app.navigation.bottom.MainFragment.showLocalizationBetaAnnouncementDialog.<anonymous> (MainFragment.kt:791)")
                    }
                    scope.Title(MNString.fromStringRes(2131953221), composer, (changed shl 3) and 112)
                    // Flag picks between two resources, each formatted with the current network's
                    // name.
                    val text = if (flag) MNString.fromStringRes(2131953218, Network.current().name) else MNString.fromStringRes(2131953220, Network.current().name)
                    scope.Subtitle(text, true, composer, (changed shl 6) and 896 or 48)
                    // The two branches open replace groups with different keys, so switching flag
                    // discards the other branch's remembered values instead of misreading them.
                    if (flag) {
                        composer.startReplaceGroup(-1460681758)
                        val str = MNString.fromStringRes(resId)
                        val changed2 = composer.changed(binder)
                        // The first action is rebuilt when the binder changes or the scope slot
                        // reads 4 (changed), and also when nothing is stored yet (Empty on first
                        // composition).
                        val invalid2 = changed2 or (changed and 14 == 4)
                        var rememberedValue2 = composer.rememberedValue()
                        if (invalid2 || rememberedValue2 == Composer.Companion.Empty) {
                            rememberedValue2 = FetchAboutMeQuestionsContinuation(binder, scope, 0)
                            composer.updateRememberedValue(rememberedValue2)
                        }
                        val fn2 = rememberedValue2 as () -> Unit
                        val str2 = MNString.fromStringRes(2131953219)
                        // The second action captures only the scope, so only a scope change
                        // rebuilds it.
                        val invalid = changed and 14 == 4
                        var rememberedValue = composer.rememberedValue()
                        if (invalid || rememberedValue == Composer.Companion.Empty) {
                            rememberedValue = SmallDialogDismissAction(scope, 4)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        // The shifted flags place the scope's change bits in the slot
                        // GutterActions expects for its receiver; 24576 passes the constant style
                        // argument as static.
                        scope.GutterActions(str, fn2, str2, rememberedValue as () -> Unit, SecondGutterStyle.Primary, composer, (changed shl 15) and 458752 or 24576)
                        composer.endReplaceGroup()
                    }
                    else {
                        composer.startReplaceGroup(-1459871728)
                        val str3 = MNString.fromStringRes(resId)
                        val invalid3 = composer.changed(binder) or (changed and 14 == 4)
                        var rememberedValue3 = composer.rememberedValue()
                        if (invalid3 || rememberedValue3 == Composer.Companion.Empty) {
                            rememberedValue3 = FetchAboutMeQuestionsContinuation(binder, scope, 1)
                            composer.updateRememberedValue(rememberedValue3)
                        }
                        // With flag false, only one action is shown, built with kind 1 instead of
                        // 0.
                        scope.GutterActions(str3, rememberedValue3 as () -> Unit, composer, (changed shl 6) and 896)
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
            else -> {
                val scope2 = p1 as RowScope
                val composer2 = p2 as Composer
                val changed2 = p3 as Int
                val mode = value as MemberPickerMode
                // Unlike kind 0, the RowScope is never compared here; only the incoming flags
                // decide skipping.
                if (!composer2.shouldExecute((changed2 and 17) != 16, changed2 and 1)) {
                    composer2.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1474400462, changed2, -1, "com.syrino.android.features.chat.screens.MemberPickerTitle.<anonymous> (MemberPickerScreen.kt:247)")
                    }
                    val modifier = Modifier
                    val centerHorizontally2 = Alignment.Companion.CenterHorizontally
                    // Children are stacked from the top and centered horizontally.
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, centerHorizontally2, composer2, 48)
                    val compositeKeyHash = composer2.compositeKeyHashCode.hashCode()
                    val localMap = composer2.currentCompositionLocalMap
                    val materializedModifier = composer2.materializeModifier(modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // A node can only be emitted with an applier; otherwise composition fails
                    // here.
                    if (composer2.applier == null) invalidApplier()
                    composer2.startReusableNode()
                    // On first composition a new UI node is created, and later passes reuse the
                    // existing one.
                    if (composer2.inserting) composer2.createNode(constructor) else composer2.useNode()
                    // The node updater works on the same composer instance
                    val nodeComposer = composer2
                    val setMeasurePolicy = c_2.w(ComposeUiNode.Companion, nodeComposer, measurePolicy, nodeComposer, localMap)
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                        c_2.z(compositeKeyHash, nodeComposer, compositeKeyHash, setMeasurePolicy)
                    }
                    Updater<ComposeUiNode>(nodeComposer).set(materializedModifier, ComposeUiNode.SetModifier)
                    val theme = MNTheme
                    // Flag picks one title; otherwise AddMembers mode and any other mode pick
                    // between two more.
                    val str4 = if (flag) MNString.fromStringRes(2131952545) else if (mode is MemberPickerMode.AddMembers) MNString.fromStringRes(2131953391) else MNString.fromStringRes(2131954130)
                    val titleColor = StringFormatter.titleTextColor(theme, composer2, 6)
                    val textModel = TextModel(str4, color = titleColor)
                    val headingSmall = theme.getTypography(composer2, 6).headingSmall
                    TextComponent(textModel, headingSmall, null, null, null, null, composer2, 0, 60)
                    // The count line appears only for a positive count with flag false. Example:
                    // outside AddMembers mode, resId 1 uses 2131953389 with "1", while resId 3
                    // uses 2131953390 with "3" and AppConfig's maximum group member count.
                    if (resId > 0 && !flag) {
                        composer2.startReplaceGroup(519871085)
                        val countText = if (mode is MemberPickerMode.AddMembers) MNString.fromStringRes(2131953388, resId.toString()) else if (resId == 1) MNString.fromStringRes(2131953389, resId.toString()) else MNString.fromStringRes(2131953390, resId.toString(), AppConfig.getMaxGroupConversationMembers().toString())
                        val textModel2 = TextModel(countText, color = ThemeModifiers.subtitleTextColor(theme, composer2, 6))
                        val bodySmall = theme.getTypography(composer2, 6).bodySmall
                        TextComponent(textModel2, bodySmall, null, null, null, null, composer2, 0, 60)
                        composer2.endReplaceGroup()
                    }
                    else {
                        // An empty group keeps the group structure in step with the other branch,
                        // so the composer's slots line up when the condition flips.
                        composer2.startReplaceGroup(507983422)
                        composer2.endReplaceGroup()
                    }
                    // Closes the node started above; both text components become its children.
                    composer2.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
        }
    }
}
