/*
 * Draws a full-screen image gallery: a horizontal pager of images, a top bar with back and
 * overflow buttons, and page dots when the state says there are several images. ImageViewerScreen
 * owns the pager state and keeps it in step with the caller's ImageViewerState through two
 * effects. Swipes that settle on a new page go out through onPageChanged, and outside changes to
 * currentIndex scroll the pager there. Each page is drawn by ImageGalleryPage, which tags every
 * image load event with its page index. The caller holds all displayed state, and these
 * composables only read it and invoke callbacks.
 */
package com.syrino.android.ui.dialogs.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.network.CommandError
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.zoomableimage.ZoomableImageComponent
import com.syrino.android.ui.compose.components.zoomableimage.ZoomableImageModel
import com.syrino.android.app.theme.MNTheme

@Composable
fun ImageViewerScreen(
    state: ImageViewerState,
    model: ViewImageGalleryDialogModel,
    onPageChanged: (Int) -> Unit,
    onBackClicked: () -> Unit,
    onMoreClicked: () -> Unit,
    onImageLoadStart: (Int) -> Unit,
    onImageLoadComplete: (Int) -> Unit,
    onImageLoadError: (Int, CommandError) -> Unit,
    onRetryImageLoad: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // initialPage is only used when the pager state is first created, so later index changes rely
    // on the second effect below; the pageCount lambda reads state.images.size whenever the pager
    // asks for it.
    val pagerState = rememberPagerState(
        initialPage = state.currentIndex,
        pageCount = { state.images.size }
    )

    // Report swipes to the caller
    LaunchedEffect(pagerState.settledPage) {
        // Trace: currentIndex 2 at start leaves settledPage 2, so nothing is reported; a swipe
        // that settles on 3 calls onPageChanged(3), and once the caller sets currentIndex to 3 the
        // effect below finds currentPage already 3 and does not scroll.
        if (pagerState.settledPage != state.currentIndex) {
            onPageChanged(pagerState.settledPage)
        }
    }

    // Keep the pager in sync when the index changes from outside
    LaunchedEffect(state.currentIndex) {
        // If the caller moves currentIndex from 3 to 0, this animates the pager to 0; settledPage
        // changes only when the scroll ends, at 0, which then equals currentIndex, so the change
        // is not sent back through onPageChanged.
        if (pagerState.currentPage != state.currentIndex) {
            pagerState.animateScrollToPage(state.currentIndex)
        }
    }

    // Children are drawn in order, so the top bar and the dots lie over the pager rather than
    // beside it.
    Box(
        modifier = modifier
            .testTag("Image Viewer Screen")
            .fillMaxSize()
            .background(MNTheme.colors.backdropMobilePopup),
        contentAlignment = Alignment.TopStart
    ) {
        ImageGalleryPager(
            state = state,
            model = model,
            pagerState = pagerState,
            onImageLoadStart = onImageLoadStart,
            onImageLoadComplete = onImageLoadComplete,
            onImageLoadError = onImageLoadError,
            onRetryImageLoad = onRetryImageLoad,
            modifier = Modifier.fillMaxSize()
        )

        GalleryTopBar(
            model = GalleryTopBarModel(true, true),
            onBackClicked = onBackClicked,
            onMoreClicked = onMoreClicked,
            modifier = Modifier.fillMaxWidth()
        )

        // The dots use state.currentIndex, not the pager position, so they move once the caller
        // has accepted the new page.
        if (state.hasMultipleImages) {
            PageIndicatorDots(
                count = state.images.size,
                currentIndex = state.currentIndex,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = MNTheme.spaces.spacing200)
            )
        }
    }
}

@Composable
fun ImageGalleryPager(
    state: ImageViewerState,
    model: ViewImageGalleryDialogModel,
    pagerState: PagerState,
    onImageLoadStart: (Int) -> Unit,
    onImageLoadComplete: (Int) -> Unit,
    onImageLoadError: (Int, CommandError) -> Unit,
    onRetryImageLoad: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read once here and handed to every page for building its image request.
    val context = LocalContext.current
    HorizontalPager(
        state = pagerState,
        modifier = modifier.testTag("Image Viewer Pager"),
        userScrollEnabled = true,
        reverseLayout = false,
        key = { index -> state.images.getOrNull(index)?.hashCode() ?: index },
    ) { page ->
        ImageGalleryPage(
            page = page,
            state = state,
            model = model,
            context = context,
            onImageLoadStart = onImageLoadStart,
            onImageLoadComplete = onImageLoadComplete,
            onImageLoadError = onImageLoadError,
            onRetryImageLoad = onRetryImageLoad,
        )
    }
}

@Composable
fun GalleryTopBar(
    model: GalleryTopBarModel,
    onBackClicked: () -> Unit,
    onMoreClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The top safe-drawing inset is applied before the 20.dp padding, so the buttons clear the
    // status bar and then get their margin.
    Row(
        modifier = modifier
            .testTag("Image Viewer Top Bar")
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top))
            .padding(20.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // When a button is hidden a spacer takes its slot, so the row always has three children
        // for SpaceBetween to place at the start, middle and end.
        if (model.showBack) {
            IconButton(
                onClick = onBackClicked,
                modifier = Modifier
                    .testTag("Image Viewer Back Button")
                    .size(32.dp)
            ) {
                // contentDescription is null, so the button icons carry no spoken label.
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        } else {
            Spacer(
                modifier = Modifier.size(MNTheme.spaces.spacing400)
            )
        }

        // The middle spacer is the third child that SpaceBetween centers between the two end
        // slots.
        Spacer(
            modifier = Modifier.size(MNTheme.spaces.spacing400)
        )

        if (model.showMore) {
            IconButton(
                onClick = onMoreClicked,
                modifier = Modifier
                    .testTag("Image Viewer More Button")
                    .size(32.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.MoreVert,
                    contentDescription = null
                )
            }
        } else {
            Spacer(
                modifier = Modifier.size(MNTheme.spaces.spacing400)
            )
        }
    }
}

@Composable
fun PageIndicatorDots(
    count: Int,
    currentIndex: Int,
    modifier: Modifier = Modifier,
    iconOnImage: Color = MNTheme.colors.iconOnImage,
    iconMuted: Color = MNTheme.colors.iconMuted,
) {
    Row(
        modifier = modifier.testTag("Image Viewer Page Indicator Dots"),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing075),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One 8.dp dot is drawn per page, and only the dot whose index equals currentIndex gets
        // iconOnImage. With count 3 and currentIndex 1, dots 0 and 2 are muted. An index outside 0
        // until count leaves every dot muted.
        repeat(count) { index ->
            Box(
                modifier = Modifier
                    .testTag("Image Viewer Page Dot_$index")
                    .size(8.dp)
                    .background(
                        color = if (index == currentIndex) iconOnImage else iconMuted,
                        shape = MNTheme.shapes.small
                    )
            )
        }
    }
}

/**
 * One page of the gallery. A circular image (an avatar) is a static square crop clipped to a
 * circle; any other image is zoomable and reports its load start, completion, failure and retry
 * by page. A page outside the image list draws nothing.
 */
@Composable
fun ImageGalleryPage(
    page: Int,
    state: ImageViewerState,
    model: ViewImageGalleryDialogModel,
    context: Context,
    onImageLoadStart: (Int) -> Unit,
    onImageLoadComplete: (Int) -> Unit,
    onImageLoadError: (Int, CommandError) -> Unit,
    onRetryImageLoad: (Int) -> Unit,
) {
    // A page can be composed for an index the current list no longer holds, for example after the
    // list shrinks, and then nothing is drawn.
    val image = state.images.getOrNull(page) ?: return
    // Circular pages never call the load, error or retry callbacks, so the caller gets no load
    // events for them.
    if (image.isCircular) {
        ImageComponent(
            model = ImageModel(UrlImage(image.imageUrl, ImageScale.CROP, AspectRatio.SQUARE)),
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(CircleShape),
        )
    } else {
        // The request is rebuilt only when the page or the image URL changes.
        val request = remember(page, image.imageUrl) { model.buildImageRequest(context, page, null) }
        // Every callback is wrapped with this page's index, so one set of caller handlers serves
        // all pages. A null errorMessage falls back to a fixed string resource, so the error view
        // always has text.
        ZoomableImageComponent(
            model = ZoomableImageModel(
                imageRequest = request,
                // A preview stays visible during the full load, so the spinner shows only without one.
                isLoading = image.isLoading && !image.hasPreview,
                hasError = image.hasError,
                errorMessage = image.errorMessage?.let { MNString.fromString(it) } ?: MNString.fromStringRes(2131952349),
                onLoadStart = { onImageLoadStart(page) },
                onLoadComplete = { onImageLoadComplete(page) },
                onLoadError = { error -> onImageLoadError(page, error) },
                onRetryClick = { onRetryImageLoad(page) },
            ),
            modifier = Modifier.fillMaxSize(),
        )
    }
}
