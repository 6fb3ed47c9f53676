/*
 * Provides a set of small bodies behind one Function2, with the body chosen by the integer passed
 * at construction. Most bodies take a Composer and a changed-flags Int and emit UI built from
 * fixed sample data: screens, cards, theme color swatches, corner radii, spacing values and a
 * typography table. The rest compute a value: a saved TextFieldValue, an intrinsic size, a swipe
 * state's current value, or whether an offset lies outside a rectangle. invoke switches on
 * lambdaIndex and casts both arguments to the types that branch expects, so each caller must pair
 * an index with matching arguments. The instance holds nothing but the index; remembered callbacks
 * and states live in the Composer's slots, which each branch reads in a fixed order.
 */
package app.compose.lambda

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.SwipeableState
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.AnnotatedStringSaver
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.save
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.TextUnit
import app.lanritor.chat.CompositionDefaultProvider
import app.compose.lambdas3.ComposeItemLambda
import app.compose2.ThemeColorLambda
import app.defaultmap.ListFactory
import app.ui.lambdas.ThemeModifiers
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.`ComposableSingletons$MNColorKt`
import com.syrino.android.app.theme.`ComposableSingletons$MNTypographyKt`
import com.syrino.android.app.theme.MNTextStyles
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.SemanticColors
import com.syrino.android.app.theme.displayName
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.lanritor.screens.HistoryEmptyState
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemModel
import com.syrino.android.features.drawer.pages.NetworkSwitcherDrawer
import com.syrino.android.features.drawer.pages.NetworkSwitcherState
import com.syrino.android.features.feed.compose.cards.components.eldenex.`ComposableSingletons$EldeNexCardKt`
import com.syrino.android.features.feed.compose.cards.components.eldenex.LocalEldeNexColor
import com.syrino.android.features.feed.compose.cards.components.eldenex.EldeNexCard
import com.syrino.android.features.feed.compose.cards.components.eldenex.EldeNexCardModel
import com.syrino.android.features.feed.compose.cards.postcard.`ComposableSingletons$PostCardShellKt`
import com.syrino.android.features.feed.compose.cards.postcard.PostCardShell
import com.syrino.android.features.feed.compose.cards.postcard.components.PostCardActionBar
import com.syrino.android.features.marketingbanner.components.MarketingBannerComponent
import com.syrino.android.features.marketingbanner.components.MarketingBannerModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import drawer2.ActionDispatcher
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.jvmErasure
import org.bouncycastle.math.ec.c_2

/**
 * The branch is fixed when the object is built, so one instance runs the same body on every call.
 * Since lambdaIndex is its only field, two instances with the same index behave alike. An instance
 * can be stored in a remembered slot and handed on as a callback, as branch 12 does with index 13,
 * without carrying any other data.
 */
class PreviewLambda(val lambdaIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments arrive untyped, and each branch casts them to what it needs. A wrong pair,
     * such as an Offset given to a Composer branch, fails with ClassCastException rather than
     * returning null. Composable branches return Unit; the value branches return what they
     * compute.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (lambdaIndex) {
            // Ignores both arguments and returns the Float 0f, so every call gives zero whatever
            // is passed.
            0 -> {
                (0f)
            }
            // Returns currentValue of the SwipeableState passed as the second argument. The first
            // argument is never read, so it may be anything, including null.
            1 -> {
                (p2 as SwipeableState<*>).currentValue
            }
            // Branches 2 to 5 forward one intrinsic query to the measurable in p1, with p2 as the
            // size on the other axis. A width query takes a height, and a height query takes a
            // width. Here p2 = 100 asks for the widest the content wants to be when it is 100
            // pixels tall.
            2 -> {
                (p1 as IntrinsicMeasurable).maxIntrinsicWidth((p2 as Int))
            }
            // Minimum height the measurable needs when laid out at width p2. The indices run max
            // width, min height, max height, min width, so each caller must pick the index that
            // matches its query.
            3 -> {
                (p1 as IntrinsicMeasurable).minIntrinsicHeight((p2 as Int))
            }
            // Maximum height the content would use at width p2.
            4 -> {
                (p1 as IntrinsicMeasurable).maxIntrinsicHeight((p2 as Int))
            }
            // Minimum width the content can take at height p2. This is the last of the four
            // intrinsic branches.
            5 -> {
                (p1 as IntrinsicMeasurable).minIntrinsicWidth((p2 as Int))
            }
            // Saves a TextFieldValue as a two-element list: first the annotated text, saved
            // through AnnotatedStringSaver, then the selection, saved through TextRange.Saver.
            // Code that restores the value must read the elements in that same order. The value's
            // composition range is not written, so it cannot be restored from this list.
            6 -> {
                (p1 as SaverScope).let { p1 ->
                    (p2 as TextFieldValue).let { p2 ->
                        arrayListOf(
                            save(p2.annotatedString, AnnotatedStringSaver, p1),
                            save(p2.selection, TextRange.Saver, p1)
                        )
                    }
                }
            }
            // Composable branch: p1 is the Composer and p2 holds the changed flags. shouldExecute
            // gets false as its first argument only when the two low bits of p2 equal 2, for
            // example p2 = 2 or 6. It gets true otherwise, for example p2 = 0 or 3. When
            // shouldExecute returns false, the body is skipped and what was emitted before stays
            // in place.
            7 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            // The start and end tracing calls are each guarded by
                            // isTraceInProgress, so trace events are recorded only while a trace
                            // is running.
                            if (isTraceInProgress()) {
                                traceEventStart(-211396124, p2, -1, "com.syrino.android.features.lanritor.screens.ComposableSingletons\$LanritorHistoryFragmentKt.lambda\$-211396124.<anonymous> (LanritorHistoryFragment.kt:439)")
                            }
                            // rememberedValue reads this group's next slot. Composer.Empty there
                            // means the slot has never been filled, so a
                            // CompositionDefaultProvider(1) is created and stored once. Every
                            // later recomposition gets that same object back instead of a new one.
                            var o2 = p1.rememberedValue()
                            if (o2 == Composer.Empty) {
                                o2 = CompositionDefaultProvider(1)
                                p1.updateRememberedValue(o2)
                            }
                            // HistoryEmptyState receives the same callback object on every run
                            // because it comes from the slot. The argument therefore stays equal
                            // from one recomposition to the next.
                            HistoryEmptyState(o2 as () -> Unit, p1, (6))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            // Skipping leaves the existing group and its emitted UI untouched, and
                            // no trace event is recorded for the skipped run.
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // The text color is read from LocalEldeNexColor, so it follows whichever
            // provider is nearest above this point. It is not a fixed color.
            8 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(726529291, p2, -1, "com.syrino.android.features.feed.compose.cards.components.eldenex.ComposableSingletons\$EldeNexCardKt.lambda\$726529291.<anonymous> (EldeNexCard.kt:163)")
                            }
                            // The question text and every TextModel argument after the color are
                            // literals. Between recompositions, only the local color and the
                            // theme's headingMedium style can change what is drawn.
                            TextComponent(TextModel(("What's one lesson you've learned about pricing your art?").toMNString(), null, p1.consume(LocalEldeNexColor), (false), (false), (false), (0), (false), (false), (false), (0), (2042), null), MNTheme.getTypography(p1, (6)).headingMedium, null, null, null, null, p1, (0), (60))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Builds an EldeNexCard inside a Box whose background is the theme background. The
            // card model takes fillButtonTheme and textOnButtonTheme from the current MNTheme
            // colors, each converted with MNColor.fromColor, so a theme change updates both colors
            // and the background together.
            9 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-1271813785, p2, -1, "com.syrino.android.features.feed.compose.cards.components.eldenex.ComposableSingletons\$EldeNexCardKt.lambda\$-1271813785.<anonymous> (EldeNexCard.kt:149)")
                            }
                            val color = MNColor.fromColor(MNTheme.getColors(p1, (6)).fillButtonTheme)
                            val color1 = MNColor.fromColor(MNTheme.getColors(p1, (6)).textOnButtonTheme)
                            // ThemeModifiers.themed wraps a modifier that already carries the
                            // background. The result is materialized below, which makes it the
                            // modifier set on the Box node.
                            val modifier = ThemeModifiers.themed(MNTheme, p1, (6), Modifier.background(MNTheme.getColors(p1, (6)).background))
                            val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                            // Box layout node
                            val hashCode = p1.compositeKeyHashCode.hashCode()
                            val localMap = p1.currentCompositionLocalMap
                            val materialized = p1.materializeModifier(modifier)
                            val constructor = ComposeUiNode.Constructor
                            // When the composer's applier is not an Applier, invalidApplier is
                            // called before any node is created or reused.
                            if (p1.applier !is Applier<*>) {
                                invalidApplier()
                            }
                            // startReusableNode opens the node. On first composition (inserting) a
                            // new ComposeUiNode is created from the constructor; otherwise the
                            // existing node is reused. The matching endNode comes after the card,
                            // which is why the card becomes this Box's child. Dropping or moving
                            // the endNode would shift the node structure of everything after it.
                            p1.startReusableNode()
                            if (p1.inserting) {
                                p1.createNode(constructor)
                            } else {
                                p1.useNode()
                            }
                            val updater = Updater<ComposeUiNode>(p1)
                            val function = c_2.w(ComposeUiNode.Companion, p1, policy, p1, localMap)
                            // c_2.z runs only when inserting, or when the remembered value no
                            // longer equals the composite key hash taken above. On an unchanged
                            // recomposition this step is skipped.
                            if (p1.inserting || p1.rememberedValue() != hashCode) {
                                c_2.z(hashCode, p1, hashCode, function)
                            }
                            // The materialized modifier is set on the node on every run, after the
                            // policy and key steps.
                            updater.set(materialized, ComposeUiNode.SetModifier)
                            // The card content passed here is
                            // `ComposableSingletons$EldeNexCardKt`.a. Branch 11 builds the same
                            // Box but passes .c instead.
                            EldeNexCard(EldeNexCardModel(color, color1), null, null, null, null, `ComposableSingletons$EldeNexCardKt`.a, p1, (196608), (30))
                            p1.endNode()
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // The title and vote line take their color from LocalEldeNexColor. The second
            // line uses the same color at 0.7 alpha, so it always reads as a dimmer variant of the
            // first.
            10 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-1368310472, p2, -1, "com.syrino.android.features.feed.compose.cards.components.eldenex.ComposableSingletons\$EldeNexCardKt.lambda\$-1368310472.<anonymous> (EldeNexCard.kt:195)")
                            }
                            TextComponent(TextModel(("Poll Question").toMNString(), null, p1.consume(LocalEldeNexColor), (false), (false), (false), (0), (false), (false), (false), (0), (2042), null), MNTheme.getTypography(p1, (6)).headingMedium, null, null, null, null, p1, (0), (60))
                            // A fixed vertical spacer separates the title from the vote line. The
                            // vote line uses labelSmall rather than headingMedium.
                            VerticalSpacer100(null, p1, (0), (1))
                            TextComponent(TextModel(("15 Votes").toMNString(), null, p1.consume(LocalEldeNexColor).copy(alpha = 0.7f), (false), (false), (false), (0), (false), (false), (false), (0), (2042), null), MNTheme.getTypography(p1, (6)).labelSmall, null, null, null, null, p1, (0), (60))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Same Box, colors, background and EldeNexCard setup as branch 9. Only the content
            // handed to the card differs.
            11 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-76862572, p2, -1, "com.syrino.android.features.feed.compose.cards.components.eldenex.ComposableSingletons\$EldeNexCardKt.lambda\$-76862572.<anonymous> (EldeNexCard.kt:181)")
                            }
                            val color = MNColor.fromColor(MNTheme.getColors(p1, (6)).fillButtonTheme)
                            val color1 = MNColor.fromColor(MNTheme.getColors(p1, (6)).textOnButtonTheme)
                            val modifier = ThemeModifiers.themed(MNTheme, p1, (6), Modifier.background(MNTheme.getColors(p1, (6)).background))
                            val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                            // Box layout node
                            val hashCode = p1.compositeKeyHashCode.hashCode()
                            val localMap = p1.currentCompositionLocalMap
                            val materialized = p1.materializeModifier(modifier)
                            val constructor = ComposeUiNode.Constructor
                            if (p1.applier !is Applier<*>) {
                                invalidApplier()
                            }
                            p1.startReusableNode()
                            if (p1.inserting) {
                                p1.createNode(constructor)
                            } else {
                                p1.useNode()
                            }
                            val updater = Updater<ComposeUiNode>(p1)
                            val function = c_2.w(ComposeUiNode.Companion, p1, policy, p1, localMap)
                            if (p1.inserting || p1.rememberedValue() != hashCode) {
                                c_2.z(hashCode, p1, hashCode, function)
                            }
                            updater.set(materialized, ComposeUiNode.SetModifier)
                            EldeNexCard(EldeNexCardModel(color, color1), null, null, null, null, `ComposableSingletons$EldeNexCardKt`.c, p1, (196608), (30))
                            p1.endNode()
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Shows a MarketingBannerComponent filled with fixed sample texts and two remembered
            // callbacks. The first slot holds a PreviewLambda(13), used as the (String, String) ->
            // Unit; since branch 13 ignores both arguments, calling it does nothing. The second
            // slot holds a CompositionDefaultProvider(4), used as the () -> Unit.
            12 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-1483436262, p2, -1, "com.syrino.android.features.marketingbanner.components.ComposableSingletons\$MarketingBannerComponentKt.lambda\$-1483436262.<anonymous> (MarketingBannerComponent.kt:191)")
                            }
                            var o2 = p1.rememberedValue()
                            if (o2 == Composer.Empty) {
                                o2 = PreviewLambda(13)
                                p1.updateRememberedValue(o2)
                            }
                            val function = o2 as (String, String) -> Unit
                            // Each rememberedValue call reads the next slot, so these two remember
                            // blocks must keep the same order in every composition. Swapping them
                            // would hand each cast the object stored for the other position.
                            var o3 = p1.rememberedValue()
                            if (o3 == Composer.Empty) {
                                o3 = CompositionDefaultProvider(4)
                                p1.updateRememberedValue(o3)
                            }
                            val function1 = o3 as () -> Unit
                            // Every model field is a literal, and the outer call also passes true.
                            // The banner therefore looks the same on every run; only the two
                            // callbacks are objects kept across recompositions.
                            MarketingBannerComponent(null, MarketingBannerModel((1), ("New Feature Available!"), ("Check out our latest updates and improvements.<br/>Visit our website for more details!"), ("Learn More"), ("https://example.com"), null, (true), function, function1), (true), p1, (384), (1))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            13 -> {
                // Returns Unit and reads neither argument. That is what lets branch 12 use it as a
                // callback that does nothing.
                Unit
            }
            // Returns true when the offset lies outside the rectangle on either axis. It returns
            // false when the offset is inside or exactly on an edge, because every comparison is
            // strict, and also when the offset is null. With left 0, top 0, right 10, bottom 10:
            // (5, 5) gives false, (10, 3) gives false, and (12, 5) or (5, -1) gives true.
            14 -> {
                (p1 as Offset?).let { p1 ->
                    (p2 as IntRect).let { p2 ->
                        (p1 != null && (p1.x < p2.left || p1.x > p2.right || p1.y < p2.top || p1.y > p2.bottom))
                    }
                }
            }
            // Emits a FlowRow whose content is `ComposableSingletons$MNColorKt`.a. None of its
            // layout parameters are set here.
            15 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-955834573, p2, -1, "com.syrino.android.app.theme.ComposableSingletons\$MNColorKt.lambda\$-955834573.<anonymous> (MNColor.kt:73)")
                            }
                            FlowRow(null, null, null, null, (0), (0), `ComposableSingletons$MNColorKt`.a, p1, (1572864), (63))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Branches 16 and 17 only record trace events. When executed they emit no UI, so using
            // either one as content leaves that content empty.
            16 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(731407006, p2, -1, "com.syrino.android.app.theme.ComposableSingletons\$MNColorKt.lambda\$731407006.<anonymous> (MNColor.kt:128)")
                            }
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Same empty body as branch 16; only the trace key and the label differ.
            17 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(1635458453, p2, -1, "com.syrino.android.app.theme.ComposableSingletons\$MNColorKt.lambda\$1635458453.<anonymous> (MNColor.kt:130)")
                            }
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Builds a vertically scrolling swatch table. It starts with a header row, followed by
            // one row for each SemanticColors member whose return type erases to Long. Each such
            // row shows a light-theme swatch, a dark-theme swatch and a label made from the
            // member's name.
            18 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-1089622005, p2, -1, "com.syrino.android.app.theme.ComposableSingletons\$MNColorKt.lambda\$-1089622005.<anonymous> (MNColor.kt:93)")
                            }
                            // rememberScrollState keeps the scroll position in the composition,
                            // starting at 0, so the position survives recompositions of this
                            // branch.
                            val modifier = Modifier.verticalScroll(rememberScrollState((0), p1, (0), (1)))
                            val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1, (0))
                            // Column layout node, closed by c_2.D after the color rows
                            val hashCode = p1.compositeKeyHashCode.hashCode()
                            val localMap = p1.currentCompositionLocalMap
                            val materialized = p1.materializeModifier(modifier)
                            val constructor = ComposeUiNode.Constructor
                            if (p1.applier !is Applier<*>) {
                                invalidApplier()
                            }
                            p1.startReusableNode()
                            if (p1.inserting) {
                                p1.createNode(constructor)
                            } else {
                                p1.useNode()
                            }
                            val updater = Updater<ComposeUiNode>(p1)
                            val function = c_2.w(ComposeUiNode.Companion, p1, policy, p1, localMap)
                            if (p1.inserting || p1.rememberedValue() != hashCode) {
                                c_2.z(hashCode, p1, hashCode, function)
                            }
                            updater.set(materialized, ComposeUiNode.SetModifier)
                            // The header is a plain row holding two labels, Light then Dark. That
                            // matches the order of the swatches below, where the light theme's
                            // color is drawn first.
                            val policy1 = rowMeasurePolicy(Arrangement.Start, Alignment.Top, p1, (0))
                            // Header row node
                            val hashCode1 = p1.compositeKeyHashCode.hashCode()
                            val localMap1 = p1.currentCompositionLocalMap
                            val materialized1 = p1.materializeModifier(Modifier)
                            val constructor1 = ComposeUiNode.Constructor
                            if (p1.applier !is Applier<*>) {
                                invalidApplier()
                            }
                            p1.startReusableNode()
                            if (p1.inserting) {
                                p1.createNode(constructor1)
                            } else {
                                p1.useNode()
                            }
                            val updater1 = Updater<ComposeUiNode>(p1)
                            val function1 = c_2.w(ComposeUiNode.Companion, p1, policy1, p1, localMap1)
                            if (p1.inserting || p1.rememberedValue() != hashCode1) {
                                c_2.z(hashCode1, p1, hashCode1, function1)
                            }
                            updater1.set(materialized1, ComposeUiNode.SetModifier)
                            val textPadding = 2f
                            Text(("Light"), Modifier.padding(start = Dp(textPadding)), MNTheme.getColors(p1, (6)).textPrimary, TextUnit.Unspecified, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, (0), (0), null, null, p1, (54), (0), (131064))
                            Spacer(Modifier.size(Dp(6f)), p1, (6))
                            Text(("Dark"), Modifier.padding(start = Dp(textPadding)), MNTheme.getColors(p1, (6)).textPrimary, TextUnit.Unspecified, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, (0), (0), null, null, p1, (54), (0), (131064))
                            // Closes the header row, so the spacer and the color rows that follow
                            // become its siblings inside the column.
                            p1.endNode()
                            val spacing = 8f
                            Spacer(Modifier.size(Dp(spacing)), p1, (6))
                            // The replace group around the loop holds the per-member groups, so
                            // the number of rows can differ between runs without the slots falling
                            // out of step.
                            p1.startReplaceGroup(173208299)
                            // members lists the properties and functions of SemanticColors through
                            // kotlin-reflect. A member is drawn only when its return type erases
                            // to Long. Any other member takes the else path and leaves an empty
                            // group with a different key, so each pass of the loop adds exactly
                            // one group.
                            for (callable in SemanticColors::class.members) {
                                if (callable.returnType.jvmErasure == Long::class) {
                                    p1.startReplaceGroup(1074596212)
                                    // Makes the callable accessible so it can be called even when
                                    // it is not public. The flag is set on the callable each time
                                    // the loop reaches it.
                                    callable.isAccessible = true
                                    // Colors resolved inside the light and dark themes
                                    val ref = Ref.LongRef()
                                    // Both refs start as the raw bits of Color.Unspecified; toLong
                                    // and, below, toULong keep those bits. ThemeColorLambda is
                                    // given one ref, the callable, and 0 for light or 1 for dark.
                                    // It runs as the content of MNTheme(false, …) and
                                    // MNTheme(true, …). Whatever a ref holds when it is read below
                                    // becomes that swatch's color, and a ref left unchanged draws
                                    // Color.Unspecified.
                                    ref.element = Color.Unspecified.value.toLong()
                                    val ref1 = Ref.LongRef()
                                    ref1.element = Color.Unspecified.value.toLong()
                                    // The refs are read after both theme calls return, so the
                                    // values they hold at that moment decide the two swatch
                                    // colors. Any UI the theme calls emit goes into the column,
                                    // ahead of the color row, because the row node opens only
                                    // after them.
                                    MNTheme(false, null, null, null, null, null, null, null, null, rememberComposableLambda(-1436000206, true, ThemeColorLambda(ref, callable, 0), p1, (54)), p1, (805306374), (510))
                                    MNTheme(true, null, null, null, null, null, null, null, null, rememberComposableLambda(472925545, true, ThemeColorLambda(ref1, callable, 1), p1, (54)), p1, (805306374), (510))
                                    // CenterVertically centers the two 32 dp swatches and the
                                    // label text within each color row.
                                    val policy2 = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, p1, (48))
                                    // Color row node
                                    val hashCode2 = p1.compositeKeyHashCode.hashCode()
                                    val localMap2 = p1.currentCompositionLocalMap
                                    val materialized2 = p1.materializeModifier(Modifier)
                                    val constructor2 = ComposeUiNode.Constructor
                                    if (p1.applier !is Applier<*>) {
                                        invalidApplier()
                                    }
                                    p1.startReusableNode()
                                    if (p1.inserting) {
                                        p1.createNode(constructor2)
                                    } else {
                                        p1.useNode()
                                    }
                                    val updater2 = Updater<ComposeUiNode>(p1)
                                    val function2 = c_2.w(ComposeUiNode.Companion, p1, policy2, p1, localMap2)
                                    if (p1.inserting || p1.rememberedValue() != hashCode2) {
                                        c_2.z(hashCode2, p1, hashCode2, function2)
                                    }
                                    updater2.set(materialized2, ComposeUiNode.SetModifier)
                                    val element = ref.element
                                    val swatchSize = 32f
                                    // The light swatch comes first, then an 8 dp spacer, then the
                                    // dark swatch, matching the Light and Dark header labels.
                                    Surface(Modifier.size(Dp(swatchSize)), null, Color(element.toULong()), Color.Unspecified, null, (0f), `ComposableSingletons$MNColorKt`.c, p1, (1572870), (58))
                                    Spacer(Modifier.size(Dp(spacing)), p1, (6))
                                    val element1 = ref1.element
                                    Surface(Modifier.size(Dp(swatchSize)), null, Color(element1.toULong()), Color.Unspecified, null, (0f), `ComposableSingletons$MNColorKt`.d, p1, (1572870), (58))
                                    // Builds the label from the callable's name. It removes a
                                    // leading get, removes everything after the first dash, then
                                    // drops the last character, which is that dash. Example:
                                    // getTextPrimary-x1 becomes TextPrimary-x1, then TextPrimary-,
                                    // then TextPrimary.
                                    val name = callable.name.removePrefix(("get")).replaceAfter("-", "").dropLast(1)
                                    Text(name, Modifier.padding(start = Dp(spacing)), MNTheme.getColors(p1, (6)).textPrimary, TextUnit.Unspecified, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, (0), (0), null, null, p1, (48), (0), (131064))
                                    p1.endNode()
                                    // An 8 dp spacer follows every color row, giving the rows the
                                    // same gap that separates the header from the first row.
                                    Spacer(Modifier.size(Dp(spacing)), p1, (6))
                                    p1.endReplaceGroup()
                                } else {
                                    // A member that is not drawn still opens and closes a group,
                                    // keyed differently from the drawn rows.
                                    p1.startReplaceGroup(1070477025)
                                    p1.endReplaceGroup()
                                }
                            }
                            if (c_2.D(p1)) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Stacks seven 50 dp squares in a column, one for each radius token from xSmall up to
            // xxxLarge. Each square is clipped to a RoundedCornerShape of its radius and filled
            // with a color of its own, so the corner sizes can be compared. The skip test is
            // written as a negated equality, but it gives the same result as the other branches.
            19 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute(!((p2 and 3) == 2), (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-1178532713, p2, -1, "com.syrino.android.app.theme.ComposableSingletons\$MNRadiiKt.lambda\$-1178532713.<anonymous> (MNRadii.kt:59)")
                            }
                            val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1, (0))
                            // Column layout node
                            val hashCode = p1.compositeKeyHashCode.hashCode()
                            val localMap = p1.currentCompositionLocalMap
                            val materialized = p1.materializeModifier(Modifier)
                            val constructor = ComposeUiNode.Constructor
                            if (p1.applier !is Applier<*>) {
                                invalidApplier()
                            }
                            p1.startReusableNode()
                            if (p1.inserting) {
                                p1.createNode(constructor)
                            } else {
                                p1.useNode()
                            }
                            val updater = Updater<ComposeUiNode>(p1)
                            val function = c_2.w(ComposeUiNode.Companion, p1, policy, p1, localMap)
                            if (p1.inserting || p1.rememberedValue() != hashCode) {
                                c_2.z(hashCode, p1, hashCode, function)
                            }
                            updater.set(materialized, ComposeUiNode.SetModifier)
                            val boxSize = 50f
                            // Clip comes before background, so the fill is cut to the rounded
                            // shape. With the order reversed, the fill would be drawn as a full
                            // square.
                            Box(Modifier.clip(RoundedCornerShape(MNTheme.getRadii(p1, (6)).xSmall)).background(Color.Gray).height(Dp(boxSize)).width(Dp(boxSize)), p1, (0))
                            Box(Modifier.clip(RoundedCornerShape(MNTheme.getRadii(p1, (6)).small)).background(Color.Red).height(Dp(boxSize)).width(Dp(boxSize)), p1, (0))
                            Box(Modifier.clip(RoundedCornerShape(MNTheme.getRadii(p1, (6)).medium)).background(Color.Yellow).height(Dp(boxSize)).width(Dp(boxSize)), p1, (0))
                            Box(Modifier.clip(RoundedCornerShape(MNTheme.getRadii(p1, (6)).large)).background(Color.Green).height(Dp(boxSize)).width(Dp(boxSize)), p1, (0))
                            Box(Modifier.clip(RoundedCornerShape(MNTheme.getRadii(p1, (6)).xLarge)).background(Color.Cyan).height(Dp(boxSize)).width(Dp(boxSize)), p1, (0))
                            Box(Modifier.clip(RoundedCornerShape(MNTheme.getRadii(p1, (6)).xxLarge)).background(Color.Magenta).height(Dp(boxSize)).width(Dp(boxSize)), p1, (0))
                            Box(Modifier.clip(RoundedCornerShape(MNTheme.getRadii(p1, (6)).xxxLarge)).background(Color(0xFF8000FF)).height(Dp(boxSize)).width(Dp(boxSize)), p1, (0))
                            p1.endNode()
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Lists the fields of the theme's spaces object through Java reflection, one gray Text
            // line per field in the form name = value. The column has a dark gray background and 5
            // dp of padding.
            20 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(1642441618, p2, -1, "com.syrino.android.app.theme.ComposableSingletons\$MNSpaceKt.lambda\$1642441618.<anonymous> (MNSpace.kt:57)")
                            }
                            val modifier = Modifier.background(Color.DarkGray).padding(Dp(5f))
                            val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1, (0))
                            // Column layout node, closed by c_2.D after the field list
                            val hashCode = p1.compositeKeyHashCode.hashCode()
                            val localMap = p1.currentCompositionLocalMap
                            val materialized = p1.materializeModifier(modifier)
                            val constructor = ComposeUiNode.Constructor
                            if (p1.applier !is Applier<*>) {
                                invalidApplier()
                            }
                            p1.startReusableNode()
                            if (p1.inserting) {
                                p1.createNode(constructor)
                            } else {
                                p1.useNode()
                            }
                            val updater = Updater<ComposeUiNode>(p1)
                            val function = c_2.w(ComposeUiNode.Companion, p1, policy, p1, localMap)
                            if (p1.inserting || p1.rememberedValue() != hashCode) {
                                c_2.z(hashCode, p1, hashCode, function)
                            }
                            updater.set(materialized, ComposeUiNode.SetModifier)
                            // declaredFields holds the fields declared by the spaces object's own
                            // class. The first field is shown above a dashed separator, and the
                            // loop shows the rest except the last. With five fields: field 0
                            // appears above the line, fields 1 to 3 below it, and field 4 is not
                            // shown. An object with no declared fields makes fields[0] throw.
                            val fields = MNTheme.getSpaces(p1, (6)).javaClass.declaredFields
                            fields[0].isAccessible = (true)
                            // Each value is read through get on a fresh MNTheme.getSpaces call, so
                            // it comes from the spaces current in this composition. The value is
                            // shown as its string form.
                            Text("${fields[0].name} = ${fields[0].get(MNTheme.getSpaces(p1, (6)))}", null, Color.Gray, TextUnit.Unspecified, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, (0), (0), null, null, p1, (384), (0), (131066))
                            Text(("-----------------------------"), null, Color.Unspecified, TextUnit.Unspecified, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, (0), (0), null, null, p1, (6), (0), (131070))
                            p1.startReplaceGroup(-695250784)
                            // With one or two fields, drop(1).dropLast(1) is empty, so only the
                            // first line and the separator are drawn.
                            for (field in fields.drop((1)).dropLast((1))) {
                                field.isAccessible = (true)
                                Text("${field.name} = ${field.get(MNTheme.getSpaces(p1, (6)))}", null, Color.Gray, TextUnit.Unspecified, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, (0), (0), null, null, p1, (384), (0), (131066))
                            }
                            if (c_2.D(p1)) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Draws a typography table in a column spaced 8 dp. A bold header row comes first,
            // then one row per MNTextStyles entry. Each row shows the style's name in that style,
            // then its font size, line height and font weight in bodySmall.
            21 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-35353728, p2, -1, "com.syrino.android.app.theme.ComposableSingletons\$MNTypographyKt.lambda\$-35353728.<anonymous> (MNTypography.kt:726)")
                            }
                            val policy = columnMeasurePolicy(Arrangement.spacedBy(Dp(8f)), Alignment.Start, p1, (6))
                            // Column layout node, closed by c_2.D after the style rows
                            val hashCode = p1.compositeKeyHashCode.hashCode()
                            val localMap = p1.currentCompositionLocalMap
                            val materialized = p1.materializeModifier(Modifier)
                            val constructor = ComposeUiNode.Constructor
                            if (p1.applier !is Applier<*>) {
                                invalidApplier()
                            }
                            p1.startReusableNode()
                            if (p1.inserting) {
                                p1.createNode(constructor)
                            } else {
                                p1.useNode()
                            }
                            val updater = Updater<ComposeUiNode>(p1)
                            val function = c_2.w(ComposeUiNode.Companion, p1, policy, p1, localMap)
                            if (p1.inserting || p1.rememberedValue() != hashCode) {
                                c_2.z(hashCode, p1, hashCode, function)
                            }
                            updater.set(materialized, ComposeUiNode.SetModifier)
                            val policy1 = rowMeasurePolicy(Arrangement.Start, Alignment.Top, p1, (0))
                            // Header row node
                            val hashCode1 = p1.compositeKeyHashCode.hashCode()
                            val localMap1 = p1.currentCompositionLocalMap
                            val materialized1 = p1.materializeModifier(Modifier)
                            val constructor1 = ComposeUiNode.Constructor
                            if (p1.applier !is Applier<*>) {
                                invalidApplier()
                            }
                            p1.startReusableNode()
                            if (p1.inserting) {
                                p1.createNode(constructor1)
                            } else {
                                p1.useNode()
                            }
                            val updater1 = Updater<ComposeUiNode>(p1)
                            val function1 = c_2.w(ComposeUiNode.Companion, p1, policy1, p1, localMap1)
                            if (p1.inserting || p1.rememberedValue() != hashCode1) {
                                c_2.z(hashCode1, p1, hashCode1, function1)
                            }
                            updater1.set(materialized1, ComposeUiNode.SetModifier)
                            // Column widths come from the weights 1.0, 0.3, 0.3 and 0.4, which sum
                            // to 2.0. Style therefore takes half the row, Font Size and Line
                            // Height take 15% each, and Font Weight takes 20%. The style rows use
                            // the same weights so their cells line up under these headers.
                            TextComponent(TextModel(("Style").toMNString(), null, null, (false), (false), (false), (0), (false), (false), (false), (0), (2046), null), MNTheme.getTypography(p1, (6)).bodyBold, with(RowScopeInstance) { Modifier.weight(1.0f) }, null, null, null, p1, (0), (56))
                            TextComponent(TextModel(("Font\nSize").toMNString(), null, null, (false), (false), (false), (0), (false), (false), (false), (0), (2046), null), MNTheme.getTypography(p1, (6)).bodyBold, with(RowScopeInstance) { Modifier.weight(0.3f) }, null, null, null, p1, (0), (56))
                            TextComponent(TextModel(("Line\nHeight").toMNString(), null, null, (false), (false), (false), (0), (false), (false), (false), (0), (2046), null), MNTheme.getTypography(p1, (6)).bodyBold, with(RowScopeInstance) { Modifier.weight(0.3f) }, null, null, null, p1, (0), (56))
                            TextComponent(TextModel(("Font\nWeight").toMNString(), null, null, (false), (false), (false), (0), (false), (false), (false), (0), (2046), null), MNTheme.getTypography(p1, (6)).bodyBold, with(RowScopeInstance) { Modifier.weight(0.4f) }, null, null, null, p1, (0), (56))
                            p1.endNode()
                            // The replace group holds one row group per enum entry, visited in
                            // declaration order by forEachIndexed. The index drives the row
                            // striping.
                            p1.startReplaceGroup(-266805144)
                            MNTextStyles.entries.forEachIndexed { index, entry ->
                                val style = MNTheme.getTypography(p1, (6)).getStyle(entry)
                                // Even indices get light gray and odd ones white, so entries 0, 2
                                // and 4 are gray and entries 1 and 3 are white.
                                val modifier2 = Modifier.background(if (index % 2 == 0) Color.LightGray else Color.White)
                                val policy2 = rowMeasurePolicy(Arrangement.Start, Alignment.Top, p1, (0))
                                // Style row node
                                val hashCode2 = p1.compositeKeyHashCode.hashCode()
                                val localMap2 = p1.currentCompositionLocalMap
                                val materialized2 = p1.materializeModifier(modifier2)
                                val constructor2 = ComposeUiNode.Constructor
                                if (p1.applier !is Applier<*>) {
                                    invalidApplier()
                                }
                                p1.startReusableNode()
                                if (p1.inserting) {
                                    p1.createNode(constructor2)
                                } else {
                                    p1.useNode()
                                }
                                val updater2 = Updater<ComposeUiNode>(p1)
                                val function2 = c_2.w(ComposeUiNode.Companion, p1, policy2, p1, localMap2)
                                if (p1.inserting || p1.rememberedValue() != hashCode2) {
                                    c_2.z(hashCode2, p1, hashCode2, function2)
                                }
                                updater2.set(materialized2, ComposeUiNode.SetModifier)
                                // Each row reads its own slot. On first composition a
                                // WordTransform(24) is stored there and reused on later runs.
                                var transform = p1.rememberedValue()
                                if (transform == Composer.Empty) {
                                    transform = WordTransform(24)
                                    p1.updateRememberedValue(transform)
                                }
                                // The entry name is lowercased with Locale.ROOT, so the result
                                // does not depend on the device language. It is split at
                                // underscores, each word is passed through the remembered
                                // transform, and the pieces are joined with no separator. The
                                // first character of the result is then lowercased.
                                // HEADING_MEDIUM, for example, reaches the transform as heading
                                // and medium.
                                val styleName = entry.name.lowercase(Locale.ROOT).split('_').joinToString("", transform = transform as (String) -> CharSequence).replaceFirstChar { it.lowercase() }
                                TextComponent(TextModel(styleName.toMNString(), null, null, (false), (false), (false), (0), (false), (false), (false), (0), (2046), null), style, with(RowScopeInstance) { Modifier.weight(1.0f).align(Alignment.CenterVertically) }, null, null, null, p1, (0), (56))
                                // Size and line height are shown as the integer part of the
                                // TextUnit value followed by px, whatever the unit. 15.5 becomes
                                // 15px, and an unspecified unit, whose value is NaN, becomes 0px.
                                TextComponent(TextModel(("${style.style.fontSize.value.toInt()}px").toMNString(), null, null, (false), (false), (false), (0), (false), (false), (false), (0), (2046), null), MNTheme.getTypography(p1, (6)).bodySmall, with(RowScopeInstance) { Modifier.weight(0.3f).align(Alignment.CenterVertically) }, null, null, null, p1, (0), (56))
                                TextComponent(TextModel(("${style.style.lineHeight.value.toInt()}px").toMNString(), null, null, (false), (false), (false), (0), (false), (false), (false), (0), (2046), null), MNTheme.getTypography(p1, (6)).bodySmall, with(RowScopeInstance) { Modifier.weight(0.3f).align(Alignment.CenterVertically) }, null, null, null, p1, (0), (56))
                                // A null fontWeight shows the text null, because toString on a
                                // null receiver returns that word.
                                TextComponent(TextModel((style.style.fontWeight?.displayName().toString()).toMNString(), null, null, (false), (false), (false), (0), (false), (false), (false), (0), (2046), null), MNTheme.getTypography(p1, (6)).bodySmall, with(RowScopeInstance) { Modifier.weight(0.4f).align(Alignment.CenterVertically) }, null, null, null, p1, (0), (56))
                                p1.endNode()
                            }
                            if (c_2.D(p1)) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Puts `ComposableSingletons$MNTypographyKt`.a inside a Surface with a white
            // background. No other Surface setting is passed.
            22 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(1992730948, p2, -1, "com.syrino.android.app.theme.ComposableSingletons\$MNTypographyKt.lambda\$1992730948.<anonymous> (MNTypography.kt:725)")
                            }
                            Surface(null, null, Color.White, Color.Unspecified, null, (0f), `ComposableSingletons$MNTypographyKt`.a, p1, (1573248), (59))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Shows NetworkSwitcherDrawer with a state built once and then reused. The state holds
            // three sample items with ids 1, 2 and 3, of which only the first gets true as its
            // fourth argument, and addNetworkEnabled is true.
            23 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-361705217, p2, -1, "com.syrino.android.features.drawer.pages.ComposableSingletons\$NetworkSwitcherDrawerKt.lambda\$-361705217.<anonymous> (NetworkSwitcherDrawer.kt:149)")
                            }
                            var o2 = p1.rememberedValue()
                            if (o2 == Composer.Empty) {
                                // The items are added before the state is stored in the slot, so
                                // the drawer never sees an empty list on first composition.
                                // Because the same state object is returned on later runs, any
                                // changes the drawer makes to it persist across recompositions.
                                val state = NetworkSwitcherState()
                                o2 = state
                                val string = MNString.EMPTY
                                state.networkItems.addAll(listOf(
                                    NetworkItemModel((1L), ("Current Network").toMNString(), string, (true), (false), null, CompositionDefaultProvider(14), CompositionDefaultProvider(15), (48), null),
                                    NetworkItemModel((2L), ("Other Network").toMNString(), string, (false), (false), (3), CompositionDefaultProvider(16), CompositionDefaultProvider(17), (16), null),
                                    NetworkItemModel((3L), ("Third Network").toMNString(), string, (false), (false), null, CompositionDefaultProvider(18), CompositionDefaultProvider(19), (48), null)
                                ))
                                // Set once, at creation. Later recompositions do not reset it,
                                // since this block runs only while the slot is empty.
                                state.addNetworkEnabled = (true)
                                p1.updateRememberedValue(o2)
                            }
                            NetworkSwitcherDrawer(o2 as NetworkSwitcherState, null, p1, (0), (2))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // One-item variant of branch 23: a single network with id 1 given true as its fourth
            // argument, and addNetworkEnabled false.
            24 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-2128850427, p2, -1, "com.syrino.android.features.drawer.pages.ComposableSingletons\$NetworkSwitcherDrawerKt.lambda\$-2128850427.<anonymous> (NetworkSwitcherDrawer.kt:191)")
                            }
                            var o2 = p1.rememberedValue()
                            if (o2 == Composer.Empty) {
                                val state = NetworkSwitcherState()
                                o2 = state
                                // ListFactory.listOf supplies the one-element list that is added
                                // to the new state before it is stored.
                                state.networkItems.addAll(ListFactory.listOf(NetworkItemModel((1L), ("Network 1").toMNString(), MNString.EMPTY, (true), (false), null, CompositionDefaultProvider(20), CompositionDefaultProvider(21), (48), null)))
                                state.addNetworkEnabled = (false)
                                p1.updateRememberedValue(o2)
                            }
                            NetworkSwitcherDrawer(o2 as NetworkSwitcherState, null, p1, (0), (2))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // A full-width column on the theme background holding two PostCardShell samples, drawn
            // top to bottom. The first uses the a, b and c singletons; the second uses d, e and f.
            25 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(1933444561, p2, -1, "com.syrino.android.features.feed.compose.cards.postcard.ComposableSingletons\$PostCardShellKt.lambda\$1933444561.<anonymous> (PostCardShell.kt:145)")
                            }
                            val modifier = Modifier.fillMaxWidth().background(MNTheme.getColors(p1, (6)).background)
                            val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1, (0))
                            // Column layout node
                            val hashCode = p1.compositeKeyHashCode.hashCode()
                            val localMap = p1.currentCompositionLocalMap
                            val materialized = p1.materializeModifier(modifier)
                            val constructor = ComposeUiNode.Constructor
                            if (p1.applier !is Applier<*>) {
                                invalidApplier()
                            }
                            p1.startReusableNode()
                            if (p1.inserting) {
                                p1.createNode(constructor)
                            } else {
                                p1.useNode()
                            }
                            val updater = Updater<ComposeUiNode>(p1)
                            val function = c_2.w(ComposeUiNode.Companion, p1, policy, p1, localMap)
                            if (p1.inserting || p1.rememberedValue() != hashCode) {
                                c_2.z(hashCode, p1, hashCode, function)
                            }
                            updater.set(materialized, ComposeUiNode.SetModifier)
                            PostCardShell(`ComposableSingletons$PostCardShellKt`.a, `ComposableSingletons$PostCardShellKt`.b, `ComposableSingletons$PostCardShellKt`.c, null, p1, (438), (8))
                            PostCardShell(`ComposableSingletons$PostCardShellKt`.d, `ComposableSingletons$PostCardShellKt`.e, `ComposableSingletons$PostCardShellKt`.f, null, p1, (438), (8))
                            p1.endNode()
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Adds one lazy list item under the fixed key next_page_loader, whose content is built
            // from ComposeItemLambda(p2, 4). A fixed key lets the list keep this item's identity
            // while the items before it change. Lazy lists reject repeated keys, so running this
            // twice against the same list fails.
            26 -> {
                (p1 as LazyListScope).let { p1 ->
                    (p2 as Function1<*, *>).let { p2 ->
                        p1.item(key = "next_page_loader", content = composableLambdaInstance(1080755431, true, ComposeItemLambda(p2, 4)))
                    }
                }
                Unit
            }
            // Shows a PostCardActionBar with three remembered ActionDispatcher callbacks, numbered
            // 7, 8 and 9. It passes true for the first three flags, false for the next two and 12
            // as the integer argument. The bar gets the surface background and spacing250 padding
            // from the current theme.
            27 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-2067206340, p2, -1, "com.syrino.android.features.feed.compose.cards.postcard.components.ComposableSingletons\$PostCardActionBarKt.lambda\$-2067206340.<anonymous> (PostCardActionBar.kt:287)")
                            }
                            var o2 = p1.rememberedValue()
                            if (o2 == Composer.Empty) {
                                o2 = ActionDispatcher(7)
                                p1.updateRememberedValue(o2)
                            }
                            val function = o2 as () -> Unit
                            // The three slots are read in a fixed order, so each cast receives the
                            // dispatcher created for its position. Reordering these blocks would
                            // swap the callbacks between compositions.
                            var o3 = p1.rememberedValue()
                            if (o3 == Composer.Empty) {
                                o3 = ActionDispatcher(8)
                                p1.updateRememberedValue(o3)
                            }
                            val function1 = o3 as () -> Unit
                            var o4 = p1.rememberedValue()
                            if (o4 == Composer.Empty) {
                                o4 = ActionDispatcher(9)
                                p1.updateRememberedValue(o4)
                            }
                            val function2 = o4 as () -> Unit
                            PostCardActionBar(true, true, true, (false), (false), 12, function, function1, function2, Modifier.background(MNTheme.getColors(p1, (6)).surface).padding(MNTheme.getSpaces(p1, (6)).spacing250), p1, (115043766), (0))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            // Same bar as branch 27, with dispatchers 13, 14 and 15 and 0 as the integer argument.
            28 -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            if (isTraceInProgress()) {
                                traceEventStart(-1909095109, p2, -1, "com.syrino.android.features.feed.compose.cards.postcard.components.ComposableSingletons\$PostCardActionBarKt.lambda\$-1909095109.<anonymous> (PostCardActionBar.kt:308)")
                            }
                            var o2 = p1.rememberedValue()
                            if (o2 == Composer.Empty) {
                                o2 = ActionDispatcher(13)
                                p1.updateRememberedValue(o2)
                            }
                            val function = o2 as () -> Unit
                            var o3 = p1.rememberedValue()
                            if (o3 == Composer.Empty) {
                                o3 = ActionDispatcher(14)
                                p1.updateRememberedValue(o3)
                            }
                            val function1 = o3 as () -> Unit
                            var o4 = p1.rememberedValue()
                            if (o4 == Composer.Empty) {
                                o4 = ActionDispatcher(15)
                                p1.updateRememberedValue(o4)
                            }
                            val function2 = o4 as () -> Unit
                            PostCardActionBar(true, true, true, (false), (false), (0), function, function1, function2, Modifier.background(MNTheme.getColors(p1, (6)).surface).padding(MNTheme.getSpaces(p1, (6)).spacing250), p1, (115043766), (0))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
            else -> {
                (p1 as Composer).let { p1 ->
                    (p2 as Int).let { p2 ->
                        if (p1.shouldExecute((p2 and 3) != 2, (p2 and 1))) {
                            // The else branch catches every index not matched above, not only 29;
                            // any other value, including a negative one, lands here and treats p1
                            // as a Composer. It shows the bar with all five flags true, 5 as the
                            // integer argument and dispatchers 10, 11 and 12.
                            if (isTraceInProgress()) {
                                traceEventStart(357218550, p2, -1, "com.syrino.android.features.feed.compose.cards.postcard.components.ComposableSingletons\$PostCardActionBarKt.lambda\$357218550.<anonymous> (PostCardActionBar.kt:329)")
                            }
                            var o2 = p1.rememberedValue()
                            if (o2 == Composer.Empty) {
                                o2 = ActionDispatcher(10)
                                p1.updateRememberedValue(o2)
                            }
                            val function = o2 as () -> Unit
                            var o3 = p1.rememberedValue()
                            if (o3 == Composer.Empty) {
                                o3 = ActionDispatcher(11)
                                p1.updateRememberedValue(o3)
                            }
                            val function1 = o3 as () -> Unit
                            var o4 = p1.rememberedValue()
                            if (o4 == Composer.Empty) {
                                o4 = ActionDispatcher(12)
                                p1.updateRememberedValue(o4)
                            }
                            val function2 = o4 as () -> Unit
                            PostCardActionBar(true, true, true, true, true, 5, function, function1, function2, Modifier.background(MNTheme.getColors(p1, (6)).surface).padding(MNTheme.getSpaces(p1, (6)).spacing250), p1, (115043766), (0))
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            p1.skipToGroupEnd()
                        }
                    }
                }
                Unit
            }
        }
    }
}
