/*
 * Renders one of thirty fixed Compose previews of feed, comment, live and onboarding components,
 * chosen by an integer index. ComposePreviewLambda is itself a value of type @Composable () ->
 * Unit, so a caller can build one per index and pass it anywhere a composable lambda is accepted.
 * Calling it runs invoke, which maps the index to a private preview function. Each preview builds
 * its model inline with literal sample values and no-op click handlers, so previews share no state
 * and can be invoked in any order.
 */
package app.comments.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.lambdas.applyTheme
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.detail.comments.compose.PaginationButton
import com.syrino.android.features.detail.comments.compose.previewBrush
import com.syrino.android.features.feed.compose.actionbar.ActionBarComponent
import com.syrino.android.features.feed.compose.actionbar.ActionBarModel
import com.syrino.android.features.feed.compose.cards.components.activitytext.ActivityTextComponent
import com.syrino.android.features.feed.compose.cards.components.activitytext.ActivityTextModel
import com.syrino.android.features.feed.compose.cards.components.articlecontent.ArticleContentComponent
import com.syrino.android.features.feed.compose.cards.components.articlecontent.ArticleContentModel
import com.syrino.android.features.live.components.WaitingRoomOverlay
import com.syrino.android.features.live.components.WaitingRoomOverlayModel
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen
import com.syrino.android.features.onboarding.external.screens.compose.OnboardingLayout
import com.syrino.android.features.onboarding.external.screens.compose.SplashScreen
import com.syrino.android.features.onboarding.external.screens.compose.ChooserButton
import com.syrino.android.ui.compose.components.badge.BadgeWithCountComponent
import com.syrino.android.ui.compose.components.badge.BadgeWithCountModel
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

/**
 * index is set at construction and read only by invoke, so one instance always shows the same
 * preview; for example ComposePreviewLambda(22) always draws the badge column.
 */
class ComposePreviewLambda(val index: Int) : @Composable () -> Unit {

    /**
     * Fully enabled action bar, selected by index 14: reacting, commenting and bookmarking are all
     * allowed, the item is already bookmarked and the comment count is 42, so every slot of the
     * bar has content.
     */
    @Composable
    private fun previewActionBar() {
        // This modifier chain is repeated in every action bar preview: fillMaxWidth comes before
        // background, so the fill colour spans the full width rather than only the bar's own
        // width.
        Box(
            modifier = Modifier.fillMaxWidth().applyTheme(MNTheme)
                .background(MNTheme.colors.fill),
            contentAlignment = Alignment.TopStart
        ) {
            ActionBarComponent(
                model = ActionBarModel(
                    canReact = true,
                    canComment = true,
                    commentCount = 42,
                    isBookmarked = true,
                    canBookmark = true,
                    onReactClick = {},
                    onCommentClick = {},
                    onBookmarkClick = {}
                )
            )
        }
    }

    /**
     * Index 15: a chooser button whose icon, title and separate content description all come from
     * resources, with the title and description wrapped through MNString.fromStringRes.
     */
    @Composable
    private fun previewChooserButtons() {
        ChooserButton(
            title = MNString.fromStringRes(R.string.search_people_label),
            imageResId = R.drawable.ic_mightymail_24px,
            contentDescription = MNString.fromStringRes(R.string.search_people_word),
            onClick = {},
        )
    }

    /**
     * Index 16: the same ChooserButton with a different icon and different strings, so two chooser
     * entries can be compared.
     */
    @Composable
    private fun previewChooserSecondary() {
        ChooserButton(
            title = MNString.fromStringRes(R.string.logout_modal_button),
            imageResId = R.drawable.ic_edit_24px,
            contentDescription = MNString.fromStringRes(R.string.change_home_network_modal_subheading),
            onClick = {},
        )
    }

    /**
     * Index 17: the whole chooser screen with all three callbacks as no-ops and startOnSplash left
     * at its default.
     */
    @Composable
    private fun previewChooserScreen() {
        ChooserScreen(
            onSignInClick = {},
            onSearchClick = {},
            onCreateClick = {},
        )
    }

    /**
     * Index 18: identical to index 17 except startOnSplash = true, so the pair shows both starting
     * states of the screen.
     */
    @Composable
    private fun previewChooserScreenAlt() {
        ChooserScreen(
            onSignInClick = {},
            onSearchClick = {},
            onCreateClick = {},
            startOnSplash = true,
        )
    }

    /**
     * Index 20: a single spinner at SIZE_40 in DEFAULT style, drawn without any surrounding
     * container or background.
     */
    @Composable
    private fun previewSpinner() {
        SpinnerComponent(
            size = SpinnerSize.SIZE_40,
            style = SpinnerStyle.DEFAULT
        )
    }

    /**
     * Index 21: SplashScreen takes no arguments, so this preview carries no sample data.
     */
    @Composable
    private fun previewSplashScreen() {
        SplashScreen()
    }

    /**
     * Index 22: stacks five badges 8 dp apart inside 16 dp of padding so the count edge cases sit
     * side by side, with 2 and 5 as ordinary counts, then -1, then 0, then 1 paired with
     * MNString.EMPTY as the title.
     */
    @Composable
    private fun previewBadgeWithCount() {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(16.dp)
        ) {
            // The first four badges share one title built with toMNString, so only the count
            // changes between them.
            BadgeWithCountComponent(
                model = BadgeWithCountModel(
                    count = 2,
                    title = "sent today in network".toMNString()
                )
            )
            BadgeWithCountComponent(
                model = BadgeWithCountModel(
                    count = 5,
                    title = "sent today in network".toMNString()
                )
            )
            // A negative count is passed deliberately; how it is shown is decided inside
            // BadgeWithCountComponent.
            BadgeWithCountComponent(
                model = BadgeWithCountModel(
                    count = -1,
                    title = "sent today in network".toMNString()
                )
            )
            BadgeWithCountComponent(
                model = BadgeWithCountModel(
                    count = 0,
                    title = "sent today in network".toMNString()
                )
            )
            // The last badge keeps an ordinary count and varies the title instead, replacing it
            // with MNString.EMPTY.
            BadgeWithCountComponent(
                model = BadgeWithCountModel(
                    count = 1,
                    title = MNString.EMPTY
                )
            )
        }
    }

    /**
     * Index 23: the story text carries a TIME placeholder and actionAt holds an ISO-8601 UTC
     * timestamp. The backslash in \$TIME stops Kotlin string templating, so the component receives
     * the literal text including the dollar sign.
     */
    @Composable
    private fun previewActivityText() {
        ActivityTextComponent(
            model = ActivityTextModel(
                storyText = "Jane commented \$TIME ago",
                actionAt = "2025-03-29T10:30:00Z"
            )
        )
    }

    @Composable
    private fun previewActivityTextWithAction() {
        ActivityTextComponent(
            model = ActivityTextModel(
                storyText = "John replied \$TIME ago",
                actionAt = "2025-03-29T14:00:00Z",
                onActivityClick = {}
            )
        )
    }

    /**
     * Index 25: passes ContrastStyle.THEME explicitly, where the previous two leave contrastStyle
     * at its default; index 24 just above differs from index 23 only by setting onActivityClick.
     */
    @Composable
    private fun previewActivityTextLiked() {
        ActivityTextComponent(
            model = ActivityTextModel(
                storyText = "Alex liked this post \$TIME ago",
                actionAt = "2025-03-29T08:00:00Z",
                contrastStyle = ContrastStyle.THEME
            )
        )
    }

    /**
     * Index 26: an article card with image URL, title and description all present. The Box has no
     * fillMaxWidth, so its background covers only the size of the card it wraps.
     */
    @Composable
    private fun previewArticleContent() {
        Box(
            modifier = Modifier
                .background(MNTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            ArticleContentComponent(
                model = ArticleContentModel(
                    imageUrl = "https://example.com/header.jpg",
                    title = "10 Tips for Building an Engaged Community That Lasts",
                    description = "Learn the secrets to creating meaningful connections with your members..."
                )
            )
        }
    }

    /**
     * Index 27: imageUrl = null while title and description stay set, so only the image case
     * differs from index 26.
     */
    @Composable
    private fun previewArticleContentNoImage() {
        Box(
            modifier = Modifier.background(MNTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            ArticleContentComponent(
                model = ArticleContentModel(
                    imageUrl = null,
                    title = "A Short Article Without Header Image",
                    description = "Hero area is omitted entirely when there is no image URL."
                )
            )
        }
    }

    /**
     * Index 28: a title far longer than the others, for checking how ArticleContentComponent lays
     * out long text.
     */
    @Composable
    private fun previewArticleContentTruncated() {
        Box(
            modifier = Modifier
                .background(MNTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            ArticleContentComponent(
                model = ArticleContentModel(
                    imageUrl = "https://example.com/header.jpg",
                    title = "This Is a Very Long Article Title That Should Be Truncated After Three Lines Because That Is the Maximum We Allow for Article Previews in Feed Cards",
                    description = "A brief description of the article content."
                )
            )
        }
    }

    /**
     * Index 0: baseline pagination button in DEFAULT style, not loading, with no modifier and no
     * backdrop.
     */
    @Composable
    private fun previewPaginationButtonDefault() {
        PaginationButton(
            label = "Previous Comments",
            onClick = {},
            loading = false,
            style = ContrastStyle.DEFAULT
        )
    }

    /**
     * Index 1: ON_IMAGE style drawn over previewBrush with loading = true. The spacing100 padding
     * sits on the button's own modifier, so the Column's brush background shows around it.
     */
    @Composable
    private fun previewPaginationButtonOnImage() {
        Column(
            modifier = Modifier.background(previewBrush),
            verticalArrangement = Arrangement.Top
        ) {
            PaginationButton(
                label = "Previous Comments",
                onClick = {},
                loading = true,
                modifier = Modifier.padding(MNTheme.spaces.spacing100),
                style = ContrastStyle.ON_IMAGE
            )
        }
    }

    /**
     * Differs from the preview above only in loading = false, so the pair shows both states of the
     * ON_IMAGE style over the same brush.
     */
    @Composable
    private fun previewPaginationButtonOnImageChecked() {
        Column(
            modifier = Modifier.background(previewBrush),
            verticalArrangement = Arrangement.Top
        ) {
            PaginationButton(
                label = "Previous Comments",
                onClick = {},
                loading = false,
                modifier = Modifier.padding(MNTheme.spaces.spacing100),
                style = ContrastStyle.ON_IMAGE
            )
        }
    }

    /**
     * THEME contrast is shown over the theme background, and the next preview repeats it with
     * loading = false.
     */
    @Composable
    private fun previewPaginationButtonTheme() {
        Column(
            modifier = Modifier.background(MNTheme.colors.fillHeaderTheme),
            verticalArrangement = Arrangement.Top
        ) {
            PaginationButton(
                label = "Previous Comments",
                onClick = {},
                loading = true,
                modifier = Modifier.padding(MNTheme.spaces.spacing100),
                style = ContrastStyle.THEME
            )
        }
    }

    /**
     * Index 4, closing the pagination group that runs from index 0 through the ON_IMAGE pair to
     * the THEME pair.
     */
    @Composable
    private fun previewPaginationButtonThemeChecked() {
        Column(
            modifier = Modifier.background(MNTheme.colors.fillHeaderTheme),
            verticalArrangement = Arrangement.Top
        ) {
            PaginationButton(
                label = "Previous Comments",
                onClick = {},
                loading = false,
                modifier = Modifier.padding(MNTheme.spaces.spacing100),
                style = ContrastStyle.THEME
            )
        }
    }

    /**
     * Index 5: a visible overlay showing a countdown string.
     */
    @Composable
    private fun previewWaitingRoomOverlay() {
        WaitingRoomOverlay(
            model = WaitingRoomOverlayModel(
                isVisible = true,
                countdownText = "15:00"
            )
        )
    }

    /**
     * Index 6: isVisible = false with an empty countdown text, the hidden case of the overlay.
     */
    @Composable
    private fun previewWaitingRoomOverlayEmpty() {
        WaitingRoomOverlay(
            model = WaitingRoomOverlayModel(
                isVisible = false,
                countdownText = ""
            )
        )
    }

    /**
     * Index 7: sets only onReactClick and onCommentClick, leaving every flag, the comment count
     * and the bookmark callback at the ActionBarModel defaults.
     */
    @Composable
    private fun previewActionBarNoReactions() {
        Box(
            modifier = Modifier.fillMaxWidth().applyTheme(MNTheme)
                .background(MNTheme.colors.fill),
            contentAlignment = Alignment.TopStart
        ) {
            ActionBarComponent(
                model = ActionBarModel(
                    onReactClick = {},
                    onCommentClick = {}
                )
            )
        }
    }

    /**
     * Index 8: canReact and canComment are true, with no comment count or bookmark settings
     * passed.
     */
    @Composable
    private fun previewActionBarReacted() {
        Box(
            modifier = Modifier.fillMaxWidth().applyTheme(MNTheme)
                .background(MNTheme.colors.fill),
            contentAlignment = Alignment.TopStart
        ) {
            ActionBarComponent(
                model = ActionBarModel(
                    canReact = true,
                    canComment = true,
                    onReactClick = {},
                    onCommentClick = {}
                )
            )
        }
    }

    /**
     * Index 9: passes canReact and canComment as true and leaves commentCount and the bookmark
     * fields unset.
     */
    @Composable
    private fun previewActionBarCanComment() {
        Box(
            modifier = Modifier.fillMaxWidth().applyTheme(MNTheme)
                .background(MNTheme.colors.fill),
            contentAlignment = Alignment.TopStart
        ) {
            ActionBarComponent(
                model = ActionBarModel(
                    canReact = true,
                    canComment = true,
                    onReactClick = {},
                    onCommentClick = {}
                )
            )
        }
    }

    /**
     * Index 10: again passes canReact and canComment as true, with commentCount left at its
     * default.
     */
    @Composable
    private fun previewActionBarCommentCount() {
        Box(
            modifier = Modifier.fillMaxWidth().applyTheme(MNTheme)
                .background(MNTheme.colors.fill),
            contentAlignment = Alignment.TopStart
        ) {
            ActionBarComponent(
                model = ActionBarModel(
                    canReact = true,
                    canComment = true,
                    onReactClick = {},
                    onCommentClick = {}
                )
            )
        }
    }

    /**
     * Index 11: commenting allowed with a count of 12 while canReact stays at its default.
     */
    @Composable
    private fun previewActionBarCommentsOnly() {
        Box(
            modifier = Modifier.fillMaxWidth().applyTheme(MNTheme)
                .background(MNTheme.colors.fill),
            contentAlignment = Alignment.TopStart
        ) {
            ActionBarComponent(
                model = ActionBarModel(
                    canComment = true,
                    commentCount = 12,
                    onReactClick = {},
                    onCommentClick = {}
                )
            )
        }
    }

    /**
     * Index 12: a bookmarked item whose bookmark action is not allowed, with commenting enabled.
     */
    @Composable
    private fun previewActionBarBookmarked() {
        Box(
            modifier = Modifier.fillMaxWidth().applyTheme(MNTheme)
                .background(MNTheme.colors.fill),
            contentAlignment = Alignment.TopStart
        ) {
            // isBookmarked = true with canBookmark = false. The next preview differs only in
            // canBookmark = true, so the two can be compared side by side.
            ActionBarComponent(
                model = ActionBarModel(
                    canComment = true,
                    isBookmarked = true,
                    canBookmark = false,
                    onReactClick = {},
                    onCommentClick = {},
                    onBookmarkClick = {}
                )
            )
        }
    }

    /**
     * Index 13: the counterpart of index 12 in which the bookmark action is allowed.
     */
    @Composable
    private fun previewActionBarBookmarkedReacted() {
        Box(
            modifier = Modifier.fillMaxWidth().applyTheme(MNTheme)
                .background(MNTheme.colors.fill),
            contentAlignment = Alignment.TopStart
        ) {
            ActionBarComponent(
                model = ActionBarModel(
                    canComment = true,
                    isBookmarked = true,
                    canBookmark = true,
                    onReactClick = {},
                    onCommentClick = {},
                    onBookmarkClick = {}
                )
            )
        }
    }

    /**
     * Index 19: the onboarding layout given an empty content lambda, so nothing is placed inside
     * it.
     */
    @Composable
    private fun previewOnboardingLayout() {
        OnboardingLayout(
            content = {}
        )
    }

    /**
     * Reached for any index outside 0 to 28: an article with image and title but description =
     * null.
     */
    @Composable
    private fun previewArticleContentWithoutDescription() {
        Box(
            modifier = Modifier
                .background(MNTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            ArticleContentComponent(
                model = ArticleContentModel(
                    imageUrl = "https://example.com/header.jpg",
                    title = "Article Without Description",
                    description = null
                )
            )
        }
    }

    /**
     * Chooses the preview with a when on index. The numbering groups pagination buttons first (0
     * to 4), then the waiting-room overlay (5 and 6), action bars (7 to 14), chooser, onboarding,
     * spinner and splash (15 to 21), badges (22), activity text (23 to 25) and articles (26 to
     * 28).
     */
    @Composable
    override fun invoke() {
        // The else branch means any other index, such as -1 or 29, draws
        // previewArticleContentWithoutDescription instead of failing, so every value from 29
        // upward repeats the same preview. A new preview needs its own numbered branch here, or it
        // can never be shown.
        when (index) {
            0 -> previewPaginationButtonDefault()
            1 -> previewPaginationButtonOnImage()
            2 -> previewPaginationButtonOnImageChecked()
            3 -> previewPaginationButtonTheme()
            4 -> previewPaginationButtonThemeChecked()
            5 -> previewWaitingRoomOverlay()
            6 -> previewWaitingRoomOverlayEmpty()
            7 -> previewActionBarNoReactions()
            8 -> previewActionBarReacted()
            9 -> previewActionBarCanComment()
            10 -> previewActionBarCommentCount()
            11 -> previewActionBarCommentsOnly()
            12 -> previewActionBarBookmarked()
            13 -> previewActionBarBookmarkedReacted()
            14 -> previewActionBar()
            15 -> previewChooserButtons()
            16 -> previewChooserSecondary()
            17 -> previewChooserScreen()
            18 -> previewChooserScreenAlt()
            19 -> previewOnboardingLayout()
            20 -> previewSpinner()
            21 -> previewSplashScreen()
            22 -> previewBadgeWithCount()
            23 -> previewActivityText()
            24 -> previewActivityTextWithAction()
            25 -> previewActivityTextLiked()
            26 -> previewArticleContent()
            27 -> previewArticleContentNoImage()
            28 -> previewArticleContentTruncated()
            else -> previewArticleContentWithoutDescription()
        }
    }
}
