/*
 * Implements Compose content and restart lambdas as one two-argument function whose branch is
 * chosen by kind, with the constructor fields reused to hold different values in each branch.
 * invoke always treats its first argument as the Composer and its second as an Int of change
 * flags. Kinds 0 to 3 re-call a composable with primary, secondary and color, passing the flags
 * stored in iconRes through updateChangedFlags. Kind 4 forwards its flags unchanged. Every other
 * kind, such as the 5 set by the MNString constructor, builds a row holding an icon and a titled
 * column directly through the composer's node calls.
 */
package drawer2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.ListItemKt
import androidx.compose.material3.NavigationItemKt
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ui.lambdas.ThemeModifiers
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt
import com.syrino.android.ui.compose.components.icon.IconComponentKt
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.SpacerKt
import com.syrino.android.ui.compose.components.text.TextComponentKt
import com.syrino.android.ui.compose.components.text.TextModel
import io.intercom.android.sdk.survey.QuestionState
import io.intercom.android.sdk.survey.ui.questiontype.files.UploadFileQuestionHeaderKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import org.bouncycastle.math.ec.c_2
import styles.TextColors
import text.MessageFormatter

/**
 * Composable body and recompose lambdas, selected by [kind].
 */
class ComposeLambda private constructor(
    val kind: Int,
    val color: Long,
    val secondary: Any?,
    val iconRes: Int,
    val primary: Any?
) : Function2<Any?, Any?, Any?> {

    // Game center card content
    constructor(iconRes: Int, color: Long, title: MNString?, subtitle: MNString?) :
            this(5, color, subtitle, iconRes, title)

    /**
     * Stores changed in the iconRes field, so for kinds built here iconRes carries the caller's
     * change flags rather than an icon. content goes into secondary and the first object into
     * primary.
     */
    constructor(color: Long, primary: Any?, content: Function<*>?, changed: Int, kind: Int) :
            this(kind, color, content, changed, primary)

    /**
     * Always gives kind 4, with the question as primary, the font weight as secondary and changed
     * kept in iconRes to be forwarded later.
     */
    constructor(questionState: QuestionState?, fontWeight: FontWeight?, color: Long, changed: Int) :
            this(4, color, fontWeight, changed, questionState)

    /**
     * Uses the same field layout as the content-based constructor, but secondary holds a Modifier,
     * which is what kinds 0 and 1 cast it to.
     */
    constructor(primary: Any?, color: Long, modifier: Modifier?, changed: Int, kind: Int) :
            this(kind, color, modifier, changed, primary)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch casts primary and secondary to the types its call needs, so pairing a kind
        // with fields from the wrong constructor fails with ClassCastException. Most branches
        // return Unit; kind 4 returns whatever its call returns.
        return when (kind) {
            0 -> {
                val item = primary as MNString
                val modifier = secondary as Modifier
                val composer = p1 as Composer
                // p2 is only type-checked here; these branches take their flags from iconRes
                // instead.
                p2 as Int
                // The stored flags get their lowest bit set before updateChangedFlags, so stored
                // flags of 6 become 7.
                ComposableNavigationDrawerKt.drawerItem(
                    item, color, modifier, composer,
                    RecomposeScopeImplKt.updateChangedFlags(iconRes or 1)
                )
                Unit
            }
            1 -> {
                val state = primary as PullRefreshState
                val modifier = secondary as Modifier
                val composer = p1 as Composer
                p2 as Int
                // Receives the same argument order as kind 0: state, color, modifier, composer,
                // then the updated flags.
                PullRefreshIndicatorKt.a(
                    state, color, modifier, composer,
                    RecomposeScopeImplKt.updateChangedFlags(iconRes or 1)
                )
                Unit
            }
            2 -> {
                val typographyKeyTokens = primary as TypographyKeyTokens
                val content = secondary as Function2<Composer?, Int, Unit?>
                val composer = p1 as Composer
                p2 as Int
                // The argument order differs from kinds 0 and 1: color comes first, then the
                // typography token and the content lambda.
                ListItemKt.b(
                    color, typographyKeyTokens, content, composer,
                    RecomposeScopeImplKt.updateChangedFlags(iconRes or 1)
                )
                Unit
            }
            3 -> {
                val shape = primary as Shape
                val onClick = secondary as Function0<Unit>
                val composer = p1 as Composer
                p2 as Int
                // As in kind 2, color comes first, followed by the shape and the click callback.
                NavigationItemKt.b(
                    color, shape, onClick, composer,
                    RecomposeScopeImplKt.updateChangedFlags(iconRes or 1)
                )
                Unit
            }
            4 -> {
                val question = primary as QuestionState
                val fontWeight = secondary as FontWeight
                val composer = p1 as Composer
                val changed = p2 as Int
                // Unlike kinds 0 to 3, the flags stored in iconRes go in as an ordinary argument
                // and the p2 flags pass through unchanged, with no updateChangedFlags step.
                UploadFileQuestionHeaderKt.a(question, fontWeight, color, iconRes, composer, changed)
            }
            else -> {
                // Reached for kind 5 and for any kind not listed above. Here iconRes is a real
                // icon resource and color tints it.
                val title = primary as MNString
                val subtitle = secondary as MNString
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping. With changed 2 the arguments are false and 0, so unchanged input can
                // jump to skipToGroupEnd. With changed 0 or 3 the first argument is true and the
                // body runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The matching traceEventEnd below is guarded separately by
                    // MessageFormatter.shouldEndTrace.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            926270471, changed, -1,
                            "com.syrino.android.features.gamification.screens.GameCenterCard.<anonymous> (GameCenterScreen.kt:426)"
                        )
                    }
                    // Spacing, colors and typography are all read from this theme object through
                    // the composer.
                    val theme = MNTheme
                    // Row: icon, spacer, then a column with title and subtitle
                    val rowModifier = Modifier.padding(
                        horizontal = theme.getSpaces(composer, 6).spacing200,
                        vertical = theme.getSpaces(composer, 6).spacing150
                    )
                    // The row's measure policy places children from the start and aligns them to
                    // the top. The key hash, local map and materialized modifier gathered next are
                    // applied once the node exists.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowContentModifier = ComposedModifierKt.materializeModifier(composer, rowModifier)
                    val rowConstructor = ComposeUiNode.Constructor
                    // Emitting a layout node needs an Applier; if there is none, invalidApplier is
                    // called before any node is started.
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    // On first composition a new node is created from the constructor; on
                    // recomposition the existing node is reused. Everything emitted before the
                    // matching endNode becomes a child of this node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowConstructor)
                    } else {
                        composer.useNode()
                    }
                    val rowUpdater = Updater<ComposeUiNode>(composer)
                    val rowSetKeyHash = c_2.w(ComposeUiNode.Companion, composer, rowMeasurePolicy, composer, rowLocalMap)
                    // The composite key hash is written only while inserting or when the
                    // remembered value differs, so recompositions with the same hash skip the
                    // write.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        c_2.z(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                    }
                    // The padded row modifier is set last, after the measure policy and the
                    // locals.
                    rowUpdater.set(rowContentModifier, ComposeUiNode.SetModifier)

                    // The icon and spacer are emitted before the column starts, so they become the
                    // row's first two children. The icon is fixed at 24 dp.
                    IconComponentKt.IconComponent(
                        IconModel(iconRes, Color(color), MNString.EMPTY),
                        Modifier.size(24.dp), composer, 48, 0
                    )
                    SpacerKt.HorizontalSpacer100(null, composer, 0, 1)

                    // The column repeats the row's node sequence, with top arrangement, start
                    // alignment and a plain Modifier with no padding.
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnContentModifier = ComposedModifierKt.materializeModifier(composer, Modifier)
                    val columnConstructor = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(columnConstructor)
                    } else {
                        composer.useNode()
                    }
                    val columnUpdater = Updater<ComposeUiNode>(composer)
                    val columnSetKeyHash = c_2.w(ComposeUiNode.Companion, composer, columnMeasurePolicy, composer, columnLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        c_2.z(columnKeyHash, composer, columnKeyHash, columnSetKeyHash)
                    }
                    columnUpdater.set(columnContentModifier, ComposeUiNode.SetModifier)

                    // Title and subtitle are each limited to one line. The title uses the bold
                    // large label style; the subtitle uses the medium label style with the
                    // subtitle color.
                    val titleModel = TextModel(
                        title,
                        color = ThemeModifiers.titleColor(theme, composer, 6),
                        maxLines = 1
                    )
                    TextComponentKt.TextComponent(
                        titleModel, theme.getTypography(composer, 6).labelLargeBold,
                        null, null, null, null, composer, 0, 60
                    )
                    TextComponentKt.TextComponent(
                        TextModel(
                            subtitle,
                            color = TextColors.subtitleColor(theme, composer, 6),
                            maxLines = 1
                        ),
                        theme.getTypography(composer, 6).labelMedium,
                        null, null, null, null, composer, 0, 60
                    )
                    // The first endNode closes the column and the second closes the row. Dropping
                    // or moving one would leave the node tree unbalanced or put the texts outside
                    // the column.
                    composer.endNode()
                    composer.endNode()
                    if (MessageFormatter.shouldEndTrace(composer)) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipping leaves the row, icon and texts from the previous composition in
                    // place.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
