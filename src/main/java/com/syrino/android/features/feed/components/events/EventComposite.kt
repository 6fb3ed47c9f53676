/*
 * Renders an event post either as a compact feed card or, in detail mode, as a full event page.
 * onSetupComponents creates the child components once, and which ones exist depends on
 * isDetailMode, on whether the event recurs and on hasRsvpSection(). onPopulateView then clears
 * the container, re-adds those children in an order that depends on the mode and fills their
 * models from the card model. In detail mode the YES-RSVP avatars are fetched once per event
 * instance and cached in two fields. The fetch's markDirty() call leads to a later populate that
 * binds them to the avatar bar.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.profile.screens.ProfileFragment

class EventComposite(model: EventCompositeModel) : PostCardComposite<EventComposite, EventCompositeModel, EventCard>(
    model,
) {
    private lateinit var topBodySpacer: DividerComponent

    private lateinit var eventInfoComposite: EventInfoComposite
    private lateinit var titleTextComponent: TextComponent
    private lateinit var bodyTextComponent: TextComponent
    private lateinit var webViewComponent: HtmlComponent

    private lateinit var nextInstancesContainer: ContainerComponent
    private lateinit var upcomingEventLabel: TextComponent
    /**
     * Filled with exactly three rows during setup, and populate shows at most that many upcoming
     * instances.
     */
    private lateinit var nextInstancesList: ArrayList<TextComponent>
    private lateinit var seeAllNextInstancesLabel: TextComponent

    private lateinit var rsvpPresenceTopDivider: DividerComponent
    private lateinit var rsvpTitleComponent: HorizontalSplitContainerComponent
    private lateinit var rsvpPresenceBar: AvatarBarComponent
    private lateinit var rsvpPresenceBottomDivider: DividerComponent

    private lateinit var bottomBodySpacer: DividerComponent

    /**
     * Instance index that rsvpPresenceItems belongs to. onPopulateView compares it with
     * event.currentInstance.index, and a mismatch starts a new fetch.
     */
    var loadedInstanceIndex = ""
    /**
     * YES-RSVP avatars for loadedInstanceIndex. Each successful fetch replaces the whole model
     * rather than appending to it.
     */
    var rsvpPresenceItems = SimpleIndexablePageableModel<Avatar>()

    // ---------------------------------------------------------
    // #region Lifecycle
    // ---------------------------------------------------------

    override fun onSetupComponents() {
        super.onSetupComponents()

        val layoutInflater = rootView.layoutInflater
        rootView.id = R.id.newsfeedFeedParent
        // These base-class builders must run during setup, because onPopulateView later calls the
        // matching addStory and addAttributionTitle.
        createAndAddContainer()
        createStory()
        createAttributionTitle()

        topBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(layoutInflater) }

        eventInfoComposite = EventInfoComposite(EventInfoModel()).apply { createView(layoutInflater) }

        titleTextComponent = TextComponent(TextModel()).apply { createView(layoutInflater) }
        bodyTextComponent = TextComponent(TextModel()).apply { createView(layoutInflater) }

        bottomBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(layoutInflater) }

        createTags()

        createSpaceNameText()

        // Detail-only components are created only in this branch. onPopulateView reads them only
        // under isDetailMode, so both places must check the same conditions or a lateinit access
        // throws.
        if (isDetailMode) {
            webViewComponent = HtmlComponent(HtmlModel()).apply {
                createView(layoutInflater)
                withTopMarginRes(2131166277)
            }

            val event = postCard.event

            // The recurring-instance block exists only for recurring events, and onPopulateView
            // guards its use with the same isRecurring check.
            if (event.isRecurring) {
                nextInstancesContainer = ContainerComponent.createBox().apply {
                    createView(layoutInflater)
                    withTopMarginRes(2131166368)
                    withHorizontalMarginsRes(2131166211)
                    withPaddingRes(2131166368)
                    model.setTransparentColor(false)
                }

                upcomingEventLabel = TextComponent(
                    TextModelFactory.create(2132017827).also {
                        it.color = MNColor.textTertiaryColor
                        it.isAllCaps = true
                        it.text = MNString.fromStringRes(2131954328)
                    }
                )

                // Three reusable rows for upcoming instances. Only the first row gets a top
                // margin, which puts the gap between the label and the list rather than between
                // rows.
                nextInstancesList = ArrayList(
                    (0 until 3).map { i ->
                        TextComponent(TextModel()).apply {
                            createView(layoutInflater)
                            if (i == 0) {
                                withTopMarginRes(2131167093)
                            }
                        }
                    }
                )

                seeAllNextInstancesLabel = TextComponent(
                    TextModelFactory.create(2132017827).also {
                        it.color = it.themeContext.linkColor
                        it.isAllCaps = true
                        it.text = MNString.fromStringRes(2131953995)
                    }
                ).apply {
                    withTopMarginRes(2131166277)
                }
            }

            // These four RSVP components are built only when hasRsvpSection() holds, and
            // onPopulateView adds them behind the same check.
            if (hasRsvpSection()) {
                rsvpPresenceTopDivider = DividerComponent.lineDividerDefaultBgFull().apply {
                    createView(layoutInflater)
                    withHorizontalMarginsRes(2131166277)
                }

                rsvpTitleComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
                    createView(layoutInflater)
                    withHorizontalMarginsRes(2131166277)

                    setLeftComponent(TextComponent(TextModel().also {
                        it.styleResourceId = 2132017819
                        it.color = MNColor.textPrimaryColor
                        // The heading text is chosen from hasEnded() once, at setup time, and is
                        // not recomputed on later populates.
                        it.text = if (event.hasEnded()) {
                            MNString.fromStringRes(2131954013)
                        } else {
                            MNString.fromStringRes(2131954014)
                        }
                    }))

                    setRightComponent(TextComponent(TextModel().also {
                        it.styleResourceId = 2132017827
                        it.color = MNColor.textTertiaryColor
                        it.isAllCaps = true
                        it.text = MNString.fromStringRes(2131953998)
                        // This link opens the RSVP member lists, not just the YES responses shown
                        // in the bar below.
                        it.onClickHandler = {
                            postCard.event.triggerAnalyticEventSeeAllRsvps()
                            RsvpMembersFragment.create(postCard).show()
                        }
                    }))

                    this.model.apply {
                        columnWidth = 2
                    }
                }

                rsvpPresenceBar = AvatarBarComponent(
                    AvatarBarModel()
                ).apply {
                    createView(layoutInflater)
                    withHorizontalMarginsRes(2131166277)
                }

                rsvpPresenceBottomDivider = DividerComponent.lineDividerDefaultBgFull().apply {
                    createView(layoutInflater)
                    withHorizontalMarginsRes(2131166277)
                }
            }

            // Detail mode gets the react-and-comment bar and card mode gets the plain action bar.
            // onPopulateView adds whichever one was created here.
            createReactAndCommentActionBar()
        } else {
            createActionBar()
        }
    }

    /** Intentionally empty; children are added in onPopulateView. */
    override fun onRenderLayout() {}

    override fun onPopulateView() {
        // Children are removed and re-added on every populate, so repeated markDirty() calls never
        // stack duplicate views and the order can differ by mode.
        containerComponent
            .clearChildren()

        val cardModel = model.cardModel
        val event = cardModel.event

        containerComponent.setStyle(ContainerComponent.Style.BOX)
            .model.apply {
                setSurfaceColor(false)
                matchParentHeight = false
            }
            .markDirty()

        // The host background changes only for detail pages whose post type is "event_page".
        if (isDetailMode && postCard.postType == "event_page") {
            model.feedHost.setHostBackgroundColor(resolveColor(2131100724))
        }

        addStory()

        // In detail mode the attribution title is added later, after the title, and is skipped
        // entirely for "event_page" posts.
        if (!isDetailMode) {
            addAttributionTitle()
        }

        containerComponent.addChild(topBodySpacer)

        eventInfoComposite
            .withTopMarginRes(2131166368)
            .model.apply {
                eventCardModel = model.cardModel
                this.isDetailMode = this@EventComposite.isDetailMode
                // Any state change inside the info composite marks this card dirty, which triggers
                // a full repopulate.
                onStateChanged = MNConsumer { model.markDirty() }
            }
            .markDirty()

        titleTextComponent
            .withVerticalMarginRes(2131166368)
            .withDefaultHorizontalMargins()
            .model.apply {
                // Detail mode shows the whole title, while the card truncates it to two lines with
                // an ellipsis.
                if (isDetailMode) {
                    styleResourceId = 2132017815
                    maxLines = Integer.MAX_VALUE
                } else {
                    styleResourceId = 2132017817
                    maxLines = 2
                }
                color = MNColor.textPrimaryColor
                useEllipsisOverflow = true
                isHtmlText = true
                text = MNString.fromString(cardModel.postTitle)
                // Taps are debounced so that a quick double tap does not call onCardClicked()
                // twice.
                onClickHandler = MNDebouncer().debouncedConsumer { onCardClicked() }
                setOnLongClickHandler { onCardLongClicked() }
            }

        if (isDetailMode) {
            webViewComponent.setCustomUrlRequestHandler { false }
            webViewComponent.setOpenVideoHandler { videoUrl -> openVideo(videoUrl) }
            webViewComponent.model.apply {
                // Requests layout again once the web window has loaded, so the card is measured
                // after the HTML content is in place.
                onWebViewWindowLoaded = MNAction {
                    rootView.requestLayout()
                }
                setJSEnabled(true)
                baseUrl = postCard.shareLink
                html = postCard.getArticleFullText(webViewComponent.viewContext)
                setMimeTextHtml()
                setTextEncodingUtf8()
                scrollType = HtmlModel.DocumentScrolling.NONE
            }

            if (event.isRecurring) {
                nextInstancesContainer.apply {
                    clearChildren()
                    addChild(upcomingEventLabel)
                    // take() caps the loop at the three prebuilt rows. For example, 5 upcoming
                    // instances fill rows 0–2 with instances 0–2, while 1 instance adds only row
                    // 0. Each startsAt is parsed as ISO-8601 in the event's display zone and then
                    // formatted as a long date.
                    event.upcomingInstances.take(nextInstancesList.size).forEachIndexed { index, _ ->
                        nextInstancesList[index].apply {
                            model.apply {
                                text = MNString.fromString(
                                    event.upcomingInstances[index].startsAt.parseAsISO8601(event.zoneIdForDisplay)
                                        .formatSmartDateLong(viewContext)
                                )
                            }

                            addChild(this)
                        }
                    }
                }

                eventInfoComposite.model.apply {
                    // The info composite's "see all" action and the label below both open the same
                    // filtered calendar.
                    onSeeAllClick = MNAction { showFilteredCalendar() }
                }

                seeAllNextInstancesLabel.model.onClickHandler = { showFilteredCalendar() }

                // The label is added last, so it always follows the instance rows.
                nextInstancesContainer.addChild(seeAllNextInstancesLabel)
            }
        } else {
            bodyTextComponent
                .withDefaultHorizontalMargins()
                .model.apply {
                    styleResourceId = 2132017822
                    color = MNColor.textSecondaryColor
                    isHtmlText = true
                    maxLines = 3
                    useEllipsisOverflow = true
                    text = MNString.fromString(cardModel.postText)
                    onClickHandler = MNDebouncer().debouncedConsumer { onCardClicked() }
                    setOnLongClickHandler { onCardLongClicked() }
                }
        }

        // Child order differs by case. Detail mode shows the title, attribution (unless
        // "event_page"), event info, web content, then upcoming instances. A card with a main
        // image leads with the event info, and one without puts it after the body text.
        if (isDetailMode) {
            containerComponent.apply {
                addChild(titleTextComponent)
                if (postCard.postType != "event_page") {
                    addAttributionTitle()
                }
                addChild(eventInfoComposite)
                addChild(webViewComponent)

                if (event.isRecurring) {
                    addChild(nextInstancesContainer)
                }
            }
        } else if (cardModel.hasMainImage()) {
            containerComponent.apply {
                addChild(eventInfoComposite)
                addChild(titleTextComponent)
                addChild(bodyTextComponent)
            }
        } else {
            containerComponent.apply {
                addChild(titleTextComponent)
                addChild(bodyTextComponent)
                addChild(eventInfoComposite)
            }
        }

        containerComponent.addChild(bottomBodySpacer)

        // The space name is left out when the card is already shown inside a space page.
        if (!model.isInSpacePageContext) {
            addSpaceNameText()
        }

        if (isDetailMode) {
            addReactAndCommentActionBar()
            // Returning here skips the whole RSVP block, after the react-and-comment bar has
            // already been added.
            if (!hasRsvpSection()) return

            containerComponent.apply {
                addChild(rsvpPresenceTopDivider)
                addChild(rsvpTitleComponent)
                addChild(rsvpPresenceBar)
                addChild(rsvpPresenceBottomDivider)
            }

            // A fetch happens only when the cache belongs to another instance, and it requests
            // page 1 with 15 YES responses. On success the index and avatars are stored and
            // markDirty() repopulates, which then takes the else-if branch to bind them. On
            // failure the index is left unchanged, so the next populate tries again.
            if (loadedInstanceIndex != event.currentInstance.index) {
                rsvpPresenceBar.model.markBusy()
                NetworkPresenter.getEventMembersByRSVP(
                    this,
                    event.id,
                    RsvpResponse.YES,
                    1,
                    15,
                    event.currentInstance.index,
                    { result ->
                        loadedInstanceIndex = event.currentInstance.index
                        rsvpPresenceItems = SimpleIndexablePageableModel(result.map { Avatar.createForPerson(it) })
                        rsvpPresenceBar.model.markIdle()
                        model.markDirty()
                    },
                    {
                        rsvpPresenceBar.model.markIdle()
                    }
                )
            } else if (rsvpPresenceItems.items.isNotEmpty()) {
                rsvpPresenceBar.model.apply {
                    showFullName = true
                    fullNameColorRes = 2131100738
                    dataSource = rsvpPresenceItems
                    // Tapping an avatar opens that member's profile, using the member's targetId.
                    onAvatarClickListener = MNBiConsumer { _, member ->
                        ProfileFragment.createForUser(member.targetId).show()
                    }
                    markIdle()
                }
            }
        } else {
            // Only in card mode are tags and the action bar added, and they always go at the end.
            addTags()
            addActionBar()
        }
    }

    // #endregion Lifecycle
    // ---------------------------------------------------------

    private fun showFilteredCalendar() {
        // This reads the event from model.cardModel. For a non-recurring event it does nothing.
        val event = model.cardModel.event
        if (!event.isRecurring) return

        // Any result from the calendar fragment marks this card dirty, so it repopulates with
        // whatever changed.
        model.feedHost.registerHostFragmentResultHandler(
            WebUiNavigator.inNetwork().filteredCalendar(event).show()
        ) { _, _ ->
            model.markDirty()
        }
    }

    /**
     * Shows the event badge as the secondary right item when getEventBadge() returns one, and
     * otherwise removes that item. The color style is always reset to DEFAULT.
     */
    override fun onSetupTitle(titleModel: TitleModel) {
        super.onSetupTitle(titleModel)

        model.cardModel.getEventBadge()?.also {
            titleModel.setSecondaryRightBadge(it)
        } ?: titleModel.removeSecondaryRightItem()

        titleModel.apply {
            colorStyle = TitleColorStyle.DEFAULT
        }.markDirty()
    }

    /**
     * True when the user can RSVP, or when RSVPs are enabled and at least one exists. For example,
     * canUserRsvp=false with rsvpEnabled=true and no RSVPs gives false, so no RSVP section is
     * shown.
     */
    private fun hasRsvpSection(): Boolean {
        return postCard.event.let {
            it.canUserRsvp || (it.rsvpEnabled && it.hasAnyRsvp())
        }
    }
}
