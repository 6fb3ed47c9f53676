/*
 * Shows a space's highlighted hashtags as a list and opens search when one is tapped. The fragment
 * is built through forSpace, which stores the space in its arguments. The view model is created
 * from those arguments and owns the paged hashtag source and the recycler model. onSetupComponents
 * first installs the tap handler on the view model, then wires an adapter, layout manager and
 * empty-state text onto the recycler model. It adds that list as the body. Each bound list item
 * copies the view model's handler, so a tap calls onHashtagClicked with the hashtag text.
 */
package com.syrino.android.features.hashtags.fragments

import com.syrino.android.features.search.screens.SearchFragment
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.features.hashtags.styles.DefaultHashtagListItemStyle
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

@FeedNavigation
class HashtabFragment : FullComponentFragment(), SpaceContext {

    /**
     * The space comes from the view model. Reading it creates the view model from the fragment
     * arguments if it does not exist yet.
     */
    override val primarySpaceContext get() = viewModel.space ?: Network.current()

    /**
     * requireArguments throws if the fragment was not built with arguments, for example without
     * forSpace. The cast assumes ARGUMENT_SPACE holds an OwnableSpace.
     */
    private val viewModel: HashtabModel by viewModels {
        HashtabModel.Factory(
            requireArguments().getSerializable(ARGUMENT_SPACE) as OwnableSpace,
            GetHighlightedHashtagsUseCase.instance()
        )
    }

    override fun onSetupComponents() {
        // This must run before the list is set up. Each item copies this handler reference when it
        // is populated, so items bound earlier would miss a later reassignment.
        viewModel.hashtagSelectedHandler = MNConsumer { hashtag -> onHashtagClicked(hashtag) }

        setupHighlightedHashtags()
    }

    fun hashtabModel(): HashtabModel = viewModel

    /**
     * A tapped hashtag opens search in this space with the hashtag as the query.
     */
    private fun onHashtagClicked(hashtag: String) {
        // The search is scoped to the space's id, with the tapped hashtag as the query.
        SearchFragment.create(viewModel.space.id, hashtag).show()
    }

    private fun setupHighlightedHashtags() {
        val highlightedHashtagsModel = viewModel.highlightedHashtagsModel
        // The adapter pulls its items from the view model's paged hashtag source, scoped to the
        // fragment's lifecycleScope.
        highlightedHashtagsModel.adapter = ComponentAdapter.create(
            lifecycleScope,
            viewModel.highlightedHashtags,
            requireContext()
        ).apply {
            registerComponentBinder(object :
                ComponentBinder<HighlightedHashtagData, HashtagListItemComponent> {
                override fun canBind(data: HighlightedHashtagData): Boolean {
                    // Data for which isNotEmpty is false is not bound by this binder.
                    return data.isNotEmpty()
                }

                override fun createComponent(): HashtagListItemComponent {
                    return HashtagListItemComponent(HashtagListItemModel())
                }

                override fun populateComponent(
                    component: HashtagListItemComponent,
                    data: HighlightedHashtagData
                ) {
                    component.withVerticalMarginRes(R.dimen.list_item_separator_distance_for_global_search)

                    // The text, style and click handler are written on every populate call, so
                    // each call fully overwrites these fields.
                    component.model.apply {
                        hashtagText = data.text
                        style = DefaultHashtagListItemStyle()
                        onHashtagListItemClickedHandler = viewModel.hashtagSelectedHandler
                    }
                }
            })
        }
        highlightedHashtagsModel.layoutManager = LinearLayoutManager(viewContext)
        // This is the centred, tertiary-coloured text given to the recycler model as its
        // empty-state component.
        highlightedHashtagsModel.emptyStateComponent = TextComponent(
            TextModel().apply {
                text = MNString.fromStringRes(R.string.no_highlighted_hashtags_found)
                styleResourceId = R.style.MNText_L1_Regular
                color = MNColor.textTertiaryColor
                horizontalAnchor = HorizontalAlignment.CENTER
            }
        )

        // The recycler model is fully configured before it is wrapped and added as the page body.
        addBodyComponent(RecyclerComponent(highlightedHashtagsModel))
    }

    companion object {
        const val ARGUMENT_SPACE = "space"

        /**
         * This is the shown way to put the space under ARGUMENT_SPACE, where the view model
         * factory reads it back.
         */
        fun forSpace(space: OwnableSpace): HashtabFragment {
            return HashtabFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGUMENT_SPACE, space)
                }
            }
        }
    }

}
