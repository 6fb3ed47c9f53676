/*
 * Shows a popup screen for moving a post to another space, with a title, a search bar, a divider
 * and a scrolling list of spaces matching the search. The post arrives through the arguments that
 * createForPost sets. onSetupComponents first copies it into MovePostFragmentModel, because the
 * search request reads the post's space and type. The list adapter reads viewModel.searchResults
 * and turns each Tag into a SpaceListItemComponent, and tapping one hands the choice to the view
 * model with a callback that goes back once the move completes. Scrolling belongs to the recycler
 * rather than the body, so the scroll checks ask the recycler directly.
 */
package com.syrino.android.features.content.posts.moving.fragments

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

class MovePostFragment : FullComponentFragment(), DisableSpaceContext
{
    val viewModel : MovePostFragmentModel by viewModels()

    companion object
    {
        // Stores the post card as a serializable argument under "post_card", the same key
        // onSetupComponents reads it back with.
        fun createForPost(postCard: PostCard): MovePostFragment
        {
            return MovePostFragment().also {
                val args = it.arguments ?: Bundle()
                args.putSerializable("post_card", postCard)
                it.arguments = args
            }
        }
    }

    //region Components
    private val titleComponent : TitleComponent by lazy {
        // Each component wraps a model owned by the view model, so a new fragment instance builds
        // fresh views over the same state.
        TitleComponent(viewModel.titleModel)
    }
    private val searchBarComponent : SearchBarComponent by lazy {
        SearchBarComponent(viewModel.searchBarModel)
    }
    private val recyclerComponent : RecyclerComponent by lazy {
        RecyclerComponent(viewModel.recyclerModel)
    }
    //endregion

    override fun onSetupComponents()
    {
        // Falls back to an empty post card if the argument is missing. This must come before the
        // list loads, because fetchNext builds its request from post.owningSpaceId and
        // post.postType.
        viewModel.post = getArgumentSafe("post_card",PostCard.empty())

        titleComponent.model.configureFor(this, false)
        titleComponent.attachToFragment(this)

        addHeaderComponent(searchBarComponent)

        addHeaderComponent(DividerComponent.separator(MNColor.borderColor))

        recyclerComponent.model.apply {
            // Pull-to-refresh is off because reloading is driven by the search term, which clears
            // the list.
            isSwipeToRefreshEnabled = false
            layoutManager = LinearLayoutManager(this@MovePostFragment.viewContext)
            // The adapter is backed by the view model's pageable searchResults, so pages appended
            // there become rows.
            adapter = LegacyComponentAdapter.create(this@MovePostFragment, viewModel.searchResults).apply {
                registerComponentBinder(object : ComponentBinder<Tag, SpaceListItemComponent> {
                    override fun createComponent(): SpaceListItemComponent
                    {
                        return SpaceListItemComponent(SpaceListItemModel())
                    }

                    override fun populateComponent(component: SpaceListItemComponent, data: Tag)
                    {
                        component.model.apply {
                            avatarUrl = data.avatarUrl
                            name = data.name.get(component.viewContext)
                            // Spaces whose canCreateContent is false stay in the list but render
                            // disabled, with a dimmed avatar and tertiary text.
                            markEnabled(data.canCreateContent)
                            setOnClickHandler {
                                // Once the move completes, this screen closes as its title's X
                                // closes it (with its popup when it is the popup's only screen).
                                viewModel.signalSpaceClicked(this@MovePostFragment, data) {
                                    FragmentNavigator.handleBackPressed()
                                }
                            }
                        }
                    }

                    // This is the only binder registered, and it accepts every Tag.
                    override fun canBind(data: Tag): Boolean = true
                })
            }
            // Shown when the list has no rows, for example when no space matches the search term.
            emptyStateText = MNString.fromStringRes(R.string.move_post_empty_state)
        }

        addBodyComponent(recyclerComponent)
    }

    // Swipe-to-dismiss is always off, and the setter ignores any value assigned to it.
    override var canSwipeToDismiss: Boolean
        get() = false
        set(value) = Unit

    override fun isPopupNavigation(): Boolean
    {
        return true
    }

    // The body itself does not scroll, and the recycler inside it scrolls instead.
    override fun canBodyScroll(): Boolean
    {
        return false
    }

    override fun canScrollDown(): Boolean
    {
        // A direction of 1 checks whether content remains below, and -1 in canScrollUp checks
        // whether content remains above.
        return recyclerComponent.recycler.canScrollVertically(1)
    }

    override fun canScrollUp(): Boolean
    {
        return recyclerComponent.recycler.canScrollVertically(-1)
    }

}
