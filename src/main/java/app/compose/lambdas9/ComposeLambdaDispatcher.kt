/*
 * Turns an integer index into one of a fixed set of composable bodies, behind the three-argument
 * function shape of a composable lambda with one receiver. invoke wraps content in a zero-argument
 * composable and calls it with the Composer and changed flags it was given. content then selects a
 * branch by index and casts the receiver to the type that branch expects. Most branches emit UI
 * and return Unit, while the Modifier-based branches return a Modifier, which invoke passes back
 * to the caller unchanged.
 */
package app.compose.lambdas9

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.highlight.HighlightDrawHandler
import app.compose.highlight.ModifierHighlightEffect
import app.compose.transitions.SharedTransitionContent
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * index is fixed at construction, so each instance always renders the same branch; it is also the
 * only state the instance holds.
 */
class ComposeLambdaDispatcher(val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    // p2 and p3 are the Composer and the changed flags of the composable lambda
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Capturing p1 in a composable lambda lets content run inside the caller's composition,
        // with p1 as the receiver scope or modifier.
        val body: @Composable () -> Any? = { content(p1) }
        // A composable with no parameters takes the Composer and changed flags as two extra
        // arguments at runtime, so this cast calls it with p2 and p3 in those positions.
        @Suppress("UNCHECKED_CAST")
        return (body as Function2<Any?, Any?, Any?>).invoke(p2, p3)
    }

    /**
     * Each branch casts p1 to its expected type before doing anything else, so a receiver of the
     * wrong type throws ClassCastException even where the cast value goes unused.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun content(p1: Any?): Any? =
        when (index) {
            // Indices 0 and 1 differ only in their label ("Header" or "Footer"); both draw it in
            // the static grey4 colour inside a lazy list item.
            0 -> {
                val it = p1 as LazyItemScope
                Text(text = "Header", color = StaticColors.grey4)
            }
            1 -> {
                val it = p1 as LazyItemScope
                Text(text = "Footer", color = StaticColors.grey4)
            }
            2 -> {
                // The result of this branch is a Modifier, which is returned to the caller through
                // invoke.
                val it = p1 as Modifier
                // The remembered one-slot array survives recomposition and is bumped on every
                // pass, so it counts how many times this branch has composed: 1 on the first pass,
                // 2 on the next, and so on.
                val mt = remember { arrayOf(0L) }
                mt[0]++
                val previousCompositionCountRef = remember { mutableLongStateOf(0L) }
                // Keying on the changing count cancels and restarts the effect on every
                // recomposition. ModifierHighlightEffect receives both the live counter and the
                // state holding the previous count.
                LaunchedEffect(mt[0]) {
                    ModifierHighlightEffect(
                        previousCompositionCountRef = previousCompositionCountRef,
                        composeCount = mt
                    )
                }
                // The draw handler reads the same two counters that the effect updates.
                Modifier.drawWithCache { HighlightDrawHandler(mt, previousCompositionCountRef) }
            }
            3 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            4 -> {
                val it = p1 as SharedTransitionScope
                // The target state is the constant true, so this AnimatedContent never switches
                // state. The cast is needed to pass the returned object as typed animated content;
                // index 6 repeats this with variant 1.
                AnimatedContent(
                    true,
                    label = "",
                    content = SharedTransitionContent(it, 0) as @Composable AnimatedContentScope.(Boolean) -> Unit
                )
            }
            5 -> {
                val it = p1 as LazyItemScope
                // The second TextModel argument is passed as null by position. The centred body
                // style and the 200 spacing on all sides frame the message, and the test tag lets
                // UI tests find it.
                TextComponent(
                    model = TextModel(
                        text = MNString.fromStringRes(R.string.leave_space_creation_no_spaces_message),
                        null,
                        MNTheme.colors.textPrimary
                    ),
                    style = MNTheme.typography.body.copyWithAlignment(TextAlign.Center),
                    modifier = Modifier
                        .padding(
                            horizontal = MNTheme.spaces.spacing200,
                            vertical = MNTheme.spaces.spacing200
                        )
                        .fillMaxWidth()
                        .testTag("Global Creation No Spaces Message")
                )
            }
            6 -> {
                val it = p1 as SharedTransitionScope
                AnimatedContent(
                    true,
                    label = "",
                    content = SharedTransitionContent(it, 1) as @Composable AnimatedContentScope.(Boolean) -> Unit
                )
            }
            7 -> {
                // The RowScope receiver is only cast; the text sits in the row with the
                // medium-weight small heading style.
                val it = p1 as RowScope
                TextComponent(
                    TextModel(
                        text = MNString.fromStringRes(R.string.main_menu_bottom_nav_account_finder_title)
                    ),
                    style = MNTheme.typography.headingSmall.copyWithWeight(FontWeights.Medium)
                )
            }
            8 -> {
                val it = p1 as LazyItemScope
                VerticalSpacer200()
            }
            9 -> {
                // Title is called on the dialog scope itself, so this body must be invoked with a
                // SmallDialogScope receiver.
                val it = p1 as SmallDialogScope
                it.Title(MNString.fromStringRes(R.string.dialog_text_presence_explanation_first_option))
            }
            10 -> {
                // Indices 3 and 10 through 26 all render PromoCardComponent with the given space
                // scope; 25 and 26 reach it through the helper methods below.
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            11 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            12 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            13 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            14 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            15 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            16 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            17 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            18 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            19 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            20 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            21 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            22 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            23 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            24 -> {
                val it = p1 as MNSpaceScope
                PromoCardComponent(it)
            }
            25 -> renderPromoCard(p1 as MNSpaceScope)
            26 -> renderPromoCardAlt(p1 as MNSpaceScope)
            // The Box background uses the subtle theme fill; the AnimatedVisibilityScope argument
            // only decides which overload is cast to.
            27 -> renderSubtleBackgroundBox(p1 as AnimatedVisibilityScope)
            28 -> applySubtleBackground(p1 as Modifier)
            else -> {
                // Any index outside 0 to 28, negative ones included, lands here and adds a 1 dp
                // circular border in the theme border colour to the modifier it receives.
                val it = p1 as Modifier
                it.border(width = 1.dp, color = MNTheme.colors.border, shape = CircleShape)
            }
        }

    @Composable
    private fun renderPromoCard(scope: MNSpaceScope) {
        PromoCardComponent(scope)
    }

    @Composable
    private fun renderPromoCardAlt(scope: MNSpaceScope) {
        PromoCardComponent(scope)
    }

    @Composable
    private fun renderSubtleBackgroundBox(scope: AnimatedVisibilityScope) {
        Box(Modifier.background(MNTheme.colors.fillButtonThemeSubtle))
    }

    @Composable
    private fun applySubtleBackground(modifier: Modifier): Modifier {
        return modifier.background(MNTheme.colors.fillButtonThemeSubtle)
    }
}
