/*
 * Shows one space collection as a list, with a title header above a recycler whose rows come from
 * a component adapter. onSetupComponents builds the header, registers the row binders, configures
 * the recycler, and then starts two lifecycle-scoped coroutines: one fetches the first page and
 * the other collects event-bus events to apply realtime changes. The collection, the adapter and
 * the analytics model come lazily from a supplier keyed 0, 1 and 2. The recycler's decoration
 * reads items from the paging model while taking row positions from the same adapter.
 * createForCollection passes the collection id to the fragment through its arguments.
 */
package com.syrino.android.features.flexspaces.fragments

import app.solmebex.SolmeBexCollectionSupplier
import app.solmebex.SolmeBexEventCollector
import app.solmebex.SolmeBexCollectionPagingModel
import app.solmebex.SolmeBexNavigateSettingsLambda
import app.lambdas2.MultiActionConsumer
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.feed.bindings.SpaceCardContentLambda
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselModel
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.decorations.SolmeBexCollectionDecoration
import com.syrino.android.ui.components.GenericComposeComponentAdapter
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch
import java.io.Serializable

@FeedNavigation
@ShowDrawerButton
class SolmeBexCollectionFragment : FullComponentFragment(), CurrentNetworkContext
{
    /* Properties */

    internal val collection: SolmeBexCollection by lazy { SolmeBexCollectionSupplier(this, 0)() as SolmeBexCollection }
    // The cast is unchecked because the generic type is erased at runtime, so a wrong element type
    // would only fail later, when items are read.
    internal val componentAdapter: ComponentAdapter<SearchResultData> by lazy {
        @Suppress("UNCHECKED_CAST")
        SolmeBexCollectionSupplier(this, 1)() as ComponentAdapter<SearchResultData>
    }
    // Created eagerly along with the fragment, unlike the supplier-backed properties above it.
    internal val pagingModel = SolmeBexCollectionPagingModel(this)

    // Components
    internal val titleComponent = TitleComponent(TitleModel())
    internal val recyclerComponent = RecyclerComponent(RecyclerModel())

    // Analytics
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? by lazy {
        SolmeBexCollectionSupplier(this, 2)() as ViewScreenAnalyticsEventModel?
    }

    // A getter, so it is worked out again on each read from the current user's role. The host or
    // moderator text differs from the member text.
    internal val emptyStateText: MNString
        get() = MNString.fromStringRes(
            if (User.current().isHostOrModerator) R.string.space_flex_spaces_host_empty_state_text
            else R.string.space_flex_spaces_member_empty_state_text
        )

    /* Setup Methods */

    override fun canBodyScroll() = false

    // Binders are registered before the recycler is given the adapter, and both happen before the
    // first page is requested, so every row that arrives has a binder to match.
    override fun onSetupComponents()
    {
        setupTitleComponent()
        setupAdapter()
        setupRecyclerComponent()
        // Launched on the lifecycle scope, so the fetch is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch {
            pagingModel.nextPageLoadStrategy.fetchMore()
        }
        // Realtime changes to this collection and its spaces
        lifecycleScope.launch {
            // collect suspends for as long as the scope lives. That is why it runs in its own
            // launch and not after the fetch in the same coroutine.
            eventBus.subscribe().collect(SolmeBexEventCollector(this@SolmeBexCollectionFragment))
        }
    }

    /* Public Methods */

    override fun shouldNotifyChildScrollNotifierParent() = true

    /* Private Methods */

    private fun setupTitleComponent() = titleComponent.andModel {
        setTitle(collection.getName())
        setPrimaryLeftDefault(this@SolmeBexCollectionFragment)

        // Only hosts and moderators get the more icon. Members see no right-hand action at all.
        if (User.current().isHostOrModerator)
            // The debouncer wraps the listener as a lockable consumer. The listener receives an
            // unlock action along with the icon model.
            setPrimaryRightIcon(R.drawable.more_horizontal, MNDebouncer().lockableConsumer(getMoreMenuClicksListener()))
    }.attachToFragment(this).also { addHeaderComponent(it) }

    // Galleries show as carousels; spaces are bound separately for members and non-members
    private fun setupAdapter() = componentAdapter.run {
        registerComponentBinder(object : ComponentBinder<SearchResultData, DiscoveryCardCarouselComposite> {
            override fun canBind(data: SearchResultData) = data.isGallery()

            override fun createComponent() = DiscoveryCardCarouselComposite(DiscoveryCardCarouselModel())

            override fun populateComponent(component: DiscoveryCardCarouselComposite, data: SearchResultData) {
                component.model.apply {
                    // Reports the carousel's touch-intercept state to the parent. This fragment
                    // opts in through shouldNotifyChildScrollNotifierParent returning true.
                    setOnInterceptTouchHandler { _, it -> notifyParentOfChildScrollState(it) }
                    searchResultData = data.gallery
                    // Called after the new gallery data is set, so that the component picks up the
                    // change.
                    markDirty()
                }
            }
        })
        // This binder and the next have complementary membership conditions, so any space row
        // matches exactly one of them. Both render the same SpaceCardContentLambda card.
        registerComponentBinder(object : ComponentBinder<SearchResultData, GenericComposeComponentAdapter> {
            override fun canBind(data: SearchResultData) =
                data.isSolmeBex() && User.current().isSolmeBexMember(data.solmeBex.id)

            override fun createComponent() = GenericComposeComponentAdapter()

            override fun populateComponent(component: GenericComposeComponentAdapter, data: SearchResultData) {
                // The space is converted once when the row is populated, and the render lambda
                // captures that converted value rather than the raw row data.
                val space: SolmeBex = data.toSolmeBex(false)
                component.render = { SpaceCardContentLambda(space)() }
            }
        })
        registerComponentBinder(object : ComponentBinder<SearchResultData, GenericComposeComponentAdapter> {
            override fun canBind(data: SearchResultData) =
                data.isSolmeBex() && !User.current().isSolmeBexMember(data.solmeBex.id)

            override fun createComponent() = GenericComposeComponentAdapter()

            override fun populateComponent(component: GenericComposeComponentAdapter, data: SearchResultData) {
                val space: SolmeBex = data.toSolmeBex(false)
                component.render = { SpaceCardContentLambda(space)() }
            }

            override fun toString() = "Space Member (Compose)"
        })
    }

    // Opens the collection's settings; the debouncer's unlock action goes along with it.
    private fun getMoreMenuClicksListener(): (IconGutterModel, MNAction) -> Unit = { _, unlock ->
        lifecycleScope.launch(block = SolmeBexNavigateSettingsLambda(this, unlock))
    }

    // Shows the refresh indicator and reloads the adapter from the first page.
    private fun getRecyclerRefreshListener(): MNConsumer<RecyclerModel> = MultiActionConsumer(recyclerComponent, this, 8)

    private fun setupRecyclerComponent() = recyclerComponent.andModel {
        setEmptyStateText(emptyStateText)
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        layoutManager = LinearLayoutManager(requireContext())
        adapter = componentAdapter
        // The decoration takes data indexes from componentAdapter and looks items up in
        // pagingModel, so both must describe the same list for the gaps to line up.
        setItemDecorator(SolmeBexCollectionDecoration(componentAdapter, pagingModel))
        enableNestedScrolling = true
        setOnRefreshListener(getRecyclerRefreshListener())
    }.also { addBodyComponent(it) }

    /* Static Data */

    companion object
    {
        // For example, createForCollection(42) returns a new fragment whose arguments hold
        // "collection_id" mapped to 42.
        fun createForCollection(solmeBexCollectionId: Long) = SolmeBexCollectionFragment().apply {
            // Keeps any existing arguments bundle and adds the id to it; otherwise it starts from
            // a new Bundle.
            arguments = with(arguments ?: Bundle()) {
                mapOf(
                    "collection_id" to solmeBexCollectionId
                ).forEach { (key, value) ->
                    putSerializable(key, value as Serializable)
                }

                // with returns its last expression, so the bundle itself is what gets assigned to
                // arguments.
                this
            }
        }
    }
}
