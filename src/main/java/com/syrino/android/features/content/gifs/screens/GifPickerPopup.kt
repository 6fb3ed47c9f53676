/*
 * Shows a popup fragment for searching and picking GIFs. A title, a search bar and a divider form
 * the header, and a two-column staggered grid bound to the shared Gifs list forms the body. Each
 * search term from the bar resets Gifs through setSearchTerm. Each grid cell is a
 * GifPickerItemComponent whose click goes to a SwitchCallback. Both back paths send an abandon
 * event only when the draft named in the arguments exists and has no uploaded asset. create() must
 * be used, because the draft key and the analytics context are read from the arguments.
 */
package com.syrino.android.features.content.gifs.screens

import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.gifs.data.Gif
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.content.gifs.decorations.GifPickerDecoration
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import app.actions2.SwitchCallback

class GifPickerPopup : FullComponentFragment(),
        OnFragmentBackListener,
        DisableSpaceContext {

    companion object {
        @JvmStatic
        fun create(
            draftRepositoryKey: String,
            analyticsContext: AnalyticsContext
        ): GifPickerPopup {
            val popup = GifPickerPopup()
            // A freshly constructed fragment has no arguments, so a new Bundle is normally used
            // here.
            val arguments = popup.arguments ?: Bundle()
            mapOf<String, Any>(
                "draft_repo_key" to draftRepositoryKey,
                "analytics_context" to analyticsContext
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val searchBarComponent = SearchBarComponent(SearchBarModel())
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    /**
     * Two columns stacked vertically; a cell's height follows its own content rather than a shared
     * row height.
     */
    private val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    lateinit var adapter: LegacyComponentAdapter<Gif>

    /**
     * Marked full-span, so a view using these params stretches across both columns instead of
     * taking one.
     */
    private val fullSpanParams = (layoutManager.generateDefaultLayoutParams() as StaggeredGridLayoutManager.LayoutParams)
        .also { it.isFullSpan = true }

    /**
     * Cleared by both post-fetch handlers registered in onSetupComponents.
     */
    var pendingLoad = false

    override fun canBodyScroll(): Boolean = false
    /**
     * Up and down scrolling are reported from the recycler (1 checks downward, -1 upward), since
     * the body itself never scrolls; super decides only when the recycler cannot move.
     */
    override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()
    override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()
    override fun shouldHandleBackPressed(): Boolean = true
    override fun onBack(onContinueBack: MNAction?) {
        // With no key argument an empty key is looked up, and a null draft sends no event; the
        // back press continues either way.
        val draft = DraftRepository.get(getArgumentSafe("draft_repo_key", String.empty()))
        when {
            draft != null && draft.hasUploadedAsset.not() -> {
                LegacyAnalytics.sendEvent(
                    "abandon gif_picker",
                    "close",
                    "gif_picker",
                    analyticsContext.screenName
                )
            }

        }
        MNCallback.safeInvoke(onContinueBack)
    }

    /**
     * Lazy, so the arguments are read on first use after create() has set them; requireArguments
     * throws if there are none.
     */
    private val analyticsContext: AnalyticsContext by lazy {
        requireArguments().getSerializable("analytics_context") as AnalyticsContext
    }

    override fun handleOnBackPressed() {
        val draft = DraftRepository.get(getArgumentSafe("draft_repo_key", String.empty()))
        when {
            draft != null && draft.hasUploadedAsset.not() -> {
                LegacyAnalytics.sendEvent(
                    "abandon gif_picker",
                    "close",
                    "gif_picker",
                    analyticsContext.screenName
                )
            }

        }
        // Back handling is switched off while the press is re-dispatched, so the dispatcher passes
        // it on instead of routing it back here in a loop. It is switched on again so the next
        // press is handled.
        setBackPressedCallbackEnabled(false)
        activity?.onBackPressedDispatcher?.onBackPressed()
        setBackPressedCallbackEnabled(true)
    }

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents() {
        // Every setup resets the shared Gifs state, so results and the term from an earlier
        // session are dropped.
        Gifs.setSearchTerm(String.empty())

        setBackgroundColor(resolveColor(R.color.white))

        titleComponent.also {
            val model = it.model!!
            model.setTitle(2131952519)
            model.setColorStyle(TitleColorStyle.DEFAULT)
            model.setCornerStyle(TitleCornerStyle.SQUARE_TOP)
            model.toggleBottomDivider(false)
            model.markDirty()
            it.attachToFragment(this)
        }

        searchBarComponent.also {
            val model = it.model
            model.showBackArrow = false
            model.showWithFocus = true
            // Each new term clears the list and notifies observers through Gifs.setSearchTerm.
            model.onNewSearchTermListener = MNAction { Gifs.setSearchTerm(model.searchTerm) }
            // The hint is a string resource formatted with the GIF provider name from AppConfig.
            model.searchHint = MNString.fromStringRes(2131953985, AppConfig.getGifProviderName())
            addHeaderComponent(it)
        }

        addHeaderComponent(DividerComponent.separator(MNColor.borderColor, true))

        // This local val shadows the lateinit property, which is only assigned further down;
        // reading this.adapter before then throws UninitializedPropertyAccessException.
        val adapter = LegacyComponentAdapter.create(
            this,
            Gifs,
            requireContext(),
            fullSpanParams
        )
        // Pairs the adapter with Gifs, whose notifyChange fires on each search-term reset.
        addObservable(Gifs, adapter)
        adapter.injectedLayoutParams = fullSpanParams
        // The footer is one centered line of text inside a container with large margins.
        adapter.footer = ContainerComponent.create().also {
            it.addChild(TextComponent(TextModel().also {
                it.text = MNString.fromStringRes(2131952518)
                it.styleResourceId = R.style.Theme_MightyNetworks_TextMediumXSmall
                it.color = MNColor.textPrimaryColor
                it.horizontalAnchor = HorizontalAlignment.CENTER
            }).withMarginsRes(
                null,
                null,
                R.dimen.default_margin_large,
                R.dimen.default_margin_large
            ))
        }

        // canBind accepts every Gif, so this single binder builds every data row.
        adapter.registerComponentBinder(object: ComponentBinder<Gif, GifPickerItemComponent> {

            override fun canBind(data: Gif): Boolean = true

            override fun createComponent(): GifPickerItemComponent {
                return GifPickerItemComponent(GifPickerItemModel())
            }

            override fun populateComponent(component: GifPickerItemComponent, data: Gif) {
                component.model.also { model ->
                    model.gif = Gif.create(data.gifData)
                    // The cell's analytics reuse the popup's screen name.
                    model.analyticsContext.setScreenName(analyticsContext.screenName)
                    // SwitchCallback's GIF branch uploads the picked GIF into the draft, then closes the picker.
                    model.setOnClickHandler(SwitchCallback(this@GifPickerPopup, model, 29, component))
                    model.markDirty()
                }
            }

            override fun toString() = "Gif Picker Item"
        })

        // pendingLoad is cleared whether a fetch succeeds or fails, so one failure does not block
        // later loads.
        adapter.setPostFetchEventHandlers(
            { pendingLoad = false },
            { pendingLoad = false }
        )

        this.adapter = adapter

        recyclerComponent.also {
            // Any scroll turns off the refresh indicator.
            it.model.setOnStartScroll { _ ->
                it.toggleRecyclerRefreshing(false)
            }
            it.model.adapter = this.adapter
            it.model.alignEmptyStateComponentToParentTop()
            // Shown when the list has no items; placed at the top of the recycler rather than
            // centered.
            it.model.emptyStateComponent = TextComponent(TextModel().also {
                it.text = MNString.fromStringRes(2131953654)
                it.styleResourceId = R.style.Theme_MightyNetworks_TextMediumXSmall
                it.color = MNColor.textPrimaryColor
                it.horizontalAnchor = HorizontalAlignment.CENTER
            }).withTopMarginRes(R.dimen.default_margin_half)
            it.model.alignEmptyStateComponentToParentTop()

            // Fills the parent height, turns off swipe-to-refresh because paging only moves
            // forward, and uses the two-column staggered manager.
            it.model.setMatchParentHeight()
            it.model.isSwipeToRefreshEnabled = false
            it.model.layoutManager = layoutManager

            it.withHorizontalMarginsRes(2131166255)
            // The horizontal margin and the item decoration set the grid's outer spacing.
            it.model.itemDecorator = GifPickerDecoration()

            addBodyComponent(it)
        }
    }
}
