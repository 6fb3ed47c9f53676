/*
 * Draws the leading slot of a Material 3 list item as a Box with end padding, then composes the
 * caller's `content` inside it with LocalContentColor set to the leading icon color. `invoke`
 * follows the usual restart-lambda order: a skip check, optional tracing, creating or reusing the
 * node, writing its measure policy, locals and modifier, providing the color, then `endNode`.
 * Compose calls it with the Composer and the incoming flags.
 */
package app.compose.lambdas8

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode

// Leading slot of a list item: padded box that provides the leading icon color to its content.
class ListItemLeadingLambda(
    val colors: ListItemColors,
    val content: Function2<Composer, Int, Unit>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Converts through `Number`, so any boxed numeric flag value is accepted.
        val intValue = (p2 as Number).toInt()
        // Recomposes unless the low two bits equal 2 and the composer allows skipping.
        if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    449548451,
                    intValue,
                    -1,
                    "androidx.compose.material3.ListItem.<anonymous>.<anonymous> (ListItem.kt:135)"
                )
            }
            // Only the end padding is set, to the list item's leading-content gap, which separates
            // the leading slot from the headline.
            val modifier = PaddingKt.`padding-qDBjuR0$default`(
                Modifier.Companion,
                0.0f,
                0.0f,
                ListItemKt.getLeadingContentEndPadding(),
                0.0f,
                11,
                null,
            )
            // Aligns children to the top start without propagating minimum constraints, so the
            // content keeps its own size.
            val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
            val companion = ComposeUiNode.Companion
            val constructor = companion.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // Creates the node on first composition and reuses it afterwards.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val composer1 = Updater.`constructor-impl`(composer)
            val function = org.bouncycastle.math.ec.c_2.w(companion, composer1, policy, composer1, currentCompositionLocalMap)
            // Rewrites the stored key only when inserting or when the hash has changed.
            if (composer1.inserting || composer1.rememberedValue() != currentCompositeKeyHash) {
                org.bouncycastle.math.ec.c_2.z(currentCompositeKeyHash, composer1, currentCompositeKeyHash, function)
            }
            Updater.`set-impl`(composer1, modifier1, companion.SetModifier)
            // Passes `true` for enabled, so the enabled leading color is always provided, whatever
            // the item's state.
            val value = ContentColorKt.getLocalContentColor()
                .provides(Color.`box-impl`(colors.`leadingIconColor-vNxB06k$material3`(true)))
            val changedFlags = ProvidedValue.`$stable`
            // Anything in `content` that reads LocalContentColor picks up the leading icon color,
            // which is how icons in this slot are tinted.
            CompositionLocalKt.CompositionLocalProvider(value, content, composer, changedFlags)
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Skipping keeps the previous output, including the provided color, unchanged.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
