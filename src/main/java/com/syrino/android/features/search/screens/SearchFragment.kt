/*
 * Builds a search screen whose state lives in SearchFragmentModel, reading the space id, search
 * term and filter ids from the fragment arguments that create() writes. On the first
 * onSetupComponents call it copies those arguments into the view model and installs the sort and
 * space-filter popup handlers. On every call it rebuilds the header (title, search bar,
 * sort/filter badges, divider) and a phased body container from models held by the view model. The
 * three body phases come from SearchComponentFactory with indexes 0, 1 and 2.
 */
package com.syrino.android.features.search.screens

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.style.DefaultSearchBarStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.empty
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.search.viewmodel.SearchFragmentModel.SearchSort
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.BadgeListModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedComponentBinder
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import app.search.SearchComponentFactory
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

@FeedNavigation
class SearchFragment : FullComponentFragment(), DisableSpaceContext {
    override fun canBodyScroll() = false
    /**
     * A viewModel.space that is not an OwnableSpace, or is null, falls back to the current
     * Network, since `as?` yields null in both cases.
     */
    override val primarySpaceContext get() = viewModel.space as? OwnableSpace ?: Network.current()

    private val listComponent = RecyclerComponent(RecyclerModel())
    lateinit var initialStateHeader: SearchInitialStateHeaderComponent
    /**
     * The factory receives Space and the hashtag use case instance, and viewModels() keeps this
     * model scoped to the fragment, so its sort, filter and search state outlives each rebuild of
     * the components.
     */
    val viewModel: SearchFragmentModel by viewModels(factoryProducer = { SearchFragmentModel.Factory(Space, GetHighlightedHashtagsUseCase.instance()) })

    val title: TitleComponent = TitleComponent(TitleModel.createFor(this))
    /**
     * This flag lives on the fragment instance, so a later onSetupComponents on the same instance
     * keeps whatever the user changed in the view model instead of resetting it from the
     * arguments.
     */
    private var setupDone = false

    override fun onSetupComponents() {
        // Sort and space filter options are only configured on the first setup
        if(!setupDone) {
            setupDone = true
            // The model's spaceId is always the current network id; the space id passed in the
            // arguments is only used below to build the filter options.
            viewModel.spaceId = Network.current().id
            // A missing argument gives an empty search term, and the filter ids below fall back to
            // an empty array.
            viewModel.searchTerm = getArgumentSafe(BUNDLE_SEARCH_TERM, String.empty())
            viewModel.filterTagIds = getArgumentSafe(BUNDLE_SPACE_FILTER_IDS, longArrayOf())

            with(viewModel) {
                // Relevance is offered only in descending order, while creation date is offered in
                // both directions.
                val mostRelevantSort = SearchSort(SearchSortType.RELEVANCE, SearchSortOrderType.DESCENDING)
                val newestSort = SearchSort(SearchSortType.CREATED_AT, SearchSortOrderType.DESCENDING)
                val oldestSort = SearchSort(SearchSortType.CREATED_AT, SearchSortOrderType.ASCENDING)

                val sortActions = arrayListOf(
                    ActionWithTitle(MNString.fromStringRes(R.string.most_relevant), { selectSort(mostRelevantSort) }),
                    ActionWithTitle(MNString.fromStringRes(R.string.newest), { selectSort(newestSort) }),
                    ActionWithTitle(MNString.fromStringRes(R.string.oldest), { selectSort(oldestSort) })
                )

                // The handler passes the model's current sort together with the three fixed
                // options each time the sort control is clicked.
                onSortClickedHandler = MNConsumer {
                    showSortOptions(
                        sortActions,
                        sort,
                        mostRelevantSort,
                        newestSort,
                        oldestSort
                    )
                }

                // A missing argument gives -1L. For example, with spaceId 42 and network id 7,
                // there are two options: "all spaces", which clears the filter, and space 42,
                // which sets the filter to [42]. When spaceId equals the network id, only "all
                // spaces" is offered.
                val spaceId = getArgumentSafe(BUNDLE_SPACE_ID, -1L)
                val filterActions: MutableList<ActionWithTitle> = ArrayList()
                filterActions.add(ActionWithTitle(R.string.all_spaces, { filterTagIds = longArrayOf() }))
                if (spaceId != Network.current().id) {
                    val space = Spaces.get(spaceId)
                    // If Spaces.get returns null for the id, the option is still added, with an
                    // empty label.
                    val spaceName = space?.name ?: String.empty()
                    filterActions.add(ActionWithTitle(spaceName, { filterTagIds = longArrayOf(spaceId) }))
                }
                onSpaceFilterClickedHandler = MNConsumer { showActionsPopup(filterActions) }
            }
        }

        // The component is rebuilt on every setup but wraps the model the view model already owns,
        // and the prompt text is written into that model again each time.
        initialStateHeader = SearchInitialStateHeaderComponent(viewModel.searchInitialStateHeaderModel.apply {
            text = resolveString(R.string.search_initial_prompt)
        })

        setBackgroundColor(MNColor.surfaceColor)
        // Here the color is resolved against this fragment, whereas setBackgroundColor receives
        // the MNColor itself.
        withHeaderBackgroundColor(MNColor.surfaceColor.get(this))

        with(title) {
            // The `!!` throws if the title component was created without a model.
            model!!.apply {
                setTitle(R.string.search)
                toggleBottomDivider(false)
                setColorStyle(TitleColorStyle.DEFAULT)
                setCornerStyle(TitleCornerStyle.SQUARE_TOP)
                setPrimaryLeftDefault(this@SearchFragment)
            }
            attachToFragment(this@SearchFragment)
        }

        // The search bar wraps the shared model first, which is then configured. Its hint is
        // formatted with the view model space's name, and its term is taken from the model, so a
        // term kept from an earlier setup is shown again.
        val searchBar = SearchBarComponent(viewModel.searchBarModel)
        viewModel.searchBarModel.apply {
            showWithFocus = false
            searchHint = MNString.fromStringRes(R.string.search_space_header, viewModel.space.name)
            searchTerm = viewModel.searchTerm
            style = DefaultSearchBarStyle()
        }
        addHeaderComponent(searchBar)

        val badgeList: BaseComponent<BadgeListComponent, BadgeListModel> =
            BadgeListComponent(viewModel.filterAndSortBadgeListModel)
        // Badge clicks go straight to the view model, which owns the badge list model and decides
        // what each badge does.
        badgeList.model.onBadgeClickHandler = MNConsumer { viewModel.onBadgeClicked(it) }
        badgeList.withPadding(
            resolveDimen(R.dimen.spacing_trim),
            resolveDimen(R.dimen.spacing_trim),
            resolveDimen(R.dimen.spacing_trim),
            resolveDimen(R.dimen.spacing_default)
        )
        addHeaderComponent(badgeList)
        addHeaderComponent(DividerComponent.separator(MNColor.borderColor, true))

        // The view model receives the binders in list order and keeps the phased container model,
        // so the position of each binder here is the phase it is shown for.
        val phasedContainerList = PhasedContainerComponent(
            viewModel.initPhasedContainerModel(listOf(
                PhasedComponentBinder.createFrom(::createPreSearchComponent),
                PhasedComponentBinder.createFrom(::createSearchResultsHeaderComponent),
                PhasedComponentBinder.createFrom(::createSearchResultsBodyComponent)
            ))
        )
        addBodyComponent(phasedContainerList)
    }

    // The three phases of the search body, in phase order (see SearchFragmentModel.updateSearchPhase):
    // the initial header, the results list, the highlighted hashtags.
    private fun createPreSearchComponent() = SearchComponentFactory(this, 0).invoke() as ContainerComponent

    /**
     * The result is cast, so a factory result of another type for this index throws
     * ClassCastException when the binder calls it.
     */
    private fun createSearchResultsHeaderComponent() = SearchComponentFactory(this, 1).invoke() as RecyclerComponent

    private fun createSearchResultsBodyComponent() = SearchComponentFactory(this, 2).invoke() as RecyclerComponent

    companion object {
        private const val BUNDLE_SPACE_ID = "space_id"
        private const val BUNDLE_SEARCH_TERM = "search_term"
        private const val BUNDLE_SPACE_FILTER_IDS = "space_filter_ids"

        /**
         * The vararg filter ids are stored as a single long array under BUNDLE_SPACE_FILTER_IDS,
         * and calling without any gives an empty array, which is the same "no filter" value that
         * the "all spaces" option sets.
         */
        @JvmStatic
        fun create(
            spaceId: Long,
            searchTerm: String = String.empty(),
            vararg filterTagIds: Long,
        ) = SearchFragment().apply {
            arguments = Bundle().apply {
                putLong(BUNDLE_SPACE_ID, spaceId)
                putString(BUNDLE_SEARCH_TERM, searchTerm)
                putLongArray(BUNDLE_SPACE_FILTER_IDS, filterTagIds)
            }
        }
    }
}
