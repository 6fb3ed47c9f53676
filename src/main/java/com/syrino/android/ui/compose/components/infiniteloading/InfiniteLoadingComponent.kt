/*
 * Renders lazy rows and columns that load more data at either end. Each component remembers a
 * content lambda that calls layoutPagedItems, which emits header items, the caller's body and
 * footer items in an order set by the model's reverseLayout flag. prependHeaderItems and
 * appendFooterItems read the model's previous and next PageLoadStrategy to decide whether to show
 * the header or footer and whether to add a spinner. Each spinner gets a trigger that launches
 * onPaginationTrigger on the main dispatcher through the component's coroutine scope. The
 * defaultSpinner helpers build the spinner item, either calling that trigger when the item
 * composes or running a strategy through LaunchedEffect.
 */
package com.syrino.android.ui.compose.components.infiniteloading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.ui.compose.MNPreview

import infiniteloadingpreview.PreviewInfiniteLoadingModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A horizontal lazy row that infinitely paginates.
 * Displays loading components for header & footer when applicable (the component can paginate).
 * Paginates using [InfiniteLoadingModel] provided implementations.
 */
@Composable
fun <Key, Value : Any> HorizontalInfiniteLoadingComponent(
    model: InfiniteLoadingModel<Key, Value>,
    body: LazyListScope.() -> Unit,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal =
        if (model.reverseLayout) Arrangement.End else Arrangement.Start,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    header: (LazyListScope.() -> Unit)? = null,
    headerSpinner: (LazyListScope.(spinnerTrigger: (LazyItemScope) -> Unit) -> Unit)? =
        remember(model) { { spinnerTrigger -> defaultSpinner("HeaderLoadingPageSpinner", spinnerTrigger) } },
    footerSpinner: (LazyListScope.(spinnerTrigger: (LazyItemScope) -> Unit) -> Unit)? =
        remember(model) { { spinnerTrigger -> defaultSpinner("FooterLoadingPageSpinner", spinnerTrigger) } },
    footer: (LazyListScope.() -> Unit)? = null,
    state: LazyListState = rememberLazyListState(),
) {
    // This scope belongs to this composition, so triggers launched from spinner items are
    // cancelled when the component leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The keys cover every input, so the content lambda is rebuilt only when one of them changes.
    // The default spinner lambdas are remembered per model because a fresh lambda on each
    // recomposition would change a key here. The model's strategies are read each time the list
    // runs this lambda, not when it is remembered.
    val content: LazyListScope.() -> Unit = remember(
        model,
        body,
        header,
        headerSpinner,
        footerSpinner,
        footer,
        coroutineScope
    ) {
        {
            layoutPagedItems(
                model, body, header, headerSpinner, footerSpinner, footer, coroutineScope
            )
        }
    }

    // reverseLayout comes from the model so it matches the emit order in layoutPagedItems. The
    // default arrangement, End when reversed, packs short content against the edge where a
    // reversed row starts.
    LazyRow(
        modifier = modifier.testTag("Horizontal Infinite Loading Component"),
        horizontalArrangement = horizontalArrangement,
        contentPadding = contentPadding,
        reverseLayout = model.reverseLayout,
        state = state,
        content = content
    )
}

/**
 * A vertical lazy list that infinitely paginates.
 * Displays loading components for header & footer when applicable (the component can paginate).
 * Paginates using [InfiniteLoadingModel] provided implementations.
 */
@Composable
fun <Key, Value : Any> VerticalInfiniteLoadingComponent(
    model: InfiniteLoadingModel<Key, Value>,
    body: LazyListScope.() -> Unit,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical =
        if (model.reverseLayout) Arrangement.Bottom else Arrangement.Top,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    header: (LazyListScope.() -> Unit)? = null,
    headerSpinner: (LazyListScope.(spinnerTrigger: (LazyItemScope) -> Unit) -> Unit)? =
        remember(model) { { spinnerTrigger -> defaultSpinner("HeaderLoadingPageSpinner", spinnerTrigger) } },
    footerSpinner: (LazyListScope.(spinnerTrigger: (LazyItemScope) -> Unit) -> Unit)? =
        remember(model) { { spinnerTrigger -> defaultSpinner("FooterLoadingPageSpinner", spinnerTrigger) } },
    footer: (LazyListScope.() -> Unit)? = null,
    state: LazyListState = rememberLazyListState(),
) {
    // Cancelled with this composition, like the horizontal component's scope, which stops any page
    // trigger still running.
    val coroutineScope = rememberCoroutineScope()
    // The same remembered content as the horizontal component, so both list types lay out header,
    // body and footer identically.
    val content: LazyListScope.() -> Unit = remember(
        model,
        body,
        header,
        headerSpinner,
        footerSpinner,
        footer,
        coroutineScope
    ) {
        {
            layoutPagedItems(
                model, body, header, headerSpinner, footerSpinner, footer, coroutineScope
            )
        }
    }

    // When reversed, the Bottom default arrangement keeps a short list against the bottom edge,
    // where item 0 is drawn.
    LazyColumn(
        modifier = modifier.testTag("Vertical Infinite Loading Component"),
        verticalArrangement = verticalArrangement,
        contentPadding = contentPadding,
        reverseLayout = model.reverseLayout,
        state = state,
        content = content
    )
}

/**
 * Simple helper function to preview infinite lazy lists
 */
@MNPreview
@Composable
fun VerticalInfinitePreviewWithSpinner() {
    val model = PreviewInfiniteLoadingModel()
    MNTheme {
        // With one item, the footer spinner is on screen at once, so the default spinner runs its
        // trigger as soon as it composes, if the preview model reports more pages.
        VerticalInfiniteLoadingComponent(
            model = model,
            body = {
                items(count = 1, key = { index -> index }) { index ->
                    Column {
                        Text("I'm a list with a spinner at the end.")
                        Text("Item #${index}")
                    }
                }
            }
        )
    }
}

/**
 * Simple helper function to preview infinite lazy lists
 */
@Composable
fun VerticalInfinitePreviewWithButton() {
    val model = PreviewInfiniteLoadingModel()
    MNTheme {
        VerticalInfiniteLoadingComponent(
            model = model,
            body = {
                items(10, key = { index -> index }) { index ->
                    Column {
                        Text("I'm a list with a button at the end.")
                        Text("Item #${index}")
                    }
                }
            },
            footerSpinner = { spinnerTrigger ->
                item {
                    // A custom footerSpinner replaces automatic loading with a tap. The trigger
                    // runs only from onClick and is passed this item scope.
                    TextButton(
                        onClick = { spinnerTrigger(this) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Trigger Pagination")
                    }
                }
            }
        )
    }
}

// Helper methods for pagination configuration

fun LazyListScope.defaultSpinner(
    key: String,
    pageLoaderTrigger: (LazyItemScope) -> Unit
) {
    // The trigger runs inside the item's content, so it fires each time this item is composed. The
    // fixed key keeps the spinner's identity stable as body items change.
    item(key = key) {
        pageLoaderTrigger.invoke(this)
    }
}

/**
 * This variant takes the strategy itself instead of a trigger lambda.
 */
fun LazyListScope.defaultSpinner(
    key: String,
    strategy: PageLoadStrategy,
) {
    item(key = key) {
        // Loads the strategy's page once the spinner enters the list
        LaunchedEffect(strategy) {
            // Because the effect is keyed on strategy, the load runs once per composition of the
            // item and again only if a different strategy is passed.
            strategy.onPaginationTrigger()
        }
    }
}

private fun LazyListScope.layoutPagedItems(
    model: InfiniteLoadingModel<*, *>,
    body: LazyListScope.() -> Unit,
    header: (LazyListScope.() -> Unit)? = null,
    headerSpinner: (LazyListScope.(spinnerTrigger: (LazyItemScope) -> Unit) -> Unit)? = null,
    footerSpinner: (LazyListScope.(spinnerTrigger: (LazyItemScope) -> Unit) -> Unit)? = null,
    footer: (LazyListScope.() -> Unit)? = null,
    coroutineScope: CoroutineScope,
) {
    // With reverseLayout the list draws its first item at the bottom or end, so footer items are
    // emitted first and header items last. Either way the footer stays visually at the end.
    if (model.reverseLayout) {
        appendFooterItems(model, footer, coroutineScope, footerSpinner)
        body.invoke(this)
        prependHeaderItems(model, header, coroutineScope, headerSpinner)
    } else {
        prependHeaderItems(model, header, coroutineScope, headerSpinner)
        body.invoke(this)
        appendFooterItems(model, footer, coroutineScope, footerSpinner)
    }
}

private fun LazyListScope.prependHeaderItems(
    model: InfiniteLoadingModel<*, *>,
    header: (LazyListScope.() -> Unit)?,
    coroutineScope: CoroutineScope,
    headerSpinner: (LazyListScope.(spinnerTrigger: (LazyItemScope) -> Unit) -> Unit)?
) {
    // In normal order the header is emitted before the spinner, and in reverse order after it. On
    // screen, the header therefore always sits at the outer edge, with the spinner between it and
    // the body.
    if (!model.reverseLayout) {
        // The header shows when there is no previous strategy or it has no more pages, unless
        // alwaysShowHeader forces it. For example, hasMore = true with alwaysShowHeader = false
        // hides it while earlier pages remain.
        if (model.pageableModel.previousPageLoadStrategy?.hasMore != true || model.alwaysShowHeader) {
            header?.invoke(this)
        }
    }
    val previousPageLoadStrategy = model.pageableModel.previousPageLoadStrategy
    // A spinner needs hasMore == true and paused false. With hasMore true but paused true, neither
    // the spinner nor (without alwaysShowHeader) the header is emitted.
    if (previousPageLoadStrategy?.hasMore == true && previousPageLoadStrategy.paused.not()) {
        // The LazyItemScope argument is ignored. Each call launches a new coroutine on the main
        // dispatcher that loads the previous page.
        headerSpinner?.invoke(this, { _ ->
            coroutineScope.launch(Dispatchers.Main) {
                previousPageLoadStrategy.onPaginationTrigger()
            }
        })
    }
    // In reverse mode the header follows the spinner in emit order, which places it above the
    // spinner on screen.
    if (model.reverseLayout) {
        if (model.pageableModel.previousPageLoadStrategy?.hasMore != true || model.alwaysShowHeader) {
            header?.invoke(this)
        }
    }
}

private fun LazyListScope.appendFooterItems(
    model: InfiniteLoadingModel<*, *>,
    footer: (LazyListScope.() -> Unit)?,
    coroutineScope: CoroutineScope,
    footerSpinner: (LazyListScope.(spinnerTrigger: (LazyItemScope) -> Unit) -> Unit)?
) {
    // This mirrors prependHeaderItems, using nextPageLoadStrategy and alwaysShowFooter. In reverse
    // mode the footer is emitted before the spinner, so it lands below the spinner on screen.
    if (model.reverseLayout) {
        if (model.pageableModel.nextPageLoadStrategy?.hasMore != true || model.alwaysShowFooter) {
            footer?.invoke(this)
        }
    }
    val nextPageLoadStrategy: PageLoadStrategy? = model.pageableModel.nextPageLoadStrategy
    // The footer spinner follows the same hasMore and paused rule as the header spinner, and its
    // trigger loads the next page.
    if (nextPageLoadStrategy?.hasMore == true && nextPageLoadStrategy.paused.not()) {
        footerSpinner?.invoke(this, { _ ->
            coroutineScope.launch(Dispatchers.Main) {
                nextPageLoadStrategy.onPaginationTrigger()
            }
        })
    }
    // In normal order the footer comes after the spinner, making it the last item in the list.
    if (!model.reverseLayout) {
        if (model.pageableModel.nextPageLoadStrategy?.hasMore != true || model.alwaysShowFooter) {
            footer?.invoke(this)
        }
    }
}
