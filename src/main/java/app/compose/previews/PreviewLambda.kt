/*
 * Holds many preview bodies behind one two-argument function object and picks which body runs from
 * the integer kind fixed at construction. For every kind except 2, the two arguments are taken as
 * the current Composer and an Int of change flags. They are handed to render along with a
 * composable body, and Unit is returned. Each body builds fixed sample data and calls one UI
 * component: attachments, icons, avatars, leaderboard states or the Previewable wrapper. Kind 2
 * instead reads its arguments as a SaverScope and a PagerSnapshot and returns a list with the
 * pager's position. Any kind not matched, including negatives and values above 28, draws the rank
 * badge.
 */
package app.compose.previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.leaderboard.components.DoubleBorderedAvatar
import com.syrino.android.features.leaderboard.components.EmptyLeaderboardState
import com.syrino.android.features.leaderboard.components.GiftIconCarousel
import com.syrino.android.features.leaderboard.components.LeaderboardErrorState
import com.syrino.android.features.leaderboard.components.LeaderboardFooterText
import com.syrino.android.features.leaderboard.components.LeaderboardLoadingShimmer
import com.syrino.android.features.leaderboard.components.LeaderboardRankBadge
import com.syrino.android.features.leaderboard.models.GiftLeaderboard
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.compose.Previewable
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.FileAttachmentSize
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle
import com.syrino.android.ui.compose.components.attachments.PreviewOverlayHeight
import com.syrino.android.ui.compose.components.attachments.PreviewOverlayWidth
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentModel
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentSize
import com.syrino.android.ui.compose.components.attachments.VideoProcessingOverlay
import com.syrino.android.ui.compose.components.attachments.previewFileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.videoAttachmentInternal
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import pager.PagerSnapshot

/**
 * Preview bodies for the component previews, selected by [kind].
 */
class PreviewLambda(val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * p1 and p2 are typed Any? so one class can serve both the composable bodies and the saver. If
     * a kind gets arguments of the wrong types, it throws ClassCastException at the cast inside
     * the branch, not at compile time.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch returns on its own, so nothing runs after the when; composable kinds return
        // Unit and kind 2 returns the saved list.
        when (kind) {
            0 -> {
                // Kind 0 renders the same content as kind 1 but without the Previewable wrapper
                // around it.
                render(p1, p2) { PreviewableContent() }
                return Unit
            }
            1 -> {
                render(p1, p2) {
                    // The title is built from a literal string through MNString.fromString, and
                    // the wrapper's trailing lambda holds the same content as kind 0.
                    Previewable(MNString.fromString("Previewable")) { PreviewableContent() }
                }
                return Unit
            }
            2 -> {
                // This cast only checks the scope's type; its value is not used afterwards,
                // because the saved values come from the snapshot alone.
                p1 as SaverScope
                val state = p2 as PagerSnapshot
                // Offset is clamped to the range -0.5 to 0.5 before saving, so 0.7 is stored as
                // 0.5, -0.8 as -0.5, and 0.2 is left as it is. Code that reads the list back must
                // expect the order page, offset, count.
                return listOf(state.currentPage, state.currentPageOffsetFraction.coerceIn(-0.5f, 0.5f), state.pageCount)
            }
            3 -> {
                render(p1, p2) {
                    // Kinds 3, 4 and 5 render the same previewFileAttachmentModel and differ only
                    // in FileAttachmentSize: Small, Medium and Large.
                    FileAttachmentComponent(
                        previewFileAttachmentModel(),
                        Modifier,
                        FileAttachmentStyle(FileAttachmentSize.Small),
                    )
                }
                return Unit
            }
            4 -> {
                render(p1, p2) {
                    FileAttachmentComponent(
                        previewFileAttachmentModel(),
                        Modifier,
                        FileAttachmentStyle(FileAttachmentSize.Medium),
                    )
                }
                return Unit
            }
            5 -> {
                render(p1, p2) {
                    FileAttachmentComponent(
                        previewFileAttachmentModel(),
                        Modifier,
                        FileAttachmentStyle(FileAttachmentSize.Large),
                    )
                }
                return Unit
            }
            6 -> {
                render(p1, p2) {
                    // A fixed 360 dp width gives the large attachment a bounded parent, and it is
                    // placed from the top start corner.
                    Box(modifier = Modifier.width(360.dp), contentAlignment = Alignment.TopStart) {
                        // Besides the bounding Box, kind 6 differs from kind 5 only by the
                        // trailing true passed as FileAttachmentComponent's fourth argument.
                        FileAttachmentComponent(
                            previewFileAttachmentModel(),
                            Modifier,
                            FileAttachmentStyle(FileAttachmentSize.Large),
                            true,
                        )
                    }
                }
                return Unit
            }
            7 -> {
                render(p1, p2) {
                    // Kinds 7, 8 and 9 build the same VideoAttachment: a thumbnail image, video id
                    // 12345 and asset status "complete". It is then converted through
                    // VideoAttachmentModel.fromAttachment, so the model's fields come from that
                    // conversion, not from literals.
                    val attachment = VideoAttachment().apply {
                        thumbnail = ImageAttachment().apply { imageUrl = "https://example.com/video-thumb.jpg" }
                        videoId = 12345L
                        assetStatus = "complete"
                    }
                    // Small size; kinds 8 and 9 repeat this attachment at Medium and Large.
                    VideoAttachmentComponent(VideoAttachmentModel.fromAttachment(attachment), VideoAttachmentSize.Small)
                }
                return Unit
            }
            8 -> {
                render(p1, p2) {
                    val attachment = VideoAttachment().apply {
                        thumbnail = ImageAttachment().apply { imageUrl = "https://example.com/video-thumb.jpg" }
                        videoId = 12345L
                        assetStatus = "complete"
                    }
                    // Medium size of the same completed video.
                    VideoAttachmentComponent(VideoAttachmentModel.fromAttachment(attachment), VideoAttachmentSize.Medium)
                }
                return Unit
            }
            9 -> {
                render(p1, p2) {
                    val attachment = VideoAttachment().apply {
                        thumbnail = ImageAttachment().apply { imageUrl = "https://example.com/video-thumb.jpg" }
                        videoId = 12345L
                        assetStatus = "complete"
                    }
                    // Large size of the same completed video.
                    VideoAttachmentComponent(VideoAttachmentModel.fromAttachment(attachment), VideoAttachmentSize.Large)
                }
                return Unit
            }
            10 -> {
                render(p1, p2) {
                    // Kind 10 skips the attachment model and passes raw values by position. These
                    // are a thumbnail URL, status "processing", two timestamps one minute apart,
                    // Medium size, a true flag and 0.65f.
                    videoAttachmentInternal(
                        "https://example.com/video-thumb.jpg",
                        "processing",
                        "2025-11-12T16:00:00Z",
                        "2025-11-12T16:01:00Z",
                        com.syrino.android.ui.compose.components.attachments.VideoAttachmentSize.Medium,
                        true,
                        0.65f,
                    )
                }
                return Unit
            }
            11 -> {
                render(p1, p2) {
                    // Kind 11 repeats kind 10 with both timestamps null and the last argument left
                    // out, so videoAttachmentInternal's default for it applies.
                    videoAttachmentInternal(
                        "https://example.com/video-thumb.jpg",
                        "processing",
                        null,
                        null,
                        com.syrino.android.ui.compose.components.attachments.VideoAttachmentSize.Medium,
                        true,
                    )
                }
                return Unit
            }
            12 -> {
                render(p1, p2) {
                    // PreviewOverlayWidth and PreviewOverlayHeight give the overlay a fixed area
                    // to draw in, apart from any video component.
                    Box(
                        modifier = Modifier.size(PreviewOverlayWidth, PreviewOverlayHeight),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Same two timestamps and 0.65f value as kind 10, shown as the overlay
                        // alone.
                        VideoProcessingOverlay(
                            "2025-11-12T16:00:00Z",
                            "2025-11-12T16:01:00Z",
                            0.65f,
                        )
                    }
                }
                return Unit
            }
            13 -> {
                render(p1, p2) {
                    Box(
                        modifier = Modifier.size(PreviewOverlayWidth, PreviewOverlayHeight),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Both times are null and the third argument is omitted, so the overlay
                        // runs with neither time known and its own default for that parameter.
                        VideoProcessingOverlay(
                            processingStartedAt = null,
                            estimatedCompletionAt = null,
                        )
                    }
                }
                return Unit
            }
            14 -> {
                render(p1, p2) {
                    // Kind 14 passes a raw resource integer, while kinds 15 to 17 use named
                    // drawables from the theme module's R class. All four use the iconEmphasis
                    // color and MNString.EMPTY as the third IconModel argument.
                    IconComponent(
                        IconModel(2131232071, MNTheme.colors.iconEmphasis, MNString.EMPTY),
                    )
                }
                return Unit
            }
            15 -> {
                render(p1, p2) {
                    // Filter icon.
                    IconComponent(
                        IconModel(
                            com.syrino.android.ui.compose.theme.R.drawable.ico_filter,
                            MNTheme.colors.iconEmphasis,
                            MNString.EMPTY,
                        ),
                    )
                }
                return Unit
            }
            16 -> {
                render(p1, p2) {
                    // Downward arrow icon.
                    IconComponent(
                        IconModel(
                            com.syrino.android.ui.compose.theme.R.drawable.ico_arrow_down,
                            MNTheme.colors.iconEmphasis,
                            MNString.EMPTY,
                        ),
                    )
                }
                return Unit
            }
            17 -> {
                render(p1, p2) {
                    // Upward arrow icon, the counterpart of kind 16.
                    IconComponent(
                        IconModel(
                            com.syrino.android.ui.compose.theme.R.drawable.ico_arrow_up,
                            MNTheme.colors.iconEmphasis,
                            MNString.EMPTY,
                        ),
                    )
                }
                return Unit
            }
            18 -> {
                render(p1, p2) {
                    // Kinds 18, 19 and 20 step the avatar size down through 120, 96 and 64 dp.
                    // Their outer borders are gold, silver and copper, each 3 dp wide, and the
                    // middle border always uses the surface color.
                    DoubleBorderedAvatar(
                        imageUrl = "https://i.pravatar.cc/150?img=1",
                        altText = "First place",
                        size = 120.dp,
                        outerBorderWidth = 3.dp,
                        middleBorderWidth = 3.dp,
                        outerBorderColor = MNTheme.colors.medalGold,
                        middleBorderColor = MNTheme.colors.surface,
                    )
                }
                return Unit
            }
            19 -> {
                render(p1, p2) {
                    // Second place: 96 dp with a silver outer border.
                    DoubleBorderedAvatar(
                        imageUrl = "https://i.pravatar.cc/150?img=2",
                        altText = "Second place",
                        size = 96.dp,
                        outerBorderWidth = 3.dp,
                        middleBorderWidth = 3.dp,
                        outerBorderColor = MNTheme.colors.medalSilver,
                        middleBorderColor = MNTheme.colors.surface,
                    )
                }
                return Unit
            }
            20 -> {
                render(p1, p2) {
                    // Third place: 64 dp with a copper outer border.
                    DoubleBorderedAvatar(
                        imageUrl = "https://i.pravatar.cc/150?img=3",
                        altText = "Third place",
                        size = 64.dp,
                        outerBorderWidth = 3.dp,
                        middleBorderWidth = 3.dp,
                        outerBorderColor = MNTheme.colors.medalCopper,
                        middleBorderColor = MNTheme.colors.surface,
                    )
                }
                return Unit
            }
            21 -> {
                render(p1, p2) {
                    // Kind 21 reuses the first-place image, alt text and gold border at 40 dp,
                    // with both borders thinned to 2 dp.
                    DoubleBorderedAvatar(
                        imageUrl = "https://i.pravatar.cc/150?img=1",
                        altText = "First place",
                        size = 40.dp,
                        outerBorderWidth = 2.dp,
                        middleBorderWidth = 2.dp,
                        outerBorderColor = MNTheme.colors.medalGold,
                        middleBorderColor = MNTheme.colors.surface,
                    )
                }
                return Unit
            }
            22 -> {
                render(p1, p2) {
                    // Arguments are passed by position: a plain Modifier, then two strings whose
                    // roles are defined by EmptyLeaderboardState's parameters.
                    EmptyLeaderboardState(Modifier, "Members", "Welcoming")
                }
                return Unit
            }
            23 -> {
                render(p1, p2) {
                    // A page count of 3 matches the three gifts, and initialPage 1 starts on the
                    // middle one. rememberPagerState keeps this state across recompositions of the
                    // body.
                    val pagerState = rememberPagerState(initialPage = 1, pageCount = { 3 })
                    // The gifts carry ids 1 to 3 and names, with an empty string and an empty list
                    // in their last two fields.
                    GiftIconCarousel(
                        gifted = listOf(
                            GiftLeaderboard(1L, "Heart", "", emptyList()),
                            GiftLeaderboard(2L, "Star", "", emptyList()),
                            GiftLeaderboard(3L, "Trophy", "", emptyList()),
                        ),
                        pagerState = pagerState,
                    )
                }
                return Unit
            }
            24 -> {
                render(p1, p2) {
                    // Single-gift case: the page count is 1, so index 0 is the only valid starting
                    // page.
                    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 1 })
                    GiftIconCarousel(
                        gifted = listOf(GiftLeaderboard(1L, "Heart", "", emptyList())),
                        pagerState = pagerState,
                    )
                }
                return Unit
            }
            25 -> {
                render(p1, p2) {
                    // The surface-colored Box gives the error state a background, and it is placed
                    // from the top start corner.
                    Box(
                        modifier = Modifier.background(MNTheme.colors.surface),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The retry callback is an empty lambda, so tapping retry in this preview
                        // does nothing.
                        LeaderboardErrorState(
                            message = "Network connection failed",
                            onRetry = {},
                        )
                    }
                }
                return Unit
            }
            26 -> {
                render(p1, p2) {
                    Box(
                        modifier = Modifier.background(MNTheme.colors.surface),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Kind 26 passes a null message, so LeaderboardErrorState shows whatever
                        // it uses when no message is given.
                        LeaderboardErrorState(
                            message = null,
                            onRetry = {},
                        )
                    }
                }
                return Unit
            }
            27 -> {
                render(p1, p2) {
                    // Only the member title is given; other parameters keep their defaults.
                    LeaderboardFooterText(memberTitle = "member")
                }
                return Unit
            }
            28 -> {
                render(p1, p2) {
                    Box(
                        modifier = Modifier.background(MNTheme.colors.surface),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The shimmer is drawn on the same surface background as the error states.
                        LeaderboardLoadingShimmer()
                    }
                }
                return Unit
            }
            else -> {
                // The else branch catches every kind not listed above, not only 29, so an
                // out-of-range kind still renders a badge instead of throwing.
                render(p1, p2) {
                    // Rank 1 with matching first-place alt text.
                    LeaderboardRankBadge(
                        rank = 1,
                        altText = "First place",
                    )
                }
                return Unit
            }
        }
    }
}

// Runs a composable body with the composer and change flags this lambda was invoked with.
@Suppress("UNCHECKED_CAST")
private fun render(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
}

// Content shown inside the Previewable preview.
@Composable
private fun PreviewableContent() {
    // A centered Box around one line of text, used as the body of both kind 0 and kind 1.
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        // The text uses the onSurface color and body typography, with null as TextModel's second
        // argument.
        TextComponent(
            TextModel(MNString.fromString("Content"), null, MNTheme.colors.onSurface),
            MNTheme.typography.body,
        )
    }
}
