/*
 * Adds a single pagination-button item to a lazy list, for either the previous or the next page of
 * replies depending on previousPage, and wires the supplied trigger into that button's click.
 */
package app.comments.actions

import androidx.compose.foundation.lazy.LazyListScope

import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel

internal class LoaderItemBuilder(
    private val pageable: CommentThreadPageableModel,
    private val previousPage: Boolean
) : (LazyListScope, (Any?) -> Unit) -> Unit {

    override fun invoke(scope: LazyListScope, pageLoaderTrigger: (Any?) -> Unit) = scope.run {
        // Each branch uses its own fixed key, so the list can keep each loader item's identity
        // across recompositions, and a previous loader and a next loader can appear together
        // without their keys clashing.
        when (previousPage) {
            true -> {
                item(key = "previous_replies_loader") {
                    with(
                        PaginationButtonItem(
                            pageable = pageable,
                            onLoadPage = pageLoaderTrigger,
                            previousPage = true
                        )
                    ) { Content() }
                }
            }
            false -> {
                item(key = "more_replies_loader") {
                    with(
                        PaginationButtonItem(
                            pageable = pageable,
                            onLoadPage = pageLoaderTrigger,
                            previousPage = false
                        )
                    ) { Content() }
                }
            }
        }
    }
}
