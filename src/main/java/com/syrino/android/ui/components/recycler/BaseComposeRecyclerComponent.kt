/*
 * Hosts Compose content inside a view-based component by putting the subclass's ComposeContent,
 * wrapped in the theme and a pull-to-refresh box, into the inflated layout's compose view. The
 * model supplies the refresh flag, the refresh callback and the binder group. Subclasses lay out
 * their items and call RenderItem for each one, which picks a binder for the item, creates that
 * binder's component once and repopulates it with the current item on every update.
 */
package com.syrino.android.ui.components.recycler

import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.NoOpUpdate
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.databinding.ComponentComposeRecyclerBinding
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

abstract class BaseComposeRecyclerComponent<C : BaseComposeRecyclerComponent<C, T, M>, T, M : BaseComposeRecyclerModel<T, M>>(
    model: M
) : BaseComponent<C, M>(model) {

    /**
     * Typed binding to the layout returned by getLayoutResource, which provides the compose view
     * used in onInitializeLayout.
     */
    val b: ComponentComposeRecyclerBinding by AutoComponentViewBinding(this) {
        ComponentComposeRecyclerBinding.bind(it)
    }
    /**
     * Holds the plain Modifier companion, so by default the scrollable content gets no extra
     * modifier.
     */
    private val scrollableContentLazy = lazy { Modifier }

    override fun getLayoutResource(): Int = R.layout.component_compose_recycler

    override fun onPopulateView() {
    }

    /**
     * Content is set once when the layout is initialized, and later changes reach the screen
     * through recomposition and not through onRenderLayout.
     */
    override fun onInitializeLayout(view: View) {
        b.composeView.setContent {
            MNTheme {
                PullToRefreshContainer {
                    ComposeContent()
                }
            }
        }
    }

    override fun onRenderLayout() {
    }

    /**
     * Subclasses can override this to give their scrolling list extra modifiers, and the base
     * class returns an empty one.
     */
    open fun getScrollableContentModifier(): Modifier {
        return scrollableContentLazy.value
    }

    @Composable
    abstract fun ComposeContent()

    @Composable
    open fun RenderItem(item: T) {
        // When no binder matches, binder is null and an EmptyComponent is shown, and the update
        // step does nothing.
        val binder = model.componentBinders.findBinder(item)
        // The component is created once per composition slot and binder, and reused afterwards
        key(binder) {
            val component = remember {
                binder?.createComponent() ?: EmptyComponent(EmptyModel())
            }
            // While the binder stays the same, update rebinds the same component to the current
            // item. With onReset null, this view is not reused for other items.
            AndroidView(
                factory = { component.createView(LayoutInflater.from(it)) },
                onReset = null,
                onRelease = NoOpUpdate,
                update = { binder?.populateComponent(component, item) }
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun PullToRefreshContainer(content: @Composable BoxScope.() -> Unit) {
        // isRefreshing is backed by Compose state, so reading it here makes this container
        // recompose when the model sets it.
        val isRefreshing = model.isRefreshing
        val pullToRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = {
            model.onPullToRefresh()
        })

        // When enablePullToRefresh is false, pullRefresh ignores drag gestures and the indicator
        // below is not added, so the box only lays out the content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullToRefreshState, enabled = model.enablePullToRefresh),
            content = {
                content()
                if (model.enablePullToRefresh) {
                    PullRefreshIndicator(
                        refreshing = model.isRefreshing,
                        state = pullToRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                        backgroundColor = MNTheme.colors.fillInverted,
                        contentColor = MNTheme.colors.fill,
                    )
                }
            },
        )
    }
}
