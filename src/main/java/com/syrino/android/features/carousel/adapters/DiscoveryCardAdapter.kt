/*
 * Drives a horizontal RecyclerView of discovery cards built from search results. A constructor or
 * updateModels stores the discovery, keeps only result types that have a card, and records whether
 * the first kept result carries a network. getItemCount and getItemViewType derive the list from
 * that state, adding one trailing "see more" or "create network" slot when the discovery reports
 * more. onCreateViewHolder builds a holder for each CardType ordinal, and onBindViewHolder hands
 * it to a per-type populator that receives this adapter, so populators can call triggerReRender.
 * Bundle cards are bound inline: their holder fetches the full bundle behind a loading dialog
 * before starting a purchase flow or a plan-about screen.
 */
package com.syrino.android.features.carousel.adapters

import com.syrino.android.app.callbacks.MNConsumer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setHorizontalMarginRes
import com.syrino.android.extensions.setVerticalMargin
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.carousel.populators.DiscoveryCardArticlePopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardEventPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardSolmeBexPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardGenericSeeMorePopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardNetworkCreatePopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardPollPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardPostPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardSuggestionPopulator
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.adapters.holders.MNViewHolder
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.AsyncImageView
import com.syrino.android.ui.views.AsyncRoundedImageView
import com.syrino.android.ui.views.AsyncShapeableImageView
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.DateTileView
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData
import timber.log.Timber

/**
 * The adapter shows nothing until a discovery is set, because getItemCount returns 0 while
 * discovery is null; the card and search-result constructors set it, and so does updateModels.
 */
class DiscoveryCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Holds the filtered search results; adapter position i maps to models[i], except for the
     * optional trailing slot, which has no model.
     */
    private val models = ArrayList<SearchResultData>()
    /**
     * Replaced only by the OwnableSpace constructor; the other constructors keep the
     * Network.intermediate(true) default.
     */
    var space: OwnableSpace = Network.intermediate(true)
    /**
     * A dimension resource id, not a pixel value. It becomes the outer margin of the first and
     * last items and the horizontal margin of the create-network card.
     */
    var sideMarginsRes : Int = R.dimen.space_2x
    /**
     * Chooses what fills the trailing slot when more results exist: the create-network card if
     * true, the see-more card if false.
     */
    private var hasNetwork : Boolean = false
    private var reRenderCallback: MNAction? = null
    /**
     * May be null. The post, poll, event, suggestion and flex-space cases skip populating while it
     * is null, but the see-more, create-network and article populators receive it as it is.
     */
    private var fragment: MBFragment? = null
    /**
     * Null means an empty list; otherwise its hasMore() decides whether the extra trailing slot
     * exists.
     */
    private var discovery: BaseDiscovery? = null

    /** Receives taps on suggestion cards; while null, those taps do nothing. */
    var mSuggestionHandler: SuggestionHandler? = null

    /**
     * A single-method interface, so a Kotlin lambda can be assigned to mSuggestionHandler.
     */
    fun interface SuggestionHandler
    {
        fun onSuggestionClick(suggestion: SuggestionData)
    }

    /**
     * Leaves discovery null, so the adapter reports zero items until updateModels is called.
     */
    constructor(ownableSpace: OwnableSpace)
    {
        space = ownableSpace
    }

    /**
     * Takes both the discovery and its items from the card's first prompt.
     */
    constructor(card: DiscoveryCard)
    {
        updateModels(card)
    }

    /**
     * Besides updateFragment, this is the only place fragment is set, so cards needing a fragment
     * bind only when the adapter was built this way or given one later.
     */
    constructor(mnFragment: MBFragment, baseDiscovery: BaseDiscovery, searchResults: List<SearchResultData>)
    {
        fragment = mnFragment
        discovery = baseDiscovery
        // Filtering must come before the network check, because the flag is computed from the
        // already-filtered models.
        filterModels(searchResults)
        updateNetworkFlag(models)
    }

    /**
     * Replaces the whole model list with the first prompt's items. RecyclerView is not notified
     * here.
     */
    fun updateModels(card: DiscoveryCard)
    {
        val promptData = card.firstPrompt
        discovery = promptData
        filterModels(promptData.promptItems)
        updateNetworkFlag(models)
    }

    /**
     * Same as the card overload, but the caller supplies the discovery and its results separately.
     */
    fun updateModels(baseDiscovery: BaseDiscovery, searchResults: List<SearchResultData>)
    {
        discovery = baseDiscovery
        filterModels(searchResults)
        updateNetworkFlag(models)
    }

    /**
     * Sets horizontal margins from position and clears the vertical ones. Every item gets space_2x
     * on the left and space on the right, except that the first item's left margin and the last
     * item's right margin become sideMarginsRes.
     */
    private fun applyItemMargins(holder: RecyclerView.ViewHolder, position: Int)
    {
        // The cast relies on RecyclerView having attached its own LayoutParams to each item view.
        // Assigning the params back afterwards makes the new margins take effect.
        val params : ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // These are resource ids; resolveDimen converts them to pixels below.
        var leftMargin : Int = R.dimen.space_2x
        var rightMargin : Int = R.dimen.space
        if (position == 0){
            leftMargin = sideMarginsRes
        }
        // itemCount includes the trailing slot. For example, with 2 models and hasMore() true,
        // itemCount is 3, so model position 1 keeps the plain space right margin.
        if (position == itemCount - 1){
            rightMargin = sideMarginsRes
        }
        params.setMargins(
                holder.itemView.resolveDimen(leftMargin),
                0,
                holder.itemView.resolveDimen(rightMargin),
                0
        )
        holder.itemView.layoutParams = params
    }

    /**
     * Clears, then refills models in input order; duplicates are kept, and empty input leaves the
     * list empty. Results of any other type are dropped, so no card is made for them.
     */
    private fun filterModels(searchResults: List<SearchResultData>)
    {
        models.clear()
        val filered: MutableList<SearchResultData> = ArrayList()
        for (result in searchResults)
        {
            // Only result types that have a card are kept
            when (result.type){
                30,
                33,
                36,
                21,
                35,
                32,
                51,
                50,
                34,
                31 -> filered.add(result)
            }
        }
        models.addAll(filered)
    }

    /**
     * False for null or empty input. Otherwise only the first element's network decides the flag.
     */
    private fun updateNetworkFlag(searchResults: List<SearchResultData>?) {
        hasNetwork = searchResults?.isNotEmpty() == true && searchResults[0].network.isNotEmpty()
    }

    /**
     * For example, 4 models with hasMore() true give 5 items; with hasMore() false they give 4; a
     * null discovery gives 0.
     */
    override fun getItemCount() : Int {
        return when {
            discovery == null -> 0
            discovery!!.hasMore() -> models.size + 1
            else -> models.size
        }
    }

    /**
     * Returns a CardType ordinal. onCreateViewHolder and onBindViewHolder turn it back through
     * CardType.entries, so all three must agree on the same enum.
     */
    override fun getItemViewType(position: Int) : Int
    {
        return when {
            // The trailing-slot check comes first, so models is not indexed at position
            // models.size, which would be out of range.
            discovery != null && discovery!!.hasMore() && position == itemCount - 1 -> when {
                hasNetwork -> CardType.CREATE_NETWORK
                else -> CardType.SEE_MORE
            }

            else -> when(models[position].type){
                20 -> CardType.NETWORK
                30 -> CardType.POST
                31 -> CardType.POLL
                32, 35 -> CardType.ARTICLE
                33, 36 -> CardType.EVENT
                50 -> CardType.BUNDLE
                51 -> CardType.EXTERNAL_BUNDLE
                34 -> CardType.SUGGESTION
                21 -> CardType.FLEX_SPACE
                else -> CardType.IGNORE
            }
        }.ordinal
    }

    /**
     * Works out the card type again from position, and casts the holder to the class
     * onCreateViewHolder built for that same ordinal.
     */
    override fun onBindViewHolder(holderParams: RecyclerView.ViewHolder, position: Int)
    {
        when(CardType.entries[getItemViewType(position)])
        {
            CardType.SEE_MORE ->
            {
                // Receives the discovery's more link, which is null only when discovery is null.
                DiscoveryCardGenericSeeMorePopulator(this, fragment, holderParams as GenericSeeMoreViewHolder)
                        .populate(discovery?.getMoreLink())
            }

            CardType.CREATE_NETWORK ->
            {
                // The create-network card skips applyItemMargins and instead gets equal side
                // margins on both sides and no vertical margin.
                holderParams.itemView.setHorizontalMarginRes(sideMarginsRes)
                holderParams.itemView.setVerticalMargin(0)
                DiscoveryCardNetworkCreatePopulator(this, fragment, holderParams as NetworkCreateViewHolder).populate()
            }

            CardType.NETWORK ->
            {
                // Nothing is bound for this type; it is only reported to the server log and
                // Timber.
                Log.toServer(Log.Label.NETWORK_DISCOVERY_NOT_IMPLEMENTED, "Not implemented yet.")
                Timber.e("Attempted to bind a view holder for an unknown card type: %s", CardType.NETWORK)
            }

            CardType.POST ->
            {
                applyItemMargins(holderParams, position)
                // The raw post data is wrapped in a Post before being passed on; the poll, article
                // and event cases do the same.
                if (fragment != null) DiscoveryCardPostPopulator(this, fragment!!, holderParams as PostViewHolder)
                        .populate(Post(models[position].post))
            }

            CardType.POLL ->
            {
                applyItemMargins(holderParams, position)
                if (fragment != null) DiscoveryCardPollPopulator(this, fragment!!, holderParams as PollViewHolder)
                        .populate(Post(models[position].post))
            }

            CardType.ARTICLE ->
            {
                applyItemMargins(holderParams, position)
                DiscoveryCardArticlePopulator(this, fragment, holderParams as ArticleViewHolder)
                        .populate(Post(models[position].post))
            }

            CardType.EVENT ->
            {
                applyItemMargins(holderParams, position)
                if (fragment != null) DiscoveryCardEventPopulator(this, fragment!!, holderParams as EventViewHolder)
                        .populate(Post(models[position].post))
            }

            CardType.BUNDLE,
            CardType.EXTERNAL_BUNDLE ->
            {
                applyItemMargins(holderParams, position)
                // This is the thin bundle from the search result; the click handlers fetch the
                // full bundle before acting on it.
                val bundle = models[position].bundle
                val plan = bundle.suggestedPlan

                val bundleHolder = holderParams as BundleViewHolder
                val model = bundleHolder.component.model
                // The theme context is always Network.intermediate(true), whatever the adapter's
                // space is.
                model.setThemeContext(Network.intermediate(true))
                model.populateFromBundle(bundle)

                // The more-details action is wired only for paid plans; the primary button and the
                // card tap below are wired every time.
                if (plan.isPaid()) model.moreDetailsButtonClickListener = MNConsumer { bundleHolder.onCardClickListener(bundle) }

                model.primaryButtonClickListener = MNConsumer { bundleHolder.onButtonClickListener(bundle, plan) }
                model.setOnClickHandler { bundleHolder.onCardClickListener(bundle) }
                // Called after every field is set, so the component redraws with the new bundle.
                model.markDirty()

                // Analytics are attached only while external onboarding is active. The card tap
                // and the more-details button share one event keyed by bundle id.
                if (ExternalOnboarding.isActive) {
                    val moreDetailsClickAnalytics = ClickAnalyticsEventModel(
                        clickEvent = ClickEvent.SELECT_BUNDLE,
                        clickSource = ObjectType.MEMBER_FUNNEL,
                        objectType = ObjectType.FINANCE_PAYMENTS_BUNDLE,
                        objectId = bundle.id.toString()
                    )

                    if (Network.hasIntermediate()) {
                        moreDetailsClickAnalytics.withUuidAndIntermediateNetworkVisitorId()
                    }

                    model.clickAnalyticsEventModel = moreDetailsClickAnalytics
                    model.moreDetailsButtonClickAnalyticModel = moreDetailsClickAnalytics

                    // The primary button reports a separate plan-selection event keyed by plan id.
                    val planClickAnalytics = ClickAnalyticsEventModel(
                        clickEvent = ClickEvent.SELECT_PLAN,
                        clickSource = ObjectType.MEMBER_FUNNEL,
                        objectType = ObjectType.FINANCE_PAYMENTS_PLAN,
                        objectId = plan.id.toString()
                    )

                    if (Network.hasIntermediate()) {
                        planClickAnalytics.withUuidAndIntermediateNetworkVisitorId()
                    }

                    model.primaryButtonClickAnalyticModel = planClickAnalytics
                }
            }

            CardType.SUGGESTION ->
            {
                applyItemMargins(holderParams, position)
                if (fragment != null) DiscoveryCardSuggestionPopulator(this, fragment!!, holderParams as SuggestionViewHolder)
                        .populate(models[position].suggestion)
            }

            CardType.FLEX_SPACE ->
            {
                // Converts the result to a space; only a SolmeBex result is shown as a card.
                val solmeBex = models[position].toSpace()
                // Nothing is bound, and margins are left as they were, when the result does not
                // convert to a SolmeBex.
                if (solmeBex is SolmeBex) {
                    applyItemMargins(holderParams, position)
                    if (fragment != null) DiscoveryCardSolmeBexPopulator(this, fragment!!, holderParams as SolmeBexViewHolder)
                        .populate(solmeBex)
                }
            }

            CardType.IGNORE -> { /* Should never get hit. */ }
        }
    }

    /**
     * cardType is an ordinal from getItemViewType. Bundle holders are built from a
     * BundleCardComponent created in code; every other card inflates a layout without attaching it
     * to parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, cardType: Int) : RecyclerView.ViewHolder
    {
        return when (CardType.entries[cardType]) {
            CardType.SEE_MORE -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_discovery_more, parent, false)
                GenericSeeMoreViewHolder(v)
            }

            CardType.CREATE_NETWORK -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_discovery_more_add, parent, false)
                NetworkCreateViewHolder(v)
            }

            CardType.NETWORK -> {
                Log.toServer(Log.Label.NETWORK_DISCOVERY_NOT_IMPLEMENTED, "Not implemented yet.")
                Timber.e("Attempted to create a view holder for an unknown card type: %s", cardType)
                MNViewHolder(parent)
            }

            CardType.POST -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_discovery_post, parent, false)
                PostViewHolder(v)
            }

            CardType.POLL -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_discovery_poll, parent, false)
                PollViewHolder(v)
            }

            CardType.ARTICLE -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_discovery_article, parent, false)
                ArticleViewHolder(v)
            }

            CardType.EVENT -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_discovery_big_event, parent, false)
                EventViewHolder(v)
            }

            CardType.BUNDLE, CardType.EXTERNAL_BUNDLE -> {
                val component = BundleCardComponent(BundleCardModel())
                component.createView(LayoutInflater.from(parent.context), parent)
                BundleViewHolder(component)
            }

            CardType.SUGGESTION -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_discovery_space_suggestion, parent, false)
                SuggestionViewHolder(v)
            }

            CardType.FLEX_SPACE -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_discovery_flex_space, parent, false)
                SolmeBexViewHolder(v)
            }

            else -> {
                // Reached for IGNORE; a plain MNViewHolder is returned so RecyclerView still gets
                // a holder.
                Timber.e("Attempted to create a view holder for an unknown card type: %s", cardType)
                MNViewHolder(parent)
            }
        }
    }

    /**
     * Removes from models only: later positions shift down by one, and hasNetwork is not
     * recomputed. An index outside the list throws from ArrayList.removeAt.
     */
    fun removeItem(position: Int)
    {
        models.removeAt(position)
    }

    /**
     * Passing null clears the callback, after which triggerReRender does nothing.
     */
    fun setOnReRenderCallback(callback: MNAction?)
    {
        reRenderCallback = callback
    }

    /**
     * The JVM name avoids a clash with the setter that the public var sideMarginsRes already
     * generates, so Java callers see this method as updateSideMarginsRes.
     */
    @JvmName("updateSideMarginsRes")
    fun setSideMarginsRes(sideMarginsRes: Int)
    {
        this.sideMarginsRes = sideMarginsRes
    }

    /**
     * Called by the bundle holder after a successful plan-about, and by populators that receive
     * this adapter. Invocation goes through MNCallback.safeInvoke, so a null callback is passed to
     * it as is.
     */
    fun triggerReRender()
    {
        MNCallback.safeInvoke(reRenderCallback)
    }

    /**
     * Only cards bound after this call see the new fragment.
     */
    fun updateFragment(mbFragment: MBFragment)
    {
        fragment = mbFragment
    }

    /**
     * An inner class so its click handlers can reach the adapter's triggerReRender. Clicks first
     * fetch the full bundle with a loading dialog showing, and the chosen path then closes the
     * dialog or passes a close callback on.
     */
    inner class BundleViewHolder(component: BundleCardComponent) : ComponentViewHolder<BundleCardComponent>(component) {

        private fun closeLoadingDialog() {
            LoadingDialog.close()
        }

        /**
         * A single-plan bundle with an unpaid plan goes straight to joining; every other bundle
         * goes to the plan-about screen. With an external-onboarding strategy, the navigator gets
         * the action and the dialog-closing callback; otherwise the dialog is closed and
         * PaymentController runs on the bundle's first plan, invoking action when processing
         * completes.
         */
        fun startPurchaseFlow(bundle: BundleData, plan: PlanData, action: MNAction) {
            if (bundle.isSinglePlan && plan.isNotPaid()) {
                if (ExternalOnboarding.navigator.hasStrategy()) {
                    ExternalOnboarding.navigator.beginOrContinuePlanSelection(
                        bundle,
                        plan,
                        { MNCallback.safeInvoke(action) },
                        { LoadingDialog.close() }
                    )
                } else {
                    closeLoadingDialog()
                    PaymentController.beginPaymentFlow(
                        component,
                        MBApplication.scope,
                        bundle,
                        bundle.firstPlan,
                        onProcessingComplete = { MNCallback.safeInvoke(action) }
                    )
                }
            } else {
                showPlanAbout(bundle)
            }
        }

        /**
         * On a successful fetch, the purchase flow's completion triggers a re-render. A failed
         * fetch only closes the dialog.
         */
        fun onButtonClickListener(bundleThin: BundleThinData, plan: PlanData) {
            LoadingDialog.showDark()

            PaymentUtils.fetchFullBundle(
                bundleThin,
                onSuccess = { bundle -> startPurchaseFlow(bundle, plan) { triggerReRender() } },
                onError = { closeLoadingDialog() }
            )
        }

        /**
         * Card taps always lead to the plan-about screen, never straight into the purchase flow.
         */
        fun onCardClickListener(bundleThin: BundleThinData) {
            LoadingDialog.showDark()

            PaymentUtils.fetchFullBundle(
                bundleThin,
                onSuccess = { bundle -> showPlanAbout(bundle) },
                onError = { closeLoadingDialog() }
            )
        }

        /**
         * A token-gated first plan closes the dialog and shows a warning toast. Otherwise the
         * external-onboarding navigator, if it has a strategy, launches plan-about with a callback
         * that closes the dialog; without one, the dialog is closed and PlanAboutLauncher opens
         * it, re-rendering on success and repopulating this card on dismiss.
         */
        fun showPlanAbout(bundle: BundleData) {
            // Token-gated plans can't be joined from here
            if (bundle.firstPlan.isTokenGated()) {
                closeLoadingDialog()
                ToastUtil.showWarning(MNString.fromStringRes(2131953779))
            } else {
                if (ExternalOnboarding.navigator.hasStrategy()) {
                    ExternalOnboarding.navigator.launchPlanAbout(
                        { closeLoadingDialog() },
                        bundle
                    )
                } else {
                    closeLoadingDialog()
                    PlanAboutLauncher
                        .forBundle(bundle)
                        .withSuccessHandler { triggerReRender() }
                        .withDismissHandler { populateCard(bundle) }
                        .go()
                }
            }
        }

        /**
         * Rebinds the component from the bundle, marks it dirty with true, and calls
         * AnimationHelper.applySunkEdge on the item view with false.
         */
        fun populateCard(model: BundleThinData) {
            component.model.populateFromBundle(model)
            component.model.markDirty(true)
            AnimationHelper.applySunkEdge(itemView, false)
        }
    }

    /**
     * The field is bound by the MNViewHolder base, which is also what the populators receive.
     */
    inner class GenericSeeMoreViewHolder internal constructor(view: View) : MNViewHolder(view)
    {
        @BindView(2131362877) lateinit var moreLayout: LinearLayout
    }

    inner class NetworkCreateViewHolder internal constructor(view: View) : MNViewHolder(view)
    {
        @BindView(2131362290) lateinit var discoveryMoreLayout: RelativeLayout
        @BindView(2131362289) lateinit var discoveryMoreTextView: CustomTextView
        @BindView(2131361903) lateinit var discoveryAddImageView: ImageView

        init
        {
            discoveryAddImageView.paint(2131099949)
        }
    }

    /**
     * An open base for the flex-space, post, poll and article holders, which all share the
     * bottom_view DiscoveryBottomView.
     */
    open inner class BottomViewHolder internal constructor(view: View) : MNViewHolder(view)
    {
        @BindView(R.id.bottom_view) lateinit var bottomView: DiscoveryBottomView
    }

    inner class SolmeBexViewHolder internal constructor(view: View) : BottomViewHolder(view)
    {
        @BindView(R.id.card_layout) lateinit var cardLayout: RelativeLayout
        @BindView(R.id.privacy_badge) lateinit var privacyBadge: BadgeView
        @BindView(R.id.logo) lateinit var logo: AsyncShapeableImageView
        @BindView(R.id.super_title_text_view) lateinit var superTitleTextView: CustomTextView
        @BindView(R.id.title_text_view) lateinit var titleTextView: CustomTextView
        @BindView(R.id.subtitle_text_view) lateinit var subtitleTextView: CustomTextView
    }

    inner class PostViewHolder internal constructor(view: View) : BottomViewHolder(view)
    {
        @BindView(R.id.post_layout) lateinit var postLayout: RelativeLayout
        @BindView(R.id.post_text_view) lateinit var postTextView: CustomTextView
        @BindView(R.id.post_name_text_view) lateinit var postNameTextView: CustomTextView
        @BindView(R.id.post_avatar_image_view) lateinit var postAvatarImageView: AsyncShapeableImageView
        @BindView(R.id.post_main_image_view) lateinit var postMainImageView: AsyncRoundedImageView
        @BindView(R.id.post_link_layout) lateinit var postLinkLayout: RelativeLayout
        @BindView(R.id.post_link_image_view) lateinit var postLinkImageView: AsyncRoundedImageView
        @BindView(R.id.post_link_text_view) lateinit var postLinkTextView: CustomTextView
        @BindView(R.id.post_link_icon_image_view) lateinit var postLinkIconImageView: AsyncImageView
        @BindView(R.id.post_link_source_text_view) lateinit var postLinkSourceTextView: CustomTextView
    }

    inner class PollViewHolder internal constructor(view: View) : BottomViewHolder(view)
    {
        @BindView(R.id.poll_layout) lateinit var pollLayout: RelativeLayout
        @BindView(R.id.poll_text_view) lateinit var pollTextView: CustomTextView
        @BindView(R.id.poll_name_text_view) lateinit var pollNameTextView: CustomTextView
        @BindView(R.id.poll_avatar_image_view) lateinit var pollAvatarImageView: AsyncShapeableImageView
        @BindView(R.id.poll_icon_image_view) lateinit var pollIconImageView: ImageView
    }

    inner class ArticleViewHolder internal constructor(view: View) : BottomViewHolder(view)
    {
        @BindView(R.id.article_layout) lateinit var articleLayout: RelativeLayout
        @BindView(R.id.article_text_view) lateinit var articleTextView: CustomTextView
        @BindView(R.id.article_description_text_view) lateinit var articleDescriptionTextView: CustomTextView
        @BindView(R.id.article_name_text_view) lateinit var articleNameTextView: CustomTextView
        @BindView(R.id.article_avatar_image_view) lateinit var articleAvatarImageView: AsyncShapeableImageView
        @BindView(R.id.article_image_view) lateinit var articleImageView: AsyncRoundedImageView
    }

    /**
     * Unlike the post, poll and article holders, the event holder extends MNViewHolder directly
     * and has no bottom view.
     */
    inner class EventViewHolder internal constructor(view: View) : MNViewHolder(view)
    {
        @BindView(R.id.event_layout) lateinit var eventLayout: RelativeLayout
        @BindView(R.id.event_date_tile) lateinit var eventDateTile: DateTileView
        @BindView(R.id.event_badge) lateinit var eventBadge: BadgeView
        @BindView(R.id.event_date_time_label) lateinit var eventDateTimeLabel: CustomTextView
        @BindView(R.id.event_text) lateinit var eventText: CustomTextView
        @BindView(R.id.event_type) lateinit var eventType: IconWithTextView
        @BindView(R.id.event_rsvp_button) lateinit var eventRsvpButton: ButtonView
    }

    /**
     * Filled by DiscoveryCardSuggestionPopulator from the result's suggestion data.
     */
    inner class SuggestionViewHolder internal constructor(view: View) : MNViewHolder(view)
    {
        @BindView(R.id.space_image) lateinit var spaceImage: AvatarView
        @BindView(R.id.space_name) lateinit var spaceName: CustomTextView
        @BindView(R.id.suggestion_text) lateinit var suggestionText: CustomTextView
    }
}
