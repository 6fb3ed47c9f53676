/*
 * Holds the search screen's UI state and links a search bar, a badge row, result and hashtag
 * recyclers and a phased container. A new search term, space or sort is pushed into SearchResults,
 * then the badges are rebuilt and the affected models are marked dirty. The phase the container
 * shows depends on three things: the search term, whether the space is the current network, and
 * whether highlighted hashtags exist. Phase switches are skipped until initPhasedContainerModel
 * stores a container, and space is looked up by spaceId, which stays -1 until setSpaceId runs.
 */
package com.syrino.android.features.search.viewmodel

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeListModel
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedComponentBinder
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchFragmentModel(private val spaceRepository: SpaceRepository<Space>, private val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase) : ViewModel() {

    /**
     * Created on first access with the configured page size; its spaceId is set later by
     * setSpaceId and initPhasedContainerModel.
     */
    private val highlightedHashtagsLazy: Lazy<HighlightedHashtags> = lazy { HighlightedHashtags(PagePaginator(AppConfig.highlightedHashtagPageSize), getHighlightedHashtagsUseCase) }
    val highlightedHashtags: HighlightedHashtags
        get() = highlightedHashtagsLazy.value

    val searchResultsModel = RecyclerModel().apply {
        enableNestedScrolling = false
        isSwipeToRefreshEnabled = false
        alignEmptyStateComponentToParentTop()
        setMatchParentHeight()
    }

    val searchInitialStateHeaderModel: SearchInitialStateHeaderModel = SearchInitialStateHeaderModel()

    /**
     * Lazy because building the badges reads searchBarModel, which is declared further down and is
     * still unset while this initializer would run.
     */
    private val filterAndSortBadgeListModelLazy: Lazy<BadgeListModel> = lazy {
        BadgeListModel().apply {
            setBadges(buildSortAndFilterBadges())
        }
    }
    val filterAndSortBadgeListModel: BadgeListModel
        get() = filterAndSortBadgeListModelLazy.value

    val hashtagSuggestionsModel = RecyclerModel().apply {
        isSwipeToRefreshEnabled = false
        setWrapContentHeight()
    }

    val searchBarModel = SearchBarModel().apply {
        onClearFieldClickListener = MNAction { }

        // Runs for each new term: SearchResults gets the term with the current spaceId, the phase
        // is picked again, and the badges are rebuilt because the sort badge appears only for a
        // non-blank term.
        onNewSearchTermListener = MNAction {
            SearchResults.setSearchTermAndSpaceId(searchTerm, spaceId)
            updateSearchPhase()
            filterAndSortBadgeListModel.setBadges(buildSortAndFilterBadges())
            filterAndSortBadgeListModel.markDirty()
            searchResultsModel.markDirty()
        }
    }

    /**
     * A null hashtag clears the term; otherwise the tag gets a "#" prefix, so "kotlin" becomes
     * "#kotlin".
     */
    val hashtagSelectedHandler: MNConsumer<String> = MNConsumer { searchTerm = if (it == null) "" else "#$it" }

    /**
     * The initial value bypasses the setter, so SearchResults is not given it here. Each later
     * assignment, including through selectSort, pushes the sort and rebuilds the badges because
     * the sort badge colors depend on it.
     */
    var currentSearchSortType: SearchSort = SearchSort(SearchSortType.RELEVANCE, SearchSortOrderType.DESCENDING)
        set(value) {
            field = value

            SearchResults.setSortType(value)
            filterAndSortBadgeListModel.setBadges(buildSortAndFilterBadges())
            filterAndSortBadgeListModel.markDirty()
            searchResultsModel.markDirty()
        }

    fun buildSortAndFilterBadges(): List<BadgeModel> {
        // Only the sort type decides the colors. RELEVANCE with either order keeps the neutral
        // fill and primary text, while any other type takes the current network theme's button
        // colors.
        val (sortBadgeBackgroundColor: MNColor, sortBadgeTextColor: MNColor) = if (currentSearchSortType.isDefault())
            Pair(MNColor.fillSecondaryColor, MNColor.textPrimaryColor)
        else
            Pair(Network.current().theme.buttonColor, Network.current().theme.textOnButtonColor)

        val sortBadgeModel = BadgeModel.createSimpleIconBadge(
            R.drawable.ic_sort_24dp,
            sortBadgeTextColor,
            sortBadgeBackgroundColor,
            BadgeSize.MEDIUM,
            false,
            SORT_TAG,
            2131363268)

        // listOfNotNull drops a hidden sort badge, so the result is either the space filter badge
        // alone or the sort badge followed by it.
        return listOfNotNull(
            //hide sort pill and tool if search box has no text or hide when flag disabled
            sortBadgeModel.takeIf { Network.current().isFeatureFlagEnabled(FeatureFlag.SEARCH_SORT_BY_DATE_CREATED) && searchTerm.isNotBlank() },
            BadgeModel.createBasicUnifiedFilter(
                MNString.fromString(space.name),
                SPACE_FILTER_TAG,
                BadgeSize.MEDIUM,
                2131363269
            )
        )
    }

    var onSortClickedHandler: MNConsumer<BadgeModel>? = null

    var onSpaceFilterClickedHandler: MNConsumer<BadgeModel>? = null

    var phasedContainerModel: PhasedContainerModel? = null

    internal var spaceId: Long = -1L

    fun setSpaceId(spaceId: Long) {
        this.spaceId = spaceId
        SearchResults.setSearchTermAndSpaceId(searchTerm, spaceId)

        val searchHint = MNString.fromStringRes(R.string.label_search_within, space.name)
        searchBarModel.searchHint = searchHint
        searchBarModel.markDirty()

        val spaceName = space.name
        searchInitialStateHeaderModel.space = spaceName
        searchInitialStateHeaderModel.markDirty()

        // Example: if the current network's id is 42, setSpaceId(42) sets the hashtags' spaceId to
        // -1 and setSpaceId(7) sets it to 7.
        if (searchTerm.isBlank()) {
            // only update the highlighted hashtags' space while no search term is entered
            highlightedHashtags.spaceId = if (isSpaceIdCurrentNetwork()) -1 else spaceId
        }

        updateSearchPhase()

        filterAndSortBadgeListModel.setBadges(buildSortAndFilterBadges())
        filterAndSortBadgeListModel.markDirty()
        searchResultsModel.markDirty()
    }

    fun getSpaceId() = spaceId

    val space: Space
        get() = spaceRepository.get(spaceId)

    var filterTagIds: LongArray = longArrayOf()

    private fun isSpaceIdCurrentNetwork() = Network.current().id == spaceId

    var searchTerm: String
        get() = searchBarModel.searchTerm
        set(value) {
            searchBarModel.searchTerm = value
        }

    /**
     * Priority order: a non-blank term gives phase 1. Otherwise, a space other than the current
     * network that has highlighted hashtags gives phase 2. Anything else gives phase 0. Does
     * nothing while phasedContainerModel is null.
     */
    fun updateSearchPhase() {
        when {
            searchTerm.isNotBlank() -> {
                phasedContainerModel?.switchToPhase(1)
            }
            !isSpaceIdCurrentNetwork() && !highlightedHashtags.isSourceEmpty -> {
                phasedContainerModel?.switchToPhase(2)
            }
            else -> {
                phasedContainerModel?.switchToPhase(0)
            }
        }
    }

    /**
     * Picks the same phases as updateSearchPhase but also sets the hashtags' spaceId. With no term
     * and a space other than the current network, it enters phase 2 marked busy before any
     * hashtags are known, and onHighlightedHashtagFetch later marks it idle. The model is stored
     * so later phase switches reach it.
     */
    fun initPhasedContainerModel(phases: List<PhasedComponentBinder<*>>): PhasedContainerModel {

        val pcm = PhasedContainerModel().apply {
            setPhases(phases)
            // Errors that are not already a CommandError are wrapped in one before being shown.
            onErrorHandler = MNConsumer { error -> SmallDialog.showError(error as? CommandError ?: CommandError(error)) }
            keepInBackgroundIfBusy = true
        }

        if (searchTerm.isBlank()) {
            if (!isSpaceIdCurrentNetwork()) {
                highlightedHashtags.spaceId = spaceId

                pcm.switchToPhase(2)
                pcm.markBusy()
            } else {
                highlightedHashtags.spaceId = -1
                pcm.switchToPhase(0)
            }
        } else {
            highlightedHashtags.spaceId = -1
            pcm.switchToPhase(1)
        }

        this.phasedContainerModel = pcm

        return pcm
    }

    /**
     * Unlike updateSearchPhase, this does not compare the space with the current network, so with
     * a blank term the choice rests only on whether any hashtags came back.
     */
    fun onHighlightedHashtagFetch() {
        phasedContainerModel?.markIdle()
        if (searchTerm.isNotBlank()) {
            phasedContainerModel?.switchToPhase(1)
        } else if (highlightedHashtags.isSourceEmpty) {
            phasedContainerModel?.switchToPhase(0)
        } else {
            phasedContainerModel?.switchToPhase(2)
        }
    }

    /** The sort the results use now. */
    val sort: SearchSort get() = currentSearchSortType

    fun selectSort(sort: SearchSort) {
        currentSearchSortType = sort
    }

    /**
     * The sort choices, in the order of [sorts]; the sort in use is shown but can't be picked
     * again.
     */
    fun showSortOptions(actions: List<ActionWithTitle>, current: SearchSort, vararg sorts: SearchSort) {
        // Actions and sorts are matched by index. An action past the end of sorts gets null from
        // getOrNull, which never equals current, so it stays enabled.
        SmallDialog {
            actions.forEachIndexed { index, action ->
                Action(action.title, { dismiss(); action.action.run() }, enabled = sorts.getOrNull(index) != current)
            }
        }.show()
    }

    fun showActionsPopup(actions: List<ActionWithTitle>) {
        SmallDialog {
            actions.forEach { action -> Action(action.title) { dismiss(); action.action.run() } }
        }.show()
    }

    /** The sort badge and the space filter badge each open their own choices. */
    fun onBadgeClicked(badge: BadgeModel) {
        // Badges with any other tag, or with no handler set, are ignored.
        when (badge.tag) {
            SORT_TAG -> onSortClickedHandler?.accept(badge)
            SPACE_FILTER_TAG -> onSpaceFilterClickedHandler?.accept(badge)
        }
    }

    companion object {
        const val SORT_TAG = "sort"
        const val SPACE_FILTER_TAG = "space_filter"
    }

    class Factory(private val spaceRepository: SpaceRepository<Space>,
                  private val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase)
        : ViewModelProvider.Factory {

        /**
         * The unchecked cast holds only because of the class equality test; any other requested
         * class throws IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == SearchFragmentModel::class.java) {
                return SearchFragmentModel(spaceRepository, getHighlightedHashtagsUseCase) as T
            }

            throw IllegalArgumentException("Model Class: $modelClass is not supported.")
        }
    }

    /**
     * Sort module
     */
    data class SearchSort(val sortType: SearchSortType,
                          val sortOrderType: SearchSortOrderType) {
        /**
         * Only sortType counts, so SearchSort(RELEVANCE, ASCENDING) is also default.
         */
        fun isDefault() : Boolean = sortType == SearchSortType.RELEVANCE
        fun isNotDefault() : Boolean = !isDefault()
    }
}
