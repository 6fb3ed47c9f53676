/*
 * Implements a single three-argument function object whose integer variant, fixed at construction,
 * picks which preview content or layout logic runs when it is invoked. For most variants, invoke
 * passes its three untyped arguments to runComposable, which casts them to a receiver scope, a
 * Composer and an Int flag word and runs a composable block on that receiver. Variants 26 to 28
 * instead read the arguments as a MeasureScope, a Measurable and Constraints and return a
 * MeasureResult, while variant 24 ignores them. Any variant outside 0 to 28 falls through to light
 * and dark themed date tile previews.
 */
package app.compose.previews2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CornerSizeAlignmentLine
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import border.BorderDefaults
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.ColorPreview
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.chat.screens.ConversationSettingsMembersHeading
import com.syrino.android.features.chat.screens.EmptyResultsState
import com.syrino.android.features.chat.screens.PaginationFooterSpinner
import com.syrino.android.features.events.components.datetile.DateTitleComponentPreviewContent
import com.syrino.android.features.feed.compose.cards.postcard.PostCardSlotPlaceholder
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutScope
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import app.compose.lambdas8.PreviewLambda

/**
 * Three-argument lambda whose [variant] selects one of several preview contents,
 * a no-op callback or a layout measure block.
 */
@OptIn(ExperimentalLayoutApi::class)
class ComposePreviewLambda(@JvmField val variant: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The caller must pass arguments whose runtime types match the branch chosen by variant,
     * because every branch casts them with as. A composer or flag of the wrong type throws
     * ClassCastException. Composable branches end at the shared return of Unit, while the three
     * measure branches return early with their own MeasureResult.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            // Lays out a column that fills the available space and scrolls vertically.
            // rememberScrollState keeps the scroll offset across recompositions of this block.
            0 -> runComposable<CollapsingToolbarLayoutScope>(p1, p2, p3) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // index runs from 0 to 19, so the rows read Item 0 through Item 19, each with
                    // 16dp padding on every side.
                    repeat(20) { index ->
                        TextComponent(
                            model = TextModel(text = "Item $index".toMNString(), textColor = MNTheme.colors.text),
                            textStyle = MNTheme.typography.bodySmall,
                            modifier = Modifier.padding(16.dp)
                        )
                    }
                }
            }
            // Variants 1, 9 and 10 are identical, each emitting only an 8dp tall spacer inside a
            // lazy item.
            1 -> runComposable<LazyItemScope>(p1, p2, p3) {
                Spacer(modifier = Modifier.height(8.dp))
            }
            // Builds the members heading inline from theme spacing, with a smaller bottom inset
            // than top inset, and uses the secondary text color.
            2 -> runComposable<LazyItemScope>(p1, p2, p3) {
                TextComponent(
                    model = TextModel(
                        text = MNString.fromStringRes(R.string.conversation_settings_members_heading),
                        textColor = MNTheme.colors.textSecondary
                    ),
                    textStyle = MNTheme.typography.bodySmall,
                    modifier = Modifier.padding(
                        start = MNTheme.spaces.spacing200,
                        top = MNTheme.spaces.spacing300,
                        end = MNTheme.spaces.spacing200,
                        bottom = MNTheme.spaces.spacing150
                    )
                )
            }
            // Unlike variant 2, this calls the shared heading composable rather than building the
            // text here.
            3 -> runComposable<LazyItemScope>(p1, p2, p3) {
                ConversationSettingsMembersHeading()
            }
            // Variants 4, 5 and 8 share one pattern: a single headingSmall text in a RowScope,
            // differing only in the string resource shown.
            4 -> runComposable<RowScope>(p1, p2, p3) {
                TextComponent(
                    model = TextModel(
                        text = MNString.fromStringRes(R.string.chat_picker_loading),
                        textColor = MNTheme.colors.text
                    ),
                    textStyle = MNTheme.typography.headingSmall
                )
            }
            5 -> runComposable<RowScope>(p1, p2, p3) {
                TextComponent(
                    model = TextModel(
                        text = MNString.fromStringRes(R.string.chat_picker_no_results),
                        textColor = MNTheme.colors.text
                    ),
                    textStyle = MNTheme.typography.headingSmall
                )
            }
            6 -> runComposable<LazyItemScope>(p1, p2, p3) {
                EmptyResultsState()
            }
            7 -> runComposable<LazyItemScope>(p1, p2, p3) {
                PaginationFooterSpinner()
            }
            8 -> runComposable<RowScope>(p1, p2, p3) {
                TextComponent(
                    model = TextModel(
                        text = MNString.fromStringRes(R.string.group_picker_title),
                        textColor = MNTheme.colors.text
                    ),
                    textStyle = MNTheme.typography.headingSmall
                )
            }
            9 -> runComposable<LazyItemScope>(p1, p2, p3) {
                Spacer(modifier = Modifier.height(8.dp))
            }
            10 -> runComposable<LazyItemScope>(p1, p2, p3) {
                Spacer(modifier = Modifier.height(8.dp))
            }
            // The icon gets an empty description and is sized to 20dp by the modifier, whatever
            // its drawable size.
            11 -> runComposable<ColumnScope>(p1, p2, p3) {
                IconComponent(
                    model = IconModel(
                        R.drawable.ico_highlight_emphasis_white24,
                        MNTheme.colors.icon,
                        MNString.EMPTY),
                    modifier = Modifier.size(20.dp)
                )
            }
            // A confirmation dialog with title, subtitle and two gutter actions. Both labels are
            // upper-cased, both callbacks do nothing, and the right action uses the Primary second
            // gutter style.
            12 -> runComposable<SmallDialogScope>(p1, p2, p3) {
                Title(MNString.fromStringRes(R.string.confirm_unpin_story_title))
                Subtitle(MNString.fromStringRes(R.string.confirm_unpin_story_body))
                GutterActions(
                    leftAction = MNString.fromStringRes(R.string.global_cancel).withUpperCase(),
                    onLeftAction = { },
                    rightAction = MNString.fromStringRes(R.string.unpin_story_action).withUpperCase(),
                    onRightAction = { },
                    secondGutterStyle = SecondGutterStyle.Primary
                )
            }
            // Only a left action is supplied here, so GutterActions is called without its right
            // action, callback or style arguments.
            13 -> runComposable<SmallDialogScope>(p1, p2, p3) {
                Title(MNString.fromStringRes(R.string.remove_cover_photo_title))
                Subtitle(MNString.fromStringRes(R.string.remove_cover_photo_message))
                GutterActions(
                    leftAction = MNString.fromStringRes(R.string.move),
                    onLeftAction = { }
                )
            }
            14 -> runComposable<SmallDialogScope>(p1, p2, p3) {
                Title(MNString.fromStringRes(R.string.suspend_user_post_title))
                Subtitle(MNString.fromStringRes(R.string.suspend_user_post_body))
                GutterActions(
                    leftAction = MNString.fromStringRes(R.string.move),
                    onLeftAction = { }
                )
            }
            // Same 20dp icon shape as variant 11, but with an overflow content description instead
            // of an empty one.
            15 -> runComposable<ColumnScope>(p1, p2, p3) {
                IconComponent(
                    model = IconModel(
                        R.drawable.ico_highlight_more_white,
                        MNTheme.colors.icon,
                        MNString.fromStringRes(R.string.overflow_icon_content_description)),
                    modifier = Modifier.size(20.dp)
                )
            }
            // Has no subtitle, and unlike variant 12 its action labels are not upper-cased.
            16 -> runComposable<SmallDialogScope>(p1, p2, p3) {
                Title(MNString.fromStringRes(R.string.delete_confirmation_title_Post))
                GutterActions(
                    leftAction = MNString.fromStringRes(R.string.global_cancel),
                    onLeftAction = { },
                    rightAction = MNString.fromStringRes(R.string.delete_action),
                    onRightAction = { },
                    secondGutterStyle = SecondGutterStyle.Primary
                )
            }
            // Fields are found by reflection, so any new Long field added to StaticColors shows up
            // here without editing this branch. getDeclaredFields returns fields in no guaranteed
            // order, so the preview order can vary.
            17 -> runComposable<FlowRowScope>(p1, p2, p3) {
                // Previews every primitive long color declared on StaticColors.
                StaticColors::class.java.declaredFields
                    .filter { it.type == Long::class.javaPrimitiveType }
                    .forEach { field ->
                        field.isAccessible = true
                        // isAccessible lets get read fields that are private. The Long is then
                        // passed as a ULong to Color, which treats the bits as the packed Compose
                        // color value rather than as an ARGB int.
                        val color = field.get(StaticColors) as Long
                        ColorPreview(
                            name = field.name,
                            color = Color(color.toULong())
                        )
                    }
            }
            18 -> runComposable<ColumnScope>(p1, p2, p3) {
                // Variants 18 to 23 each render a labelled slot placeholder for a post card. They
                // differ only in the label text.
                PostCardSlotPlaceholder("Top slot \u2014 story badge + Attribution")
            }
            19 -> runComposable<ColumnScope>(p1, p2, p3) {
                PostCardSlotPlaceholder("Content slot (edge-to-edge)")
            }
            20 -> runComposable<ColumnScope>(p1, p2, p3) {
                PostCardSlotPlaceholder("Bottom slot \u2014 Reaction Bar + Action Bar")
            }
            21 -> runComposable<ColumnScope>(p1, p2, p3) {
                PostCardSlotPlaceholder("Adjacent card top slot")
            }
            22 -> runComposable<ColumnScope>(p1, p2, p3) {
                PostCardSlotPlaceholder("Adjacent card content slot")
            }
            23 -> runComposable<ColumnScope>(p1, p2, p3) {
                PostCardSlotPlaceholder("Adjacent card bottom slot")
            }
            // Reads none of its arguments and returns Unit through the shared return at the end of
            // invoke.
            24 -> {
                // No-op callback taking a text, an MNAction and an MNConsumer.
            }
            // The content lives in renderTileContent, which needs a ColumnScope receiver; this
            // branch supplies one.
            25 -> runComposable<ColumnScope>(p1, p2, p3) {
                renderTileContent()
            }
            26 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // Measures the child with the incoming constraints unchanged.
                val placeable = measurable.measure(constraints)
                // Reports exactly the child's size with an empty rulers block and places the child
                // at the origin. A 120 by 40 child gives a 120 by 40 layout, so this branch passes
                // the child through unchanged.
                return scope.layout(
                    placeable.width,
                    placeable.height,
                    rulers = { },
                ) { placeable.placeRelative(0, 0) }
            }
            27 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                val placeable = measurable.measure(constraints)
                // Integer division rounds down: a height of 48 gives 24, and a height of 47 gives
                // 23.
                val cornerSize = placeable.height / 2
                // Publishes the half height through CornerSizeAlignmentLine so a parent can read
                // it after measuring. The size and placement are otherwise the same as in variant
                // 26.
                return scope.layout(
                    placeable.width,
                    placeable.height,
                    mapOf(CornerSizeAlignmentLine to cornerSize),
                ) { placeable.placeRelative(0, 0) }
            }
            28 -> {
                // All border inset logic lives in layoutInsetByBorder; this branch only casts the
                // three arguments for it.
                return layoutInsetByBorder(
                    p1 as MeasureScope,
                    p2 as Measurable,
                    p3 as Constraints,
                )
            }
            else -> runComposable<FlowRowScope>(p1, p2, p3) {
                // The light and dark previews differ only in darkTheme and in the variant passed
                // to PreviewLambda for the theme overrides.
                MNTheme(darkTheme = false, themeOverrides = PreviewLambda(10)) { DateTitleComponentPreviewContent() }
                MNTheme(darkTheme = true, themeOverrides = PreviewLambda(11)) { DateTitleComponentPreviewContent() }
            }
        }
        // Every composable and no-op branch reaches this line, so invoke yields Unit for them.
        return Unit
    }

    // Composable lambdas are compiled to functions taking the receiver, the composer and the
    // changed flags, which are the three arguments handed to invoke.
    @Suppress("UNCHECKED_CAST")
    private fun <S> runComposable(scope: Any?, composer: Any?, changed: Any?, content: @Composable S.() -> Unit) {
        (content as (S, Composer, Int) -> Unit).invoke(scope as S, composer as Composer, changed as Int)
    }

    // Centered tile placeholder inside a SmallPostCardContainer preview.
    @Composable
    private fun ColumnScope.renderTileContent() {
        // Modifier order matters here. fillMaxSize fixes the height to a bounded incoming maximum,
        // and height(240.dp) is then coerced into that fixed height. The 240dp therefore takes
        // effect only when the incoming maximum height is unbounded. The 16dp padding is applied
        // inside that box.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .height(240.dp)
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Centered inside the box by contentAlignment, using the body typography style.
            TextComponent(
                model = TextModel(text = "Tile content".toMNString(), textColor = MNTheme.colors.text),
                textStyle = MNTheme.typography.body,
            )
        }
    }

    // Measures without a height limit and shrinks the layout by the border size on every side.
    private fun layoutInsetByBorder(
        layoutScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Keeps the incoming width limits but removes the height limit, so the child reports its
        // full natural height.
        val placeable = measurable.measure(
            constraints.copy(maxHeight = Constraints.Infinity)
        )
        // roundToPx needs a Density, which the MeasureScope supplies through run.
        val borderPx = layoutScope.run { BorderDefaults.metrics.borderSize.roundToPx() }
        // The layout shrinks by one border width on each side. For a 200 by 100 child with a 2px
        // border, it reports 196 by 96 and places the child at (-2, -2), so the border strip on
        // every edge falls outside the reported bounds. place is used instead of placeRelative, so
        // the offset is not mirrored in right-to-left layouts.
        return layoutScope.layout(
            width = placeable.width - borderPx * 2,
            height = placeable.height - borderPx * 2,
        ) { placeable.place(-borderPx, -borderPx) }
    }
}
