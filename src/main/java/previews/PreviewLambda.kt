// The saver lambdas read state that the material and foundation libraries keep internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomSheetState
import androidx.compose.material.DismissState
import androidx.compose.material.DrawerState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemComponent
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollContentComponent
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollOptionModel
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentComponent
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentModel
import com.syrino.android.features.feed.compose.cards.components.quickpost.QuickPostBackgroundImageContent
import com.syrino.android.features.spaces.components.fab.SpaceFabMenu
import com.syrino.android.features.spaces.components.fab.SpaceFabMenuState
import com.syrino.android.features.spaces.components.fab.fabSize
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyleFeedCard
import com.syrino.android.ui.compose.components.milerix.external.ExternalEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.external.ExternalEmbeddedLinkModel
import app.ui.lambdas.applyTheme

/**
 * Picks one of many behaviours through an integer selector fixed at construction, and exposes it
 * as a single two-argument function. Selectors 0 to 11 and 13 to 16 render preview composables
 * built from fixed sample models, handing p1 and p2 to runComposable as the composer and change
 * flags. Selector 12 and selectors 17 to 28 ignore rendering and instead read a value from a
 * material swipe state, a selection registrar or an intrinsic measurable passed as an argument.
 * The selector is the only state, so one instance always takes the same branch. Each branch casts
 * its arguments, and a caller whose argument types do not match the selector gets a
 * ClassCastException.
 */
internal class PreviewLambda(private val selector: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The branch is chosen only by selector, never by the arguments, so p1 and p2 must already
        // suit it. Any selector with no case, including negative ones and anything above 28, falls
        // to the else branch and returns a FixedThreshold of 56.dp without touching p1 or p2.
        return when (selector) {
            // Renders a multiple-choice poll that is already voted on and anonymous. It has two
            // options with percentages 45 and 44 and vote counts 51 and 49. The first option has
            // three answerer avatars and the second has two.
            0 -> runComposable(p1, p2) {
                // The theme is bound once as it, and that same value supplies the background, the
                // argument to applyTheme and the accent and text colours inside the model. This
                // keeps the card and its surrounding box on the same palette. The Box aligns the
                // card to the top start.
                MNTheme.let { Box(Modifier.background(it.colors.background).applyTheme(it), contentAlignment = Alignment.TopStart) {
                    PollContentComponent(
                        model = MultipleChoicePollContentModel(
                            question = "Which feature should we build next?",
                            89,
                            hasVoted = true,
                            isVisible = true,
                            accentColor = MNColor.fromColor(it.colors.fillButtonTheme),
                            textColor = MNColor.fromColor(it.colors.textOnButtonTheme),
                            isAnonymous = true,
                            options = listOf(
                                PollOptionModel(
                                    id = "1",
                                    text = "Dark mode",
                                    percentage = 45,
                                    voteCount = 51,
                                    answererAvatarUrls = listOf(
                                        "https://example.com/avatar1.jpg",
                                        "https://example.com/avatar2.jpg",
                                        "https://example.com/avatar3.jpg"
                                    )
                                ),
                                PollOptionModel(
                                    id = "2",
                                    text = "Offline support",
                                    percentage = 44,
                                    voteCount = 49,
                                    answererAvatarUrls = listOf(
                                        "https://example.com/avatar4.jpg",
                                        "https://example.com/avatar5.jpg"
                                    )
                                )
                            ),
                            "1",
                            "https://example.com/avatar.jpg"
                        )
                    )
                }}
            }
            // Baseline network row: not selected, not busy and with a null indicatorCount. The
            // rows from 103 to 145 change one field each from this baseline, so any difference on
            // screen comes from that field alone. The two trailing positional lambdas are empty
            // and do nothing when invoked.
            1 -> runComposable(p1, p2) {
                NetworkItemComponent(
                    model = NetworkItemModel(
                        networkId = 1,
                        name = "My Awesome Network".toMNString(),
                        avatarUrl = MNString.EMPTY,
                        isSelected = false,
                        isBusy = false,
                        indicatorCount = null,
                        {},
                        {}
                    )
                )
            }
            // Same row with isSelected set to true and everything else unchanged.
            2 -> runComposable(p1, p2) {
                NetworkItemComponent(
                    model = NetworkItemModel(
                        networkId = 1,
                        name = "Current Network".toMNString(),
                        avatarUrl = MNString.EMPTY,
                        isSelected = true,
                        isBusy = false,
                        indicatorCount = null,
                        {},
                        {}
                    )
                )
            }
            // Same row with indicatorCount set to 5 instead of null.
            3 -> runComposable(p1, p2) {
                NetworkItemComponent(
                    model = NetworkItemModel(
                        networkId = 1,
                        name = "Network with Updates".toMNString(),
                        avatarUrl = MNString.EMPTY,
                        isSelected = false,
                        isBusy = false,
                        indicatorCount = 5,
                        {},
                        {}
                    )
                )
            }
            // Same row with isBusy set to true.
            4 -> runComposable(p1, p2) {
                NetworkItemComponent(
                    model = NetworkItemModel(
                        networkId = 1,
                        name = "Switching Network...".toMNString(),
                        avatarUrl = MNString.EMPTY,
                        isSelected = false,
                        isBusy = true,
                        indicatorCount = null,
                        {},
                        {}
                    )
                )
            }
            // Same row with a name long enough to exceed one line's width, so it shows how the row
            // handles overflowing text.
            5 -> runComposable(p1, p2) {
                NetworkItemComponent(
                    model = NetworkItemModel(
                        networkId = 1,
                        name = "Super Long Network Name That Should Truncate With Ellipsis".toMNString(),
                        avatarUrl = MNString.EMPTY,
                        isSelected = false,
                        isBusy = false,
                        indicatorCount = null,
                        {},
                        {}
                    )
                )
            }
            // Question card with three responder images and an empty trailing lambda, wrapped in
            // the same themed Box as the poll.
            6 -> runComposable(p1, p2) {
                MNTheme.let { Box(Modifier.background(it.colors.background).applyTheme(it), contentAlignment = Alignment.TopStart) {
                    QuestionContentComponent(
                        model = QuestionContentModel(
                            question = "What's one lesson you've learned about pricing your art?",
                            accentColor = MNColor.fromColor(it.colors.fillButtonTheme),
                            textColor = MNColor.fromColor(it.colors.textOnButtonTheme),
                            responderImages = listOf(
                                "https://example.com/avatar1.jpg",
                                "https://example.com/avatar2.jpg",
                                "https://example.com/avatar3.jpg"
                            )
                        ) {}
                    )
                }}
            }
            // Omits responderImages entirely, so the model's own default for that parameter is
            // what gets rendered.
            7 -> runComposable(p1, p2) {
                MNTheme.let { Box(Modifier.background(it.colors.background).applyTheme(it), contentAlignment = Alignment.TopStart) {
                    QuestionContentComponent(
                        model = QuestionContentModel(
                            question = "What are you working on this week?",
                            accentColor = MNColor.fromColor(it.colors.fillButtonTheme),
                            textColor = MNColor.fromColor(it.colors.textOnButtonTheme)
                        ) {}
                    )
                }}
            }
            // Long multi-clause question paired with five responder images, showing how the card
            // handles long text and a larger avatar row together.
            8 -> runComposable(p1, p2) {
                MNTheme.let { Box(Modifier.background(it.colors.background).applyTheme(it), contentAlignment = Alignment.TopStart) {
                    QuestionContentComponent(
                        model = QuestionContentModel(
                            question = "If you could give one piece of advice to someone just starting out in your field, what would it be and why do you think it's so important?",
                            accentColor = MNColor.fromColor(it.colors.fillButtonTheme),
                            textColor = MNColor.fromColor(it.colors.textOnButtonTheme),
                            responderImages = listOf(
                                "https://example.com/avatar1.jpg",
                                "https://example.com/avatar2.jpg",
                                "https://example.com/avatar3.jpg",
                                "https://example.com/avatar4.jpg",
                                "https://example.com/avatar5.jpg"
                            )
                        ) {}
                    )
                }}
            }
            // Single responder image. Unlike the other question cases, it passes no trailing
            // lambda to the model.
            9 -> runComposable(p1, p2) {
                MNTheme.let { Box(Modifier.background(it.colors.background).applyTheme(it), contentAlignment = Alignment.TopStart) {
                    QuestionContentComponent(
                        model = QuestionContentModel(
                            question = "What's your favorite book?",
                            accentColor = MNColor.fromColor(it.colors.fillButtonTheme),
                            textColor = MNColor.fromColor(it.colors.textOnButtonTheme),
                            responderImages = listOf("https://example.com/avatar1.jpg")
                        )
                    )
                }}
            }
            // Expanded FAB menu listing all nine selectable features, with screenSize null. It
            // uses the same x offset as case 11 but a far larger y, so the two cases differ in
            // vertical position as well as in feature count.
            10 -> runComposable(p1, p2) {
                SpaceFabMenu(
                    state = SpaceFabMenuState(
                        isExpanded = true,
                        Offset(x = 300F, y = 9999F),
                        fabSize,
                        screenSize = null,
                        onFeatureClicked = {},
                        onScrimClicked = {}
                    ),
                    features = listOf(
                        SelectableFeature.QUICK_POST,
                        SelectableFeature.ARTICLE,
                        SelectableFeature.EVENT,
                        SelectableFeature.CHAT,
                        SelectableFeature.QUESTION,
                        SelectableFeature.MULTIPLE_CHOICE_POLL,
                        SelectableFeature.HOT_COLD_POLL,
                        SelectableFeature.PERCENTAGE_POLL,
                        SelectableFeature.LIVE
                    )
                )
            }
            // Expanded FAB menu with only three features at a y offset of 600F.
            11 -> runComposable(p1, p2) {
                SpaceFabMenu(
                    state = SpaceFabMenuState(
                        isExpanded = true,
                        Offset(x = 300F, y = 600F),
                        fabSize,
                        screenSize = null,
                        onFeatureClicked = {},
                        onScrimClicked = {}
                    ),
                    features = listOf(
                        SelectableFeature.QUICK_POST,
                        SelectableFeature.ARTICLE,
                        SelectableFeature.QUESTION
                    )
                )
            }
            // Ignores p1. p2 must be a SelectionRegistrarImpl or the cast throws, and the branch
            // returns whatever get() returns from its member d.
            12 -> (p2 as SelectionRegistrarImpl).d.get()
            // Quick post over a background image, with a single long sentence as its text.
            13 -> runComposable(p1, p2) {
                QuickPostBackgroundImageContent(
                    backgroundImageUrl = "https://picsum.photos/440/440?random=1",
                    text = "When I was a kid, I loved Captain Planet — that '90s cartoon where five teens with magic rings could summon an eco-superhero."
                )
            }
            // Same component with a multi-sentence filler paragraph, to show how longer text wraps
            // over the image.
            14 -> runComposable(p1, p2) {
                QuickPostBackgroundImageContent(
                    backgroundImageUrl = "https://picsum.photos/440/440?random=2",
                    text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat."
                )
            }
            // Same component with text set to null, so only the background image is supplied.
            15 -> runComposable(p1, p2) {
                QuickPostBackgroundImageContent(
                    backgroundImageUrl = "https://picsum.photos/440/440?random=3",
                    text = null
                )
            }
            // External link card in feed-card style, stretched to full width. Source name, title
            // and description are wrapped with MNString.fromString, while the favicon and preview
            // URL are the literal string "url".
            16 -> runComposable(p1, p2) {
                ExternalEmbeddedLinkComponent(
                    model = ExternalEmbeddedLinkModel(
                        sourceName = MNString.fromString("BBC News"),
                        sourceFavicon = "url",
                        title = MNString.fromString("Breaking: Major Discovery Changes Everything We Know About Science"),
                        description = MNString.fromString("Scientists have found evidence that could revolutionize our understanding"),
                        0,
                        previewUrl = "url"
                    ),
                    display = EmbeddedLinkStyleFeedCard(),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // From here to case 24, p1 is ignored and p2 must be the exact state type named, or
            // the cast throws. This case accepts an AnchoredDraggableState of any value type and
            // returns its currentValue.
            17 -> (p2 as AnchoredDraggableState<*>).currentValue
            // Backdrop, bottom drawer and bottom sheet states do not answer directly here. Each
            // branch reads currentValue from the anchoredDraggableState that the state holds.
            18 -> (p2 as BackdropScaffoldState).anchoredDraggableState.currentValue
            19 -> (p2 as BottomDrawerState).anchoredDraggableState.currentValue
            20 -> (p2 as BottomSheetState).anchoredDraggableState.currentValue
            // DismissState is read directly from its own currentValue, not through an inner
            // draggable state.
            21 -> (p2 as DismissState).currentValue
            22 -> (p2 as DrawerState).currentValue
            // Returns Unit whatever the arguments are, and performs no casts, so this selector
            // cannot throw.
            23 -> Unit
            // ModalBottomSheetState is read directly, like DismissState and DrawerState.
            24 -> (p2 as ModalBottomSheetState).currentValue
            // In cases 25 to 28, p1 must be an IntrinsicMeasurable and p2 a boxed Int. Here p2 is
            // the width given to minIntrinsicHeight, and the result is the smallest height the
            // content needs at that width.
            25 -> { (p1 as androidx.compose.ui.layout.IntrinsicMeasurable).minIntrinsicHeight((p2
            as Int))
            }
            // p2 is the height given to maxIntrinsicWidth. The result is the width beyond which
            // extra space no longer reduces the content's height.
            26 -> { (p1 as androidx.compose.ui.layout.IntrinsicMeasurable).maxIntrinsicWidth((p2
            as Int))
            }
            // p2 is the height given to minIntrinsicWidth. The result is the narrowest width at
            // which the content can still be laid out at that height.
            27 -> { (p1 as androidx.compose.ui.layout.IntrinsicMeasurable).minIntrinsicWidth((p2
            as Int))
            }
            // p2 is the width given to maxIntrinsicHeight. The result is the height the content
            // takes at that width when given as much room as it needs.
            28 -> { (p1 as androidx.compose.ui.layout.IntrinsicMeasurable).maxIntrinsicHeight((p2
            as Int))
            }
            else -> androidx.compose.material.FixedThreshold(56.dp)
        }
    }

    // A composable lambda compiles to a function of the composer and its change flags.
    @Suppress("UNCHECKED_CAST")
    private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit): Unit =
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
}
