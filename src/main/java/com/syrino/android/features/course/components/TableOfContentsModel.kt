/*
 * Holds display settings for a table of contents component and runs a course progress reset
 * through the injected service. deleteCourseProgress calls markBusy, then, in a coroutine on the
 * supplied scope, asks the service to delete the progress. On a response or an error it calls
 * markIdle first and then the matching handler. Every setter returns the same instance, so a
 * caller can chain them while building the model.
 */
package com.syrino.android.features.course.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.services.CourseProgressService
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TableOfContentsModel (
    private val courseProgressService: CourseProgressService,
    private val scope: CoroutineScope
) : BaseComponentModel<TableOfContentsModel>() {

    private var showSeeMore: Boolean = false
    private var itemCount: Int = 0
    private var forceHeightRecalculation: Boolean = false
    private var onResetContentHandler: MNAction? = null
    private var onResetContentErrorHandler: MNConsumer<CommandError>? = null
    /**
     * Defaults to true, as does useSwipeRefreshLayout; the other flags start false and itemCount
     * starts at 0.
     */
    private var showCurrentProgress: Boolean = true
    private var useSwipeRefreshLayout: Boolean = true

    /**
     * The handler fields are read only when the result arrives, so a handler set after this call
     * but before completion still fires; if no handler is set, the outcome ends after markIdle
     * with nothing else notified.
     */
    fun deleteCourseProgress(courseId: Long) {
        markBusy()
        scope.launch {
            courseProgressService.deleteCourseProgress(courseId)
                .onResponse {
                    // On both paths markIdle runs before the handler, so the busy state is cleared
                    // before any callback code runs.
                    markIdle()
                    onResetContentHandler?.invoke()
                }
                .onError {
                    markIdle()
                    onResetContentErrorHandler?.accept(it)
                }
        }
    }

    fun getForceHeightRecalculation(): Boolean = forceHeightRecalculation
    fun getItemCount(): Int = itemCount
    fun getShowCurrentProgress(): Boolean = showCurrentProgress
    fun getShowSeeMore(): Boolean = showSeeMore
    fun getUseSwipeRefreshLayout(): Boolean = useSwipeRefreshLayout

    fun setForceHeightRecalculation(forceHeightRecalculation: Boolean): TableOfContentsModel {
        this.forceHeightRecalculation = forceHeightRecalculation
        return this
    }

    fun setItemCount(itemCount: Int): TableOfContentsModel {
        this.itemCount = itemCount
        return this
    }

    fun setOnResetContentErrorHandler(onResetContentErrorHandler: MNConsumer<CommandError>): TableOfContentsModel {
        this.onResetContentErrorHandler = onResetContentErrorHandler
        return this
    }

    fun setOnResetContentHandler(onResetContentHandler: MNAction): TableOfContentsModel {
        this.onResetContentHandler = onResetContentHandler
        return this
    }

    fun setShowCurrentProgress(show: Boolean): TableOfContentsModel {
        this.showCurrentProgress = show
        return this
    }

    fun setShowSeeMore(showSeeMore: Boolean): TableOfContentsModel {
        this.showSeeMore = showSeeMore
        return this
    }

    fun setSwipeToRefreshEnabled(enabled: Boolean): TableOfContentsModel {
        this.useSwipeRefreshLayout = enabled
        return this
    }
}
