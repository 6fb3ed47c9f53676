/*
 * Each call to invoke builds a fresh component. The index fixed at construction decides the
 * branch, so one factory always yields the same kind of component. The results and hashtag
 * branches write an adapter and layout manager into a model owned by the fragment's view model,
 * then wrap that model in a RecyclerComponent. Calling invoke again therefore replaces the adapter
 * on that shared model. The header branch only builds new components and writes no fragment state.
 */
package app.search

import app.adapters.TaggedDispatcher
import app.handlers.ResultConsumer
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.screens.HashtagSuggestionBinder
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.screens.SearchResultAppLinkBinder
import com.syrino.android.features.search.screens.SearchResultSpacePageBinder
import com.syrino.android.features.search.screens.SearchResultSegmentBinder
import com.syrino.android.features.search.screens.SearchResultArticleBinder
import com.syrino.android.features.search.screens.SearchResultCommentBinder
import com.syrino.android.features.search.screens.SearchResultEventBinder
import com.syrino.android.features.search.screens.SearchResultEventPageBinder
import com.syrino.android.features.search.screens.SearchResultPollBinder
import com.syrino.android.features.search.screens.SearchResultSimplePostBinder
import com.syrino.android.features.search.screens.SearchResultMemberBinder
import com.syrino.android.features.search.screens.SearchResultSolmeBexBinder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.IconGroupModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

// Builds a search screen component: 0 = initial-state header, 1 = search results list,
// anything else = hashtag suggestions list.
class SearchComponentFactory(
    private val fragment: SearchFragment,
    private val index: Int,
) : () -> Any {
    /**
     * Any index other than 0 or 1, including negative values, falls into the hashtag branch.
     */
    override fun invoke(): Any {
        when (index) {
            0 -> {
                // Margins and bottom padding come from dimension resources on the component.
                // Background colour and corner radius are then set on its model.
                val container = ContainerComponent(ContainerModel())
                    .setStyle(ContainerComponent.Style.CUSTOM)
                    .withMarginsRes(2131166266)
                    .withBottomPaddingRes(2131166324)
                container.model.setCustomBackgroundColor(MNColor.fillSecondaryColor)
                container.model.setCornerRadius(2131167093)
                val iconModel = IconGroupModel()
                iconModel.setIconGravity(Gravity.CENTER)
                iconModel.addIconResId(2131232064)
                val iconComponent = IconGroupComponent(iconModel)
                iconComponent.setSize(IconGroupComponent.Size.SIZE_32)
                iconComponent.setColor(IconGroupComponent.Color.DEFAULT)
                iconComponent.withBottomMarginRes(2131166277)
                iconComponent.withTopPaddingRes(2131166368)
                // Children are added icon first, then text, which fixes their order in the
                // container.
                container.addChild(iconComponent)
                val textModel = TextModel()
                textModel.text = MNString.fromStringRes(2131953986)
                textModel.styleResourceId = 2132017809
                textModel.color = MNColor.textPrimaryColor
                textModel.horizontalAnchor = HorizontalAlignment.CENTER
                val textComponent = TextComponent(textModel)
                textComponent.withHorizontalMarginsRes(2131166659)
                textComponent.withBottomMarginRes(2131166211)
                container.addChild(textComponent)
                return container
            }
            1 -> {
                // Because this model lives in the fragment's view model, the adapter and layout
                // manager set below stay on it beyond this component.
                val searchResultsModel = fragment.viewModel.searchResultsModel
                // This branch uses the legacy adapter, created from the fragment, SearchResults
                // and the fragment's view context.
                val adapter = LegacyComponentAdapter.create(fragment, SearchResults, fragment.viewContext)
                // Binders are registered in a fixed sequence; only SearchResultMemberBinder needs the
                // fragment.
                adapter.registerComponentBinder(SearchResultAppLinkBinder())
                adapter.registerComponentBinder(SearchResultArticleBinder())
                adapter.registerComponentBinder(SearchResultCommentBinder())
                adapter.registerComponentBinder(SearchResultEventBinder())
                adapter.registerComponentBinder(SearchResultEventPageBinder())
                adapter.registerComponentBinder(SearchResultPollBinder())
                adapter.registerComponentBinder(SearchResultSimplePostBinder())
                adapter.registerComponentBinder(SearchResultMemberBinder(fragment))
                adapter.registerComponentBinder(SearchResultSolmeBexBinder())
                adapter.registerComponentBinder(SearchResultSpacePageBinder())
                adapter.registerComponentBinder(SearchResultSegmentBinder())
                // The adapter is attached to the model only after every binder has been
                // registered.
                searchResultsModel.adapter = adapter
                searchResultsModel.layoutManager = LinearLayoutManager(fragment.viewContext)
                val textModel = TextModel()
                textModel.text = MNString.fromStringRes(2131953654)
                textModel.color = MNColor.textPrimaryColor
                textModel.styleResourceId = 2132017809
                textModel.horizontalAnchor = HorizontalAlignment.CENTER
                // Stored as the model's empty-state component. It has the same text style, colour
                // and centring as the header text, plus a top margin.
                val emptyStateComponent = TextComponent(textModel)
                emptyStateComponent.withTopMarginRes(2131166277)
                searchResultsModel.emptyStateComponent = emptyStateComponent
                return RecyclerComponent(searchResultsModel)
            }
            else -> {
                // Unlike the results branch, this uses ComponentAdapter with the fragment's
                // lifecycle scope, its highlighted hashtags and requireContext. requireContext
                // throws if the fragment is not attached to a context.
                val hashtagSuggestionsModel = fragment.viewModel.hashtagSuggestionsModel
                val lifecycleScope = fragment.lifecycleScope
                val highlightedHashtags = fragment.viewModel.highlightedHashtags
                val context = fragment.requireContext()
                val adapter = ComponentAdapter.create(lifecycleScope, highlightedHashtags, context)
                // The post-fetch handlers are a TaggedDispatcher on the fragment built with 15 and
                // a ResultConsumer built with 1, both passed unchanged.
                adapter.setConditionalPostFetchEventHandlers(TaggedDispatcher(fragment, 15), ResultConsumer(1))
                val header = adapter.header
                // The fragment's initial-state header goes into the adapter's header rather than
                // being registered as a row.
                header.addChild(fragment.initialStateHeader)
                // HashtagSuggestionBinder is the only binder registered here, and like the member
                // binder it takes the fragment.
                adapter.registerComponentBinder(HashtagSuggestionBinder(fragment))
                hashtagSuggestionsModel.adapter = adapter
                // The layout manager uses the fragment's view context, while the adapter above was
                // given requireContext.
                hashtagSuggestionsModel.layoutManager = LinearLayoutManager(fragment.viewContext)
                return RecyclerComponent(hashtagSuggestionsModel)
            }
        }
    }
}
