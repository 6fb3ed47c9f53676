/*
 * Shows the network's online live spaces as a horizontal, non-refreshing carousel in which each
 * entry is a GlobalLiveItemComponent. onInitializeLayout builds an adapter over
 * Network.current().onlineLiveSpaces and configures the nested RecyclerComponent's model.
 * onPopulateView then pushes the height down and renders the nested list. While the gallery is
 * attached, it listens for additions to and removals from that same list and renders itself again.
 * Collapse state is kept on the gallery model and copied into each item as it is bound, so all
 * items follow one collapsed flag.
 */
package com.syrino.android.features.live.components

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.features.carousel.decorations.CarouselDecoration
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.app.callbacks.MNBiConsumer
import app.dispatch6.CallbackDispatcher
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class GlobalLiveGalleryComponent(model: GlobalLiveGalleryModel) :
    BaseComponent<GlobalLiveGalleryComponent, GlobalLiveGalleryModel>(model) {

    // region View Bindings
    private val binding: ComponentGlobalLiveGalleryBinding by AutoComponentViewBinding(this) { _, root ->
        ComponentGlobalLiveGalleryBinding.bind(root)
    }
    // endregion

    // region Properties
    override fun getLayoutResource(): Int = R.layout.component_global_live_gallery

    /**
     * This is created eagerly so it already exists when onInitializeLayout attaches the
     * RecyclerView root to it; its model is filled in later in that method.
     */
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    /**
     * The layout manager and the adapter are assigned only in onInitializeLayout, so reading
     * either one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var componentAdapter: LegacyComponentAdapter<LiveSpace>
    // endregion

    // region Lifecycle
    override fun onInitializeLayout(view: View) {
        // A toggle redraws every item in the new state, then resizes the row.
        model.onToggleCollapsedHandler = { CallbackDispatcher<Boolean>(this, 8).accept(!model.isCollapsed) }
        // The root of the included layout is the RecyclerView that the nested RecyclerComponent
        // drives.
        val recyclerView = binding.globalLiveSpaceGallery.root
        recyclerComponent.attachRootView(recyclerView)

        // The adapter is backed by the live-space list itself, which is the same list whose add
        // and remove handlers are registered on attach.
        componentAdapter = LegacyComponentAdapter.create(
            MBApplication.mainActivity,
            Network.current().onlineLiveSpaces,
            rootView.context
        ).apply {
            // There is only one binder, and it accepts every LiveSpace, so every row becomes a
            // GlobalLiveItemComponent.
            registerComponentBinder(object : ComponentBinder<LiveSpace, GlobalLiveItemComponent> {
                override fun canBind(data: LiveSpace): Boolean {
                    return true
                }

                // An item's toggle forwards to the gallery model's handler instead of changing the
                // item, so a tap on any chevron changes the collapsed state of the whole gallery.
                override fun createComponent(): GlobalLiveItemComponent {
                    val model = GlobalLiveItemModel().apply {
                        onToggleCollapsedHandler = {
                            this@GlobalLiveGalleryComponent.model.onToggleCollapsedHandler(Unit)
                        }
                    }
                    return GlobalLiveItemComponent(model)
                }

                // This runs on every bind, including recycled views. Copying isCollapsed keeps
                // reused items in step with the gallery, and markDirty flags the item so its view
                // is filled again.
                override fun populateComponent(component: GlobalLiveItemComponent, data: LiveSpace) {
                    component.model.liveSpace = data
                    component.model.isCollapsed = this@GlobalLiveGalleryComponent.model.isCollapsed
                    component.model.markDirty()
                }

                override fun toString(): String = "Global Live Gallery Binder"
            })
        }

        // The list is horizontal and not reversed, so items run from start to end in list order.
        layoutManager = LinearLayoutManager(
            rootView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // These settings are only written to the model here; they reach the view when
        // onPopulateView calls renderAndPopulate.
        recyclerComponent.model.apply {
            itemDecorator = CarouselDecoration(
                R.dimen.margin_medium,
                R.dimen.margin_small
            )
            adapter = componentAdapter
            this.layoutManager = this@GlobalLiveGalleryComponent.layoutManager
            enableNestedScrolling = true
            overScrollMode = View.OVER_SCROLL_NEVER
            isSwipeToRefreshEnabled = false
        }
    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
        // The height is copied on every populate, so a change to the gallery model's height
        // reaches the nested list.
        recyclerComponent.model.height = model.height
        recyclerComponent.renderAndPopulate()
    }

    /**
     * The handlers are registered here and removed in onComponentViewDetached, so list changes
     * re-render the gallery only while it is attached.
     */
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        val liveSpaces = Network.current().onlineLiveSpaces
        liveSpaces.addOnItemAddedHandler(itemAddedHandler)
        liveSpaces.addOnItemRemovedHandler(itemRemovedHandler)
    }

    override fun onComponentViewDetached() {
        val liveSpaces = Network.current().onlineLiveSpaces
        liveSpaces.removeOnItemAddedHandler(itemAddedHandler)
        liveSpaces.removeOnItemRemovedHandler(itemRemovedHandler)
        // Removing the handlers before calling super reverses the attach order, where super runs
        // first.
        super.onComponentViewDetached()
    }
    // endregion

    private val itemAddedHandler = MNBiConsumer<Int, LiveSpace> { _, _ ->
        model.markDirty()
        // An addition marks the gallery model dirty before rendering and populating again; both
        // the position and the item arguments are ignored.
        renderAndPopulate()
    }

    /**
     * A removal renders and populates again but, unlike an addition, does not mark the model
     * dirty.
     */
    private val itemRemovedHandler = MNBiConsumer<Int, LiveSpace> { _, _ ->
        renderAndPopulate()
    }
}
