/*
 * Shows a space's discovery feed: a vertical list of result groups (members, posts, events and
 * flex spaces) fetched from the network, with an optional title bar and a centred empty-state
 * text. forSpace stores the space and a title flag in the fragment's arguments. onSetupComponents
 * reads them to build the title, the adapter and the recycler. onViewCreated then starts the first
 * fetch. Both fetch callbacks clear the adapter's loading flag. Pull-to-refresh reruns the same
 * fetch, and while the title is shown, every event-bus message re-checks the go-live icon.
 */
package com.syrino.android.features.carousel.screens

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SearchAndDiscoverySupportedTypes
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.peltetix.PelteTixManager
import com.syrino.android.presenters.utils.LogSubsystem
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment

@ShowDrawerButton
@FeedNavigation
class DiscoveryFragment : FullComponentFragment(), SpaceContext {

    //region Props
    private val hasTitle by lazy { arguments?.getBoolean("is_network_discovery", true) ?: true }
    /**
     * Throws on first access if the arguments hold no space, because a null cannot be cast to the
     * non-null OwnableSpace, so the fragment must be created through forSpace.
     */
    private val primarySpaceLazy: OwnableSpace by lazy { arguments?.getSerializable(ARGUMENT_SPACE) as OwnableSpace }
    /**
     * Assigned only in onSetupComponents, so loadDiscoveryContents, onResume and every callback
     * that touches it throw if they run before that setup.
     */
    private lateinit var discoveryAdapter: DiscoveryAdapter

    /**
     * Handed to the recycler model as its empty state and styled at the end of onSetupComponents.
     */
    private val emptyStateComponent = TextComponent(TextModel())
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    /**
     * Keeps the full null-filtered response, while the adapter only receives its
     * DiscoveryGroupData entries.
     */
    private var contents: List<Any> = listOf()

    override val primarySpaceContext: OwnableSpace
        get() = primarySpace
    private val primarySpace: OwnableSpace
        get() = primarySpaceLazy
    //endregion

    //region Inherited
    override fun canBodyScroll(): Boolean = false
    override fun shouldNotifyChildScrollNotifierParent() = true
    //endregion

    private fun loadDiscoveryContents() {
        // Raised before the request and lowered by either callback, so a failed fetch never leaves
        // the list stuck loading.
        discoveryAdapter.loading = true

        // Requests the four supported types, in this order, for this space's id; a successful
        // response has its null items dropped before onDiscoveryFetched sees them.
        NetworkPresenter.fetchDiscoveryContents(
            this,
            primarySpace.id,
            10,
            buildList {
                add(SearchAndDiscoverySupportedTypes.MEMBERS.value)
                add(SearchAndDiscoverySupportedTypes.POSTS.value)
                add(SearchAndDiscoverySupportedTypes.EVENTS.value)
                add(SearchAndDiscoverySupportedTypes.FLEX_SPACES.value)
            },
            MNConsumer { onDiscoveryFetched(it.items.filterNotNull()) },
            MNConsumer { onDiscoveryFetchError(it) }
        )
    }

    private fun onDiscoveryFetched(result: List<Any>) {
        contents = result
        // For example, a result of three DiscoveryGroupData entries plus one item of another type
        // gives the adapter a list of three.
        discoveryAdapter.setResultList(contents.filterIsInstance<DiscoveryGroupData>())
        discoveryAdapter.loading = false
        // A full redraw picks up the new list and the cleared loading flag together.
        discoveryAdapter.notifyDataSetChanged()
    }

    /**
     * The error itself is not used, and the previous contents and adapter list stay as they were.
     */
    private fun onDiscoveryFetchError(error: Throwable) {
        discoveryAdapter.loading = false
        discoveryAdapter.notifyDataSetChanged()
    }

    private fun updateTitleIcons() {
        // Without a title bar there is no model to update, so event-bus messages cause no change.
        if (!hasTitle) return
        titleComponent.model.apply {
            if (primarySpace.canCurrentUserGoLive) {
                setTertiaryRightIcon(
                    R.drawable.ic_video_camera,
                    MNDebouncer().debouncedConsumer { onTitlePlusIconClicked() }
                )
            } else {
                removeTertiaryRightItem()
            }
            // Both branches change the icon set, so the model is marked dirty either way.
            markDirty()
        }
    }

    //region Subscribers
    private fun subscribeToEvents() {
        // Every message on the bus, whatever its content, re-runs the go-live check, because the
        // space's permission may have changed.
        collectOnLifecycle(this.getEventBus().subscribe(), Lifecycle.State.CREATED) {
            updateTitleIcons()
        }
    }
    //endregion

    //region Lifecycle
    override fun onResume() {
        super.onResume()
        // Redraws the existing rows without fetching again.
        discoveryAdapter.notifyDataSetChanged()
        // The floating action button is set up only when this space is the current network.
        if (primarySpace.isCurrentNetwork())
            PelteTixManager.initializeFloatingActionButton(this, floatingActionButtonModel)
    }


    override fun onSetupComponents() {
        withBodyCenterGravity()

        // The flag defaults to true when absent. forSpace sets it for the network's discovery only.
        if (!hasTitle) {
            titleComponent.model.gone()
        } else {

            titleComponent.model.apply {
                colorStyle = TitleColorStyle.DEFAULT
                // Shown only to hosts and moderators; its click handler still does nothing unless
                // the space is a Network.
                if (primarySpaceContext.isHostOrModerator) {
                    setPrimaryRightIcon(R.drawable.ic_more_vertical, MNConsumer { onTitlePrimaryIconClicked() })
                }
                if (primarySpace.canInvite()) {
                    setSecondaryRightIcon(R.drawable.ic_plus, MNConsumer { onTitleSecondaryIconClicked() })
                }
                // Runs inside this apply, so the camera icon is set up on the same model before
                // the title text.
                updateTitleIcons()
                // A Network uses its own discovery feature name, and any other space gets the
                // formatted discovery string with its silo name.
                val titleText = when (primarySpace) {
                    is Network -> primarySpace.discoveryFeature.name.get(this@DiscoveryFragment)
                    else -> resolveString(R.string.title_discovery, primarySpace.siloName)
                }
                this.setTitle(titleText)
            }
            // Attached only in this branch, so a fragment without a title never adds the
            // component.
            titleComponent.attachToFragment(this)
        }

        discoveryAdapter = DiscoveryAdapter(
            this,
            primarySpace
        ).apply {
            loading = false
            // Lets row touches switch pull-to-refresh off and on through onTouchChangeListener.
            setOnTouchChangeListener(MNConsumer { onTouchChangeListener(it) })
        }

        (recyclerComponent.model as RecyclerModel).apply {
            layoutManager = LinearLayoutManager(context)
            itemDecorator = SpaceDecoration(R.dimen.spacing_large, false)
            adapter = discoveryAdapter
            enableNestedScrolling = true
            setMatchParentHeight()
            onRefreshListener = MNConsumer { refreshListener() }
            // The qualified receiver is needed because inside this apply the bare name would refer
            // to the model's own property.
            this.emptyStateComponent = this@DiscoveryFragment.emptyStateComponent
        }

        addBodyComponent(recyclerComponent)
        // Unlike the title, the empty-state text uses the discovery feature name for every space
        // type.
        val emptyText = MNString.fromStringRes(
            R.string.network_discovery_empty_state_text, primarySpace.discoveryFeature.name)
        emptyStateComponent.model.apply{
            text = emptyText
            styleResourceId = R.style.TextPrimary
            horizontalAnchor = HorizontalAlignment.CENTER
            color = MNColor.textPrimaryColor
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogSubsystem.MAIN_SCREEN_SCROLL.log("DiscoveryFragment: onViewCreated - view.isClickable: ${view.isClickable}, view.isFocusable: ${view.isFocusable}, view.hasOnClickListeners: ${view.hasOnClickListeners()}")
        // The first fetch starts here, after the components exist.
        loadDiscoveryContents()
        // Subscribing is skipped without a title because updateTitleIcons would return at once.
        if(hasTitle){
            subscribeToEvents()
        }
    }
    //endregion

    //region Listeners
    private fun onTitleSecondaryIconClicked() {
        InviteFragment.createForSpace(primarySpace.id).show()
    }

    fun onTitlePlusIconClicked() {
        LiveBroadcastActivity.startForCaster(primarySpace)
    }

    private fun onTitlePrimaryIconClicked() {
        val space = primarySpace
        // Only networks have a more menu.
        if (space !is Network) return
        DialogUtil.showSpaceMoreMenu(space)
    }

    private fun refreshListener() {
        discoveryAdapter.apply {
            // Refresh reuses the normal fetch path, so it sets the loading flag again and replaces
            // contents on success.
            loadDiscoveryContents()
        }
    }

    private fun onTouchChangeListener(isTouched: Boolean) {
        // While a row is being touched, pull-to-refresh is blocked so a drag inside a row cannot
        // trigger it; releasing the row re-enables it only if the recycler allows it.
        if (isTouched) recyclerComponent.disableOnRefresh()
        else recyclerComponent.enableOnRefreshIfEnabled()
    }
    //endregion

    //region Inner Classes
    companion object {
        const val ARGUMENT_SPACE = "space"

        fun forSpace(space: OwnableSpace) = DiscoveryFragment().apply {
            // A space's discovery tab sits under the space's own title bar, so only the network's
            // shows one
            arguments = Bundle().apply {
                putSerializable(ARGUMENT_SPACE, space)
                // True only for a Network, which gives it a title bar; any other space gets none.
                putBoolean("is_network_discovery", space is Network)
            }
        }
    }
    //endregion
}
