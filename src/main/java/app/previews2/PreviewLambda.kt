/*
 * Maps an integer index, fixed at construction, to one of many preview bodies or small helper
 * callbacks, all exposed through a single untyped two-argument function. invoke switches on that
 * index. Most branches treat p1 as the Composer and p2 as change flags, and render a composable
 * through runComposable. A few branches read the arguments as callbacks, as values to compare, or
 * as a position and an item to key. The private composables build fixed sample models for table of
 * contents, gift, quiz, title and typography views, and pass them to screen components; only a few
 * hold remembered state. Each caller must pass the argument types its branch casts to, or a
 * ClassCastException is thrown.
 */
package app.previews2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.attachments.ContextClickAdapter
import app.compose.screens.ComposeLambda
import app.onboarding.chooser.ChooserSectionContent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.MNTypography
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.course.compose.components.TableOfContentsItemComponent
import com.syrino.android.features.course.compose.models.TableOfContentsItemModel
import com.syrino.android.features.course.compose.models.TableOfContentsScreenModel
import com.syrino.android.features.course.compose.screens.TableOfContentsScreen
import com.syrino.android.features.course.compose.screens.createSampleItems
import com.syrino.android.features.course.compose.screens.sampleCourseProgressModel
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.models.GiftReceivedModel
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel
import com.syrino.android.features.gamification.models.SendGiftModel
import com.syrino.android.features.gamification.screens.GiftReceivedScreen
import com.syrino.android.features.gamification.screens.GiftTransactionDetailsScreen
import com.syrino.android.features.gamification.screens.SendGiftScreen
import com.syrino.android.features.migration.screens.SentVerifyEmailScreen
import com.syrino.android.features.quiz.components.QuizResultsHeader
import com.syrino.android.ui.components.PillButton
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.textfield.TextFieldSample
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.NavigationMode
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import kotlinx.coroutines.launch

/**
 * Preview contents and callbacks, selected by [index].
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
class PreviewLambda(private val index: Int) : Function2<Any?, Any?, Any?> {

    // Runs a composable body with the composer and change flags this function was invoked with
    private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit): Any? {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
        // At runtime a composable lambda takes the Composer and an Int of change flags, which is
        // what the cast above relies on. It throws ClassCastException when p1 is not a Composer or
        // p2 is not an Int. Returning Unit gives every rendering branch of invoke the same result
        // value.
        return Unit
    }

    /**
     * Omits the string argument, so the component's default for it applies. BackOrClose mode and a
     * no-op click show the bare navigation bar.
     */
    @Composable
    private fun previewNavigationTitleNoTitle() {
        val navigationMode = NavigationMode.BackOrClose

        NavigationTitleComponent(
            mode = navigationMode,
            onNavigationClick = {},
        )
    }

    /**
     * Pairs a short title with plain Back mode. The click callback does nothing, so the bar is
     * inert.
     */
    @Composable
    private fun previewNavigationTitle() {
        val titleModel = MNString.fromString("Screen Title")
        val isBackIconVisible = true
        val navigationMode = NavigationMode.Back

        NavigationTitleComponent(
            string = titleModel,
            mode = navigationMode,
            onNavigationClick = {},
        )
    }

    @Composable
    private fun previewNavigationTitleLong() {
        // Uses the same layout as previewNavigationTitle but with a much longer title and
        // BackOrClose mode, so the two can be compared side by side.
        val titleModel = MNString.fromString("A Very Long Screen Title That Should Truncate")
        val isBackIconVisible = true
        val navigationMode = NavigationMode.BackOrClose

        NavigationTitleComponent(
            string = titleModel,
            mode = navigationMode,
            onNavigationClick = {},
        )
    }

    /**
     * A full score, 50 of 50, marked as passed. isPreviewMode is not passed, so
     * QuizResultsHeader's default for it applies.
     */
    @Composable
    private fun previewQuizResultsFirst() {
        val quizTitle = "Quiz Title"
        val completedQuizzes = 5
        val totalQuizzes = 10
        val userScore = 50
        val totalScore = 50
        val isQuizPassed = true

        QuizResultsHeader(
            quizTitle = quizTitle,
            completedQuizzes = completedQuizzes,
            totalQuizzes = totalQuizzes,
            userScore = userScore,
            totalScore = totalScore,
            isQuizPassed = isQuizPassed,
        )
    }

    /**
     * Differs from the first variant in three ways: the score is 50 of 60, the quiz is not passed,
     * and isPreviewMode is set explicitly.
     */
    @Composable
    private fun previewQuizResultsSecond() {
        val quizTitle = "Quiz Title"
        val completedQuizzes = 5
        val totalQuizzes = 10
        val userScore = 50
        val totalScore = 60
        val isQuizPassed = false
        val isPreviewMode = true

        QuizResultsHeader(
            quizTitle = quizTitle,
            completedQuizzes = completedQuizzes,
            totalQuizzes = totalQuizzes,
            userScore = userScore,
            totalScore = totalScore,
            isQuizPassed = isQuizPassed,
            isPreviewMode = isPreviewMode,
        )
    }

    /**
     * Fills all three slots with single-character or short Text so that only the TRANSPARENT color
     * style and slot placement vary.
     */
    @Composable
    private fun previewTitleComponent() {
        val model = TitleModel(true, ColorStyle.TRANSPARENT)

        TitleComponent(
            model,
            title = { Text("Title") },
            leading = { Text("N") },
            trailing = { Text("+") },
        )
    }

    /**
     * Only isLoading is set. Items, progress and collapsed sections keep the model's defaults, and
     * every callback is a no-op.
     */
    @Composable
    private fun previewTocScreenLoading() {
        val screenModel =
            TableOfContentsScreenModel(
                isLoading = true,
                onRefresh = {},
                onItemClick = {},
                onToggleSection = {},
                onContinueClick = {},
            )

        TableOfContentsScreen(screenModel)
    }

    /**
     * Passes an explicitly empty item list without setting isLoading, so the screen's empty case
     * is shown instead of the loading one.
     */
    @Composable
    private fun previewTocScreenEmpty() {
        val screenModel =
            TableOfContentsScreenModel(
                tocItems = emptyList(),
                onRefresh = {},
                onItemClick = {},
                onToggleSection = {},
                onContinueClick = {},
            )

        TableOfContentsScreen(screenModel)
    }

    /**
     * Supplies sample progress and items with the first section not expanded, and marks section id
     * 2 as collapsed.
     */
    @Composable
    private fun previewTocScreenWithProgress() {
        val screenModel =
            TableOfContentsScreenModel(
                courseProgress = sampleCourseProgressModel(),
                tocItems = createSampleItems(expandFirstSection = false),
                collapsedSectionIds = setOf(2L),
                onRefresh = {},
                onItemClick = {},
                onToggleSection = {},
                onContinueClick = {},
            )

        TableOfContentsScreen(screenModel)
    }

    /**
     * Matches previewTocScreenWithProgress in every field except expandFirstSection = true, so the
     * two previews differ only in that flag.
     */
    @Composable
    private fun previewTocScreenExpanded() {
        val screenModel =
            TableOfContentsScreenModel(
                courseProgress = sampleCourseProgressModel(),
                tocItems = createSampleItems(expandFirstSection = true),
                collapsedSectionIds = setOf(2L),
                onRefresh = {},
                onItemClick = {},
                onToggleSection = {},
                onContinueClick = {},
            )

        TableOfContentsScreen(screenModel)
    }

    @Composable
    private fun previewTocScreenInteractive() {
        // Each of the four values is held in remembered state. The callbacks below can then
        // replace them, and every assignment triggers recomposition with a new screen model.
        var collapsedSectionIds by remember {
            mutableStateOf(setOf(2L))
        }
        var tocItems by remember {
            mutableStateOf(createSampleItems(expandFirstSection = true))
        }
        var courseProgress by remember {
            mutableStateOf(sampleCourseProgressModel())
        }
        var isLoading by remember {
            mutableStateOf(false)
        }
        // The callbacks behave as follows. onRefresh flips isLoading and rebuilds the items.
        // onItemClick maps every item so that only the one whose id matches the clicked id has
        // isCurrent. onToggleSection removes the id from the set if present and adds it otherwise:
        // {2} toggled with 2 gives {}, and toggled with 5 gives {2, 5}. onContinueClick replaces
        // progress with a fresh sample.
        val screenModel =
            TableOfContentsScreenModel(
                courseProgress = courseProgress,
                tocItems = tocItems,
                collapsedSectionIds = collapsedSectionIds,
                isLoading = isLoading,
                onRefresh = {
                    isLoading = !isLoading
                    tocItems = createSampleItems(expandFirstSection = true)
                },
                onItemClick = { clicked ->
                    tocItems = tocItems.map { it.copy(isCurrent = it.id == clicked.id) }
                },
                onToggleSection = { sectionId ->
                    collapsedSectionIds =
                        if (sectionId in collapsedSectionIds) collapsedSectionIds - sectionId
                        else collapsedSectionIds + sectionId
                },
                onContinueClick = {
                    courseProgress = sampleCourseProgressModel()
                },
            )

        // The model is rebuilt on every recomposition, so the screen always receives the current
        // state values.
        TableOfContentsScreen(screenModel)
    }

    @Composable
    private fun previewTocItemsGrid() {
        // The column scrolls vertically and uses the theme spacing both as outer padding and as
        // the gap between items.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .background(MNTheme.colors.background)
                .padding(MNTheme.spaces.spacing200),
            verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
        ) {
            TextComponent(
                TextModel(
                    text = MNString.fromString("Grid View Items"),
                    color = MNTheme.colors.foregroundDefault,
                ),
                MNTheme.typography.contentH4Bold,
            )
            // This state is remembered inside the column's content, so only the first item reacts
            // to clicks. Its expand click toggles this flag, which feeds back into isExpanded.
            var isSectionExpanded by remember { mutableStateOf(true) }
            val sectionType = TableOfContentItemType.SECTION
            // The section item has id 12. It is expandable and shown in grid view.
            TableOfContentsItemComponent(
                TableOfContentsItemModel(
                    id = 12L,
                    name = MNString.fromString("Section with Expand (Expanded)"),
                    type = sectionType,
                    isExpandable = true,
                    isExpanded = isSectionExpanded,
                    isGridView = true,
                    onExpandClick = { isSectionExpanded = !isSectionExpanded },
                )
            )
            val lessonType = TableOfContentItemType.LESSON
            // Shared by the items with ids 20 and 21. The following items set TOP, BOTTOM and
            // NONE, so all four border variants appear once or more.
            val bothBorders = TableOfContentItemRoundedBorders.BOTH
            // The items with ids 20 to 24 each set a different mix of in-progress, completed,
            // current, locked, thumbnail and icon fields.
            TableOfContentsItemComponent(
                TableOfContentsItemModel(
                    id = 20L,
                    name = MNString.fromString("Grid Item with Thumbnail & Status"),
                    type = lessonType,
                    thumbnailUrl = "https://via.placeholder.com/300x169",
                    isInProgress = true,
                    isGridView = true,
                    roundedBorders = bothBorders,
                )
            )
            TableOfContentsItemComponent(
                TableOfContentsItemModel(
                    id = 21L,
                    name = MNString.fromString("Grid Item - Completed & Current"),
                    type = TableOfContentItemType.QUIZ,
                    thumbnailUrl = "https://via.placeholder.com/300x169",
                    iconRes = 2131231068,
                    isCompleted = true,
                    isCurrent = true,
                    isGridView = true,
                    roundedBorders = bothBorders,
                )
            )
            TableOfContentsItemComponent(
                TableOfContentsItemModel(
                    id = 22L,
                    name = MNString.fromString("Grid Item - No Status Icon"),
                    type = TableOfContentItemType.OVERVIEW,
                    thumbnailUrl = "https://via.placeholder.com/300x169",
                    isGridView = true,
                    roundedBorders = TableOfContentItemRoundedBorders.TOP,
                )
            )
            // No thumbnailUrl is given, so this item relies on the model's default for it.
            TableOfContentsItemComponent(
                TableOfContentsItemModel(
                    id = 23L,
                    name = MNString.fromString("Grid Item - No Thumbnail (Shows Placeholder)"),
                    type = sectionType,
                    isGridView = true,
                    roundedBorders = TableOfContentItemRoundedBorders.BOTTOM,
                )
            )
            TableOfContentsItemComponent(
                TableOfContentsItemModel(
                    id = 24L,
                    name = MNString.fromString("Grid Item - Locked"),
                    type = lessonType,
                    thumbnailUrl = "https://via.placeholder.com/300x169",
                    iconRes = 2131231716,
                    isLocked = true,
                    isGridView = true,
                    roundedBorders = TableOfContentItemRoundedBorders.NONE,
                )
            )
        }
    }

    /**
     * Shared by index 1, which renders it directly, and index 2, which wraps it in a theme
     * surface.
     */
    @Composable
    private fun giftReceivedContent() {
        // Each person is built by filling a fresh UserData through apply and passing it to
        // Person.create. The ids differ: the sender is 2 and the receiver is 1.
        val sender = Person.create(UserData().apply {
            id = 2L
            firstName = "Alex"
            lastName = "Morgan"
            avatarUrl = "https://www.example.com/sender.jpg"
        })
        val receiver = Person.create(UserData().apply {
            id = 1L
            firstName = "Jane"
            lastName = "Doe"
            avatarUrl = "https://www.example.com/avatar.jpg"
        })
        // A single gift definition with id 1, costing 20 points.
        val gift = GiftDefinitionData().apply {
            id = 1L
            name = "Creative"
            costInPoints = 20
        }
        GiftReceivedScreen(GiftReceivedModel(sender, receiver, gift))
    }

    @Composable
    private fun previewGiftTransactionDetails() {
        // The column only supplies the theme background behind the details screen.
        Column(modifier = Modifier.background(MNTheme.colors.background)) {
            val sender = Person.create(UserData().apply {
                id = 1L
                firstName = "Sender"
                lastName = "Last"
                avatarUrl = "https://www.example.com/avatar.jpg"
            })
            val receiver = Person.create(UserData().apply {
                id = 2L
                firstName = "Jane"
                lastName = "Last"
                avatarUrl = "https://www.example.com/avatar.jpg"
            })
            // The arguments are positional, so their order must match the model's constructor. The
            // order is gift name, image URL, display date text, sender, receiver, target type
            // POST, and the message.
            GiftTransactionDetailsScreen(
                GiftTransactionDetailsModel(
                    "Creative",
                    "https://www.example.com/avatar.jpg",
                    "April 23, 2025",
                    sender,
                    receiver,
                    TargetableType.POST,
                    "Hey Jane, I really admire your creativity. It's rare to see such a clear artistic voice. Keep creating - your work makes an impact."
                )
            )
        }
    }

    @Composable
    private fun previewSendGift() {
        // The sender's membership badge is set while its UserData is being filled, before
        // Person.create runs.
        val sender = Person.create(UserData().apply {
            id = 1L
            firstName = "Jane"
            lastName = "Doe"
            avatarUrl = "https://www.example.com/avatar.jpg"
            membership.badge = "Creative"
        })
        // Balances are set on the Person after creation, through gamificationSummary. Both people
        // get 120 points.
        sender.gamificationSummary.pointsBalance = 120
        val receiver = Person.create(UserData().apply {
            id = 2L
            firstName = "John"
            lastName = "Doe"
            avatarUrl = "https://www.example.com/avatar.jpg"
        })
        receiver.gamificationSummary.pointsBalance = 120
        // Five gifts cost 20 points each, 100 in total, which is below the sender's 120-point
        // balance.
        val gifts = listOf(
            GiftDefinitionData().apply {
                id = 1L
                name = "Creative"
                costInPoints = 20
            },
            GiftDefinitionData().apply {
                id = 2L
                name = "Original"
                costInPoints = 20
            },
            GiftDefinitionData().apply {
                id = 3L
                name = "Innovative"
                costInPoints = 20
            },
            GiftDefinitionData().apply {
                id = 4L
                name = "Clever"
                costInPoints = 20
            },
            GiftDefinitionData().apply {
                id = 5L
                name = "Inspiring"
                costInPoints = 20
            },
        )
        val model = SendGiftModel(sender, receiver, gifts)
        // The send callback takes four parameters and ignores all of them, so sending has no
        // effect in the preview.
        SendGiftScreen(model) { _, _, _, _ -> }
    }

    @Composable
    private fun typographyContent() {
        // The column scrolls because one entry is added per matching field.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // Fields are found by reflection. Class.getDeclaredFields returns them in no
            // guaranteed order, so the on-screen order can vary.
            MNTypography::class.java.declaredFields.forEach {
                // Only fields whose declared type is exactly MNTextStyle are shown; fields of any
                // other type are skipped.
                if (it.type == MNTextStyle::class.java) {
                    // Needed because the fields may not be public; without it, get can throw
                    // IllegalAccessException.
                    it.isAccessible = true
                    // A new MNTypography is created for every field that is read.
                    val textStyle = it.get(MNTypography()) as MNTextStyle
                    // The label is the field name followed by an anchor tag. It is rendered once
                    // as plain text and once with isHtml set.
                    val model = TextModel(text = MNString.fromString("${it.name} <a href=\"#\">Link</a>"))
                    Spacer(modifier = Modifier.height(16.dp))
                    TextComponent(model, textStyle)
                    // The copy appends " (HTML)" to the text and enables HTML, so each style shows
                    // both renderings one after the other.
                    TextComponent(
                        model.copy(text = model.text.plus(" (HTML)"), isHtml = true),
                        textStyle
                    )
                }
            }
        }
    }

    @Composable
    private fun previewNestedComponents() {
        Column {
            // Only this title fills the content slot, which shows how content below the title row
            // appears.
            TitleComponent(
                TitleModel(true),
                title = { Text("Navigation") },
                leading = { Text("N") },
                trailing = { Text("+") },
                content = { Text("Bottom") },
            )
            val colorStyle = ColorStyle.DEFAULT
            TitleComponent(
                TitleModel(true, colorStyle),
                title = { Text("Default") },
                leading = { Text("N") },
                trailing = { Text("+") },
            )
            // The leading slot is omitted, to compare with the previous DEFAULT title that has
            // one.
            TitleComponent(
                TitleModel(true, colorStyle),
                title = { Text("Default") },
                trailing = { Text("+") },
            )
            // A half-transparent black surface with white content color shows how Text picks up
            // the surface's content color.
            Surface(
                color = Color.Black.copy(alpha = 0.5f),
                contentColor = Color.White,
            ) {
                Text("Test")
            }
        }
    }

    /**
     * Returns the item's id as its key; invoke's index 21 branch calls it.
     */
    private fun itemKey(item: TableOfContentsItemModel): Long {
        return item.id
    }

    /**
     * The result depends on the branch. Rendering branches return Unit, index 11 returns a
     * Boolean, index 21 returns a Long, and indexes 13 and 14 return Unit after starting work.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            0 -> runComposable(p1, p2) { previewTocItemsGrid() }

            1 -> runComposable(p1, p2) { giftReceivedContent() }

            // The same content as index 1, placed on the theme's surface color.
            2 -> runComposable(p1, p2) {
                Surface(color = MNTheme.colors.surface) {
                    giftReceivedContent()
                }
            }

            3 -> runComposable(p1, p2) { previewGiftTransactionDetails() }

            4 -> runComposable(p1, p2) { previewSendGift() }

            // Renders nothing, but still passes through runComposable, so p1 and p2 must still be
            // a Composer and an Int.
            5 -> runComposable(p1, p2) { }

            6 -> runComposable(p1, p2) {
                PillButton(
                    onClick = {},
                    modifier = Modifier.padding(MNTheme.spaces.spacing100),
                ) {
                    Text("PillButton")
                }
            }

            7 -> runComposable(p1, p2) {
                // The context is read from composition and passed into ComposeLambda. The
                // remembered lambda becomes the white surface's content.
                val context = LocalContext.current
                Surface(
                    color = Color.White,
                    content = (rememberComposableLambda(2076184026, true, ComposeLambda(context, 9))
                        as @Composable () -> Unit),
                )
            }

            8 -> runComposable(p1, p2) {
                val context = LocalContext.current
                // Both adapters are remembered with context as the key, so they are rebuilt only
                // when the context changes. They are passed into ChooserSectionContent.
                val onFirstClick = remember(context) { ContextClickAdapter(context, 7) }
                val onSecondClick = remember(context) { ContextClickAdapter(context, 8) }
                Surface(
                    color = Color.White,
                    content = (rememberComposableLambda(
                        -282073677, true, ChooserSectionContent(onFirstClick, onSecondClick, 1)
                    ) as @Composable () -> Unit),
                )
            }

            9 -> runComposable(p1, p2) { typographyContent() }

            10 -> runComposable(p1, p2) {
                Surface(color = Color.White) {
                    typographyContent()
                }
            }

            // Compares the two arguments with ==, that is with equals, and returns the Boolean.
            11 -> p1 == p2

            12 -> runComposable(p1, p2) {
                SentVerifyEmailScreen("email@address.com", {}, {}, false)
            }

            13 -> {
                // The arguments are a no-argument success callback and a one-argument error
                // callback. fetchPersonalLinks is called on the current user with the navigator's
                // subscription handler, and each of its results is forwarded to the matching
                // callback.
                val onSuccess = p1 as () -> Unit
                val onError = p2 as (Any?) -> Unit
                User.current().fetchPersonalLinks(
                    FragmentNavigator.subscriptionHandler,
                    { onSuccess() },
                    { onError(it) }
                )
                Unit
            }

            14 -> {
                val onSuccess = p1 as () -> Unit
                val onError = p2 as (Any?) -> Unit
                // The coroutine is launched on the application scope and invoke returns Unit
                // without waiting for it. onSuccess runs inside the coroutine, and any Exception
                // it throws is passed to onError rather than propagating.
                MBApplication.scope.launch {
                    try {
                        onSuccess()
                    } catch (e: Exception) {
                        onError(e)
                    }
                }
                Unit
            }

            15 -> runComposable(p1, p2) {
                // The row places spacers on both sides of and between the two samples. Each sample
                // has weight 1f, so they split the remaining width equally.
                Row {
                    HorizontalSpacer050()
                    TextFieldSample(false, Modifier.weight(1f))
                    HorizontalSpacer050()
                    TextFieldSample(true, Modifier.weight(1f))
                    HorizontalSpacer050()
                }
            }

            16 -> runComposable(p1, p2) { previewTocScreenLoading() }
            17 -> runComposable(p1, p2) { previewTocScreenEmpty() }
            18 -> runComposable(p1, p2) { previewTocScreenWithProgress() }
            19 -> runComposable(p1, p2) { previewTocScreenExpanded() }
            20 -> runComposable(p1, p2) { previewTocScreenInteractive() }

            21 -> {
                // The position is cast and discarded. The cast still throws if p1 is not an Int.
                // Only p2's id becomes the key.
                p1 as Int
                itemKey(p2 as TableOfContentsItemModel)
            }

            22 -> runComposable(p1, p2) {
                // Identical to previewQuizResultsFirst except that isPreviewMode is true.
                QuizResultsHeader(
                    quizTitle = "Quiz Title",
                    completedQuizzes = 5,
                    totalQuizzes = 10,
                    userScore = 50,
                    totalScore = 50,
                    isQuizPassed = true,
                    isPreviewMode = true,
                )
            }

            23 -> runComposable(p1, p2) { previewQuizResultsFirst() }
            24 -> runComposable(p1, p2) { previewQuizResultsSecond() }
            25 -> runComposable(p1, p2) { previewNavigationTitle() }
            26 -> runComposable(p1, p2) { previewNavigationTitleLong() }
            27 -> runComposable(p1, p2) { previewNavigationTitleNoTitle() }
            28 -> runComposable(p1, p2) { previewTitleComponent() }
            else -> runComposable(p1, p2) { previewNestedComponents() }
        }
    }
}
