/*
 * Builds an event card for a feed or a post detail screen: an optional header image above an
 * elevated card whose rows show status, RSVP controls, dates, location or link, and a footer.
 * onSetupComponents applies fixed styling to child components created once with the composite.
 * Each onPopulateView detaches those children and re-adds the ones the current event needs,
 * choosing between a detail layout (model.isDetailMode), which returns early, and a single compact
 * row for the feed. Child controls don't act directly: they dispatch Event clicks built from
 * model.eventCardModel, which come back through model.onClickHandler and are routed by
 * onCardClick.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.Elevation
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.extensions.formatSmartDateMedium
import com.syrino.android.extensions.formatStandardTime
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.measureTextForStyle
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.setElevation
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.LinkModel.SubtitleAlignment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel.Style
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.views.IconWithTextView
import kotlin.math.roundToInt
import app.consumers.ErrorHandlingConsumer
import app.prompt.ActionRunner
import app.dispatch3.CallbackDispatcher
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * Child components are fields, so one instance of each is reused across every populate. Whatever
 * one populate sets on them (margins, alignment, text style, colors, click handlers) stays until
 * something resets it, which is why onPopulateView resets several of them before branching.
 */
class EventInfoComposite(model: EventInfoModel) :
    BaseCompositeComponent<EventInfoComposite, EventInfoModel>(model) {
    private val headerImage = ImageComponent(ImageModel())
    private val card = ContainerComponent.createCard()
    private val rsvpRow = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    /**
     * Answer picker, shown only in detail mode for an event that hasn't started, has RSVP enabled,
     * and whose user hasn't answered yes and isn't in the RSVP-closed case.
     */
    private val rsvpComponent = EventRSVPComponent(EventRSVPModel())
    // NOTE below lazy components are for use within the above rsvpRow
    private val statusView = lazy { ViewComponent.iconWithText { } }
    /**
     * Center cell of the feed row only, showing the event link's name and icon.
     */
    private val eventLinkView = lazy { ViewComponent.iconWithText { } }
    /**
     * Right-hand text cell: the change-RSVP caption in detail mode and the user's current answer
     * in feed mode.
     */
    private val secondaryView = lazy { ViewComponent.iconWithText { } }

    /**
     * Shared right-cell button; every branch that places it sets its style again, since populates
     * don't reset it.
     */
    private val actionButton = LegacyButtonComponent(LegacyButtonModel())
    private val startDateLink = LinkComponent(LinkModel())
    /**
     * Added only for events that span more than one day, directly under startDateLink.
     */
    private val endDateLink = LinkComponent(LinkModel())
    private val recurrenceLink = LinkComponent(LinkModel())
    private val locationLink = LinkComponent(LinkModel())
    /**
     * Third location line, shown only when eventLocationData has more than two entries.
     */
    private val locationText = TextComponent(TextModel())

    /**
     * Detail-mode footer: calendarText on the left, titleText in the center and rightText on the
     * right.
     */
    private val detailRow = HorizontalSplitContainerComponent(
        HorizontalSplitContainerModel().apply { shouldScroll = true }
    )
    private val calendarText = TextComponent(TextModel())
    private val titleText = TextComponent(TextModel())
    /**
     * Share action; placed in the footer only for recurring events.
     */
    private val rightText = TextComponent(TextModel())

    /**
     * Reading the lazy value creates the status view on first use, so callers never see it unset.
     */
    fun getStatusView() = statusView.value

    /** A tap on the header image or the status row: a feed card opens its event post. */
    fun launchAnnouncementModal(source: Any?) {
        // source is not read, and in detail mode the tap does nothing.
        if (!model.isDetailMode) ContentController.selectCard(model.eventCardModel).go()
    }

    /**
     * Runs a click that one of the card's controls sent: the link and the started event's button open
     * the location or the event link (fetching the pass first), the RSVP button changes the answer,
     * the footer adds to the calendar or shares; a feed card's other buttons open the event post.
     */
    private fun onCardClick(click: Event.CardClick) {
        val card = click.card
        when (click.kind) {
            Event.CardClick.LINK -> PostDetailFragment.onEventCardClicked(card)
            // In the feed, a host click before the event starts opens the event post instead of
            // the link handler.
            Event.CardClick.HOST_BUTTON ->
                if (model.isDetailMode || card.event.hasStarted()) PostDetailFragment.onEventCardClicked(card)
                else ContentController.selectCard(card).go()
            // Starts the RSVP flow with RsvpResponse.NONE as the starting answer.
            Event.CardClick.RSVP_BUTTON ->
                card.event.handleRsvpClick(this, RsvpResponse.NONE, ActionRunner(this, 20), ErrorHandlingConsumer(24))
            Event.CardClick.CALENDAR_BUTTON -> card.event.addToCalendar(this)
            Event.CardClick.SHARE_BUTTON -> DialogUtil.showShareConfirmationDialog(viewContext, card, false)
        }
    }

    /** Plays the event's video, with this card as the handler of the launch. */
    fun showVideoModal(videoSource: VideoSource) {
        VideoManager.launch(this, videoSource)
    }

    /**
     * Applies styling that onPopulateView never sets again, such as icon sizes, max lines and
     * fonts, so every populate depends on it having run.
     */
    override fun onSetupComponents() {
        rootView.id = R.id.event_component
        // The card's controls send their clicks as events on this model; each is run once here.
        model.onClickHandler = { info -> (info.dataTag as? Event.CardClick)?.let { if (it.take()) onCardClick(it) } }

        // The card is inset by spacing_large on both sides and painted with the surface color.
        val cardModel = card.withHorizontalMarginsRes(R.dimen.spacing_large).model
        cardModel.setSurfaceColor(true)

        val rsvpRowModel = rsvpRow
            .setVerticalAlignment(1)
            .setHorizontalAlignment(1)
            .model
        rsvpRowModel.setStyle(Style.CARD_TOP_ONLY)
        rsvpRowModel.internalPaddingRes = R.dimen.spacing_tiny
        // Caps the row height at max_button_height.
        rsvpRowModel.maxHeight = resolveDimen(R.dimen.max_button_height)
        // For example, a spacing_tiny of 6 px gives (6 × 0.66).roundToInt() = 4 px of top margin
        // on the action button.
        val rsvpRowMargin = (resolveDimen(R.dimen.spacing_tiny) * 0.66).roundToInt()
        actionButton.withTopMargin(rsvpRowMargin)
        rsvpComponent.withHorizontalMarginsRes(R.dimen.spacing_tiny)

        (getStatusView().wrappedView as IconWithTextView).apply {
            // Status text wraps to at most two balanced lines. The color set here is only a
            // default: each onPopulateView branch that shows this view overrides it.
            setIconSize(IconSize.SIZE_16)
            setTextMaxLines(2)
            setOverrideTextColorRes(R.color.text_secondary_color)
            setTextPosition(2)
            setBreakStrategyBalanced()
            setTextIconMarginRes(R.dimen.spacing_small)
        }
        (eventLinkView.value.wrappedView as IconWithTextView).apply {
            // Unlike the other two, the event-link text autosizes, on top of the Body or
            // Body_Small style that applyTextStyle picks.
            setIconSize(IconSize.SIZE_16)
            setTextMaxLines(2)
            setOverrideTextColorRes(R.color.text_secondary_color)
            enableAutosizing(true)
            setTextPosition(2)
            setTextIconMarginRes(R.dimen.spacing_small)
        }
        (secondaryView.value.wrappedView as IconWithTextView).apply {
            // No text color is set here; the answer branches in onPopulateView choose it.
            setIconSize(IconSize.SIZE_16)
            setTextMaxLines(2)
            setTextPosition(2)
            setTextIconMarginRes(R.dimen.spacing_small)
        }

        actionButton.model.setSize(ButtonSize.SMALL)
        startDateLink.applyDefaultSpacing(true).model
            .setTitleMaxLines(1)
            .setSubtitleMaxLines(1)
            .setHasMinHeight(false)
        // No top margin, so on multi-day events it sits directly below startDateLink; its subtitle
        // is right-aligned.
        endDateLink.applyDefaultSpacing().model
            .setTitleMaxLines(1)
            .setSubtitleMaxLines(1)
            .setSubtitleAlignment(SubtitleAlignment.RIGHT)
            .setHasMinHeight(false)
        recurrenceLink.applyDefaultSpacing(true)
        // The square 16-size avatar applies when the left side shows a custom external link icon
        // through setLeftAvatarUrl.
        locationLink.applyDefaultSpacing(true).model.apply {
            setAvatarSize(AvatarSize.SIZE_16)
            setTitleMaxLines(2)
            setSubtitleMaxLines(2)
            setSubtitleAlignment(SubtitleAlignment.BOTTOM)
            setHasMinHeight(false)
            avatarShape = SingleAvatarShape.SQUARE
        }
        // applyDefaultSpacing sets both side margins, then the left one is replaced by icon width
        // plus spacing_large. With a 24 px icon and 16 px spacing, the text starts 40 px in.
        locationText.applyDefaultSpacing()
            .withLeftMargin(resolveDimen(R.dimen.icon_size_small) + resolveDimen(R.dimen.spacing_large))
            .model
            .apply {
                styleResourceId = R.style.MNFont_Base
                color = MNColor.textTertiaryColor
                maxLines = 2
            }

        val detailRowModel = detailRow.applyDefaultSpacing()
            .withVerticalMarginRes(R.dimen.spacing_tiny)
            .model
        // The same column width is set again on every detail populate.
        detailRowModel.setColumnWidth(312)
        detailRowModel.showDivider = true
        detailRow.model.dividerVerticalMarginRes = R.dimen.half_sized_element_size
        // Calendar and share texts are fixed here; titleText's text changes per event and is set
        // in onPopulateView.
        calendarText.withHorizontalPaddingRes(R.dimen.spacing_tiny)
            .withVerticalPaddingRes(R.dimen.spacing_tiny)
            .model
            .apply {
                styleResourceId = R.style.MNFont_Base
                color = themeContext.linkColor
                text = MNString.fromStringRes(R.string.add_to_calendar)
            }
        titleText.withHorizontalPaddingRes(R.dimen.spacing_tiny)
            .withVerticalPaddingRes(R.dimen.spacing_tiny)
            .model
            .apply {
                styleResourceId = R.style.MNFont_Base
                color = themeContext.linkColor
            }
        rightText.withHorizontalPaddingRes(R.dimen.spacing_tiny)
            .withVerticalPaddingRes(R.dimen.spacing_tiny)
            .model
            .apply {
                styleResourceId = R.style.MNFont_Base
                color = themeContext.linkColor
                text = MNString.fromStringRes(R.string.share)
            }
    }

    /**
     * Rebuilds the tree from the shared children. The clears at the top detach every child, so
     * nothing from the previous event stays attached, while each child's own settings carry over.
     */
    override fun onPopulateView() {
        clearAllComponents()
        card.clearChildren()
        rsvpRow.clearComponentAndViews()
        detailRow.clearComponentAndViews()

        if (event.hasHeader) {
            val isVideo = event.hasVideo
            headerImage.model.apply {
                val headerImageUrl = event.headerImageUrl
                // The image is requested at screen width and a height of width divided by the HD
                // ratio, the same value used for imageHeight below. For a 1080 px screen and a
                // ratio of 1.6, that is (1080 / 1.6).toInt() = 675 px.
                imageUrl = ImgUtil.generateImagePath(
                    headerImageUrl,
                    Config.getScreenWidthDeprecated(),
                    (Config.getScreenWidth(viewContext) / AspectRatio.HD.ratio).toInt(),
                    ImageScale.FILL,
                    ImageFillMode.BLUR
                )

                // Video headers show a play icon and open the player. Other headers clear any icon
                // a previous video event left and open the event post from the feed.
                if (isVideo) {
                    val videoSource = event.videoSource
                    setIconPlay()
                    setOnClickHandler { showVideoModal(videoSource) }
                } else {
                    clearIcon()
                    setOnClickHandler(MNConsumer { launchAnnouncementModal(it) })
                }
                imageHeight = (Config.getScreenWidth(viewContext) / AspectRatio.HD.ratio).toInt()
            }
            // With a header, the card sits spacing_huge below it. Without one, the margin is set
            // back to 0, since the card keeps the last populate's value.
            card.withTopMarginRes(R.dimen.spacing_huge)
            addComponent(headerImage)
        } else {
            card.withTopMargin(0)
        }

        addComponent(card)
        // Bottom margin and high elevation are applied on every populate.
        card.withBottomMarginRes(R.dimen.spacing_small)
        card.rootView.setElevation(Elevation.HIGH_ELEVATION)

        val rsvpRowModel = rsvpRow
            .setHorizontalAlignment(1)
            .model
        // The divider appears only in feed mode. The custom right-cell color is cleared so that
        // only the feed branches (a started event's button, a YES answer) paint it.
        rsvpRowModel.showDivider = !model.isDetailMode
        rsvpRowModel.setBackgroundGrey8()
        rsvpRowModel.clearCustomRightComponentBgColor()
        (getStatusView().wrappedView as IconWithTextView).resetTextStyle()
        // Undoes the detail-mode changes to the status view (left margin, alignment 0, bold style
        // and color) before either layout uses it.
        getStatusView().withHorizontalMargins(0)
        getStatusView().horizontalAlignment = 1
        getStatusView().model.setOnClickHandler(MNConsumer { launchAnnouncementModal(it) })
        eventLinkView.value.horizontalAlignment = 1
        // The feed row's link cell dispatches a link click for this card.
        eventLinkView.value.model.setOnClickHandler { dispatchEvent(Event.eventLinkClicked(model.eventCardModel)) }
        secondaryView.value.horizontalAlignment = 1
        // Right margin and location subtitle are reset because later steps set them only in some
        // cases.
        actionButton.withRightMargin(0)
        locationLink.model.clearSubtitle()

        // Detail layout: status or RSVP row, dates, recurrence, location or link, then footer.
        if (model.isDetailMode) {
            val vc = viewContext

            if (event.hasStarted()) {
                card.addChild(rsvpRow)
                // Label priority: ended, then in person, then online.
                val labelString = resolveString(when {
                    event.hasEnded() -> R.string.event_ended
                    event.isLocalEvent -> R.string.in_person_event
                    else -> R.string.online_event
                })
                val fgColor = when {
                    event.hasEnded() -> MNColor.textTertiaryColor
                    else -> MNColor.textPrimaryColor
                }
                // Example: a running in-person event with an external link and no restriction gets
                // map_location. A restricted event whose user hasn't answered yes gets an empty
                // string and so no button.
                val actionString: String = when {
                    event.hasEnded() || (event.isRestricted && !event.isRsvpYes) -> ""
                    event.isLocalEvent -> when {
                        event.hasExternalEventLink -> resolveString(R.string.map_location)
                        event.hasLocation -> resolveString(R.string.view_location_directions)
                        else -> ""
                    }

                    // Zoom is checked before the generic external link, so a Zoom event that also
                    // has a link gets the Zoom label.
                    event.isZoomType -> resolveString(R.string.join_with_zoom)

                    event.hasExternalEventLink || event.type == "live_chat" ->
                        resolveString(R.string.join_the_event)

                    else -> ""
                }
                getStatusView().withLeftMarginRes(R.dimen.spacing_tiny)
                (getStatusView().wrappedView as IconWithTextView).apply {
                    setText(labelString)
                    setTextStyle(R.style.MNFont_Body_Bold)
                    setOverrideTextColor(fgColor)
                }
                getStatusView().horizontalAlignment = 0
                // setLeftComponent returns the container used next to set the right cell.
                val leftHsc = rsvpRow.setLeftComponent(getStatusView())
                val rightComponent: LegacyButtonComponent?
                if (actionString.isBlank()) {
                    // Blank action text means no button: null is passed to setRightComponent
                    // below, so the right cell is empty.
                    rsvpRow.model.setColumnWidth(4)
                    rightComponent = null
                } else {
                    rsvpRow.model.setColumnWidth(0)
                    actionButton.model.setTitle(actionString)
                        .setOnClickHandler { dispatchEvent(Event.eventHostButtonClicked(model.eventCardModel)) }
                    // The style is set here because the feed branch may have left the button
                    // SECONDARY.
                    actionButton.style = LegacyButtonStyle.FILL_SPACE_NO_MARGINS
                    rightComponent = actionButton
                }
                leftHsc.setRightComponent(rightComponent)
                    .setHorizontalAlignment(0)
                    .model
                    .markDirty()
            } else if (event.rsvpEnabled) {
                card.addChild(rsvpRow)
                // User answered yes: a bold Yes label on the left and a change-RSVP caption on the
                // right that dispatches an RSVP click. The row takes its background from the
                // theme, so both texts use the on-button color, with the caption's dimmed.
                if (event.isRsvpYes) {
                    val leftHsc = rsvpRow.setVerticalAlignment(1).setHorizontalAlignment(0)
                    val statusComponent = getStatusView()
                    statusComponent.withLeftMarginRes(R.dimen.spacing_tiny)
                    val statusWrapped = statusComponent.wrappedView as IconWithTextView
                    statusWrapped.setText(R.string.yes_capitalized)
                    statusWrapped.setTextStyle(R.style.MNFont_Body_Bold)
                    statusWrapped.setOverrideTextColor(themeContext.textOnButtonColor)
                    val rightHsc = leftHsc.setLeftComponent(statusComponent)
                    val secondary = secondaryView.value
                    secondary.withRightMarginRes(R.dimen.spacing_tiny)
                    val secondaryWrapped = secondary.wrappedView as IconWithTextView
                    secondaryWrapped.setText(R.string.change_rsvp)
                    secondaryWrapped.setTextStyle(R.style.MNFont_Caption)
                    secondaryWrapped.setOverrideTextColor(themeContext.textOnButtonColor.toDisabledColor())
                    // This handler goes on the wrapped view itself, not on the model as the other
                    // cells do.
                    secondaryWrapped.setOnClickListener {
                        dispatchEvent(Event.eventRsvpButtonClicked(model.eventCardModel))
                    }
                    (rightHsc.setRightComponent(secondary).model
                        .setBackgroundFromTheme(model.themeContext)
                        .setThemeContext(model.themeContext) as HorizontalSplitContainerModel)
                        .setColumnWidth(311)
                        .setStyle(Style.CARD_TOP_ONLY)
                        .markDirty()
                } else if (!event.canUserRsvp && event.response == RsvpResponse.NONE) {
                    // RSVP is closed and the user never answered: only a status label, as the
                    // row's left component.
                    val statusComponent = getStatusView()
                    statusComponent.withHorizontalMarginsRes(R.dimen.spacing_tiny)
                    val statusWrapped = statusComponent.wrappedView as IconWithTextView
                    statusWrapped.setText(R.string.rsvp_closed)
                    statusWrapped.setTextStyle(R.style.MNFont_Body_Bold)
                    statusWrapped.setOverrideTextColor(MNColor.textTertiaryColor)
                    rsvpRow.setLeftComponentOnly(statusComponent).model.setColumnWidth(4).markDirty()
                } else {
                    // The picked answer is sent as this event's RSVP (dispatcher case 4).
                    rsvpComponent.setOnRsvpClickListener(CallbackDispatcher(this, 4))
                    rsvpComponent.model.updateFromModel(model.eventCardModel)
                    rsvpRow.setLeftComponentOnly(rsvpComponent).model.setColumnWidth(3).markDirty()
                }
            } else {
                // RSVP disabled before the start: card was cleared at the top, so this keeps
                // rsvpRow off the card.
                card.removeChild(rsvpRow)
            }

            // Single-day events show one link, with the long date and a "start - end" time
            // subtitle below it. Multi-day events show start and end links with medium dates and
            // right-aligned times.
            if (event.isSingleDay()) {
                startDateLink.model.apply {
                    // Recurring events get previous/next arrows; otherwise the plain date icon,
                    // with its color and right icon reset because the link is reused.
                    if (event.isRecurring) configureNavigationIcons()
                    else {
                        setLeftIconResId(R.drawable.ic_date_24dp)
                        resetLeftIconColor()
                        clearRightIcon()
                    }
                    setTitle(event.eventStart.formatSmartDateLong(vc))
                    setSubtitle(
                        "${event.eventStart.formatStandardTime(vc)} - ${event.eventEnd.formatStandardTime(vc, true)}"
                    )
                    setSubtitleAlignment(SubtitleAlignment.BOTTOM)
                }
                card.addChild(startDateLink)
            } else {
                startDateLink.model.apply {
                    if (event.isRecurring) configureNavigationIcons()
                    else {
                        setLeftIconResId(R.drawable.ic_date_24dp)
                        resetLeftIconColor()
                        clearRightIcon()
                    }
                    setTitle(event.eventStart.formatSmartDateMedium(vc))
                    setSubtitle(resolveString(R.string.medium_start_date, event.eventStart.formatStandardTime(vc)))
                    setSubtitleAlignment(SubtitleAlignment.RIGHT)
                }
                endDateLink.model.apply {
                    setTitle(event.eventEnd.formatSmartDateMedium(vc))
                    setSubtitle(resolveString(
                        R.string.medium_start_date_ends,
                        event.eventEnd.formatStandardTime(vc, true)
                    ))
                }
                card.addChild(startDateLink)
                card.addChild(endDateLink)
            }

            // recurrence
            if (event.isRecurring) {
                // The title is the event's recurrence rule text, next to a repeat icon.
                recurrenceLink.model
                    .setLeftIconResId(R.drawable.ic_repeat_card_24dp)
                    .setTitle(event.recurrenceRuleText)
                card.addChild(recurrenceLink)
            }

            // location
            if (event.isLocalEvent && event.hasLocation) {
                card.addChild(locationLink)
                locationLink.model.apply {
                    setLeftIconLocation()
                    // Index 0 is read without a size check, so this assumes at least one entry.
                    // Entry 1 becomes the subtitle and entry 2 a separate line below.
                    setTitle(event.eventLocationData[0])
                    setOnClickHandler { dispatchEvent(Event.eventHostButtonClicked(model.eventCardModel)) }
                    paintLeftIcon = true

                    if (event.eventLocationData.size > 1) {
                        setSubtitle(event.eventLocationData[1])
                    }
                }

                // The third entry goes in locationText, whose left margin was indented in
                // onSetupComponents.
                if (event.eventLocationData.size > 2) {
                    locationText.model.text = MNString.fromString(event.eventLocationData[2])
                    card.addChild(locationText)
                }
            } else {
                // Online events, or in-person ones without a location, reuse locationLink for the
                // event link. A custom external type shows its icon URL as an avatar; otherwise an
                // internal icon is tinted only when shouldPaintEventTypeIcon holds.
                locationLink.model.apply {
                    if (event.hasExternalEventCustomType)
                        setLeftAvatarUrl(event.externalEventLinkIcon)
                    else {
                        setLeftIconResId(event.internalEventIcon)
                        paintLeftIcon = event.shouldPaintEventTypeIcon
                    }
                    setTitle(event.eventLinkName)
                    setSubtitle(event.externalEventLinkSubtitle)
                    setOnClickHandler {
                        dispatchEvent(Event.eventLinkClicked(model.eventCardModel))
                    }
                }
                card.addChild(locationLink)
            }

            // footer
            calendarText.model.setOnClickHandler {
                dispatchEvent(Event.eventCalendarButtonClicked(model.eventCardModel))
            }
            val footerRow = detailRow.setLeftComponent(calendarText)
            // With an empty onPrimary, any onPrimary call during the build has no effect here;
            // only the returned title and action are used.
            val actionWithTitle = buildActionWithTitle {}
            // A blank title leaves the center empty: null is passed to setCenterComponent.
            val centerComponent = if (actionWithTitle.title.isNotBlank()) {
                titleText.model.apply {
                    text = actionWithTitle.title
                    setOnClickHandler { actionWithTitle.action.run() }
                }
                titleText
            } else null
            footerRow.setCenterComponent(centerComponent).model.setColumnWidth(312)
            card.addChild(detailRow)

            // Share appears only for recurring events. detailRow was cleared at the top, so other
            // events get no right cell.
            if (event.isRecurring) {
                rightText.model
                    .setOnClickHandler { dispatchEvent(Event.eventShareButtonClicked(model.eventCardModel)) }
                detailRow.setRightComponent(rightText)
            }
            // Returning here skips the feed layout below.
            return
        }

        // Feed layout: one row with the date on the left, the event link in the center and an
        // optional right cell. The right cell needs RSVP enabled and a user who either can RSVP or
        // has already answered.
        val vc = viewContext
        val rightComponent: BaseComponent<*, *>? =
            if (event.rsvpEnabled && (event.canUserRsvp || event.hasUserRsvp())) when {
                // After the start: no cell once the event has ended or when there is no external
                // link. Otherwise a SECONDARY button on a button-colored cell reads map_location
                // or join_the_event.
                event.hasStarted() -> if (event.hasEnded() || !event.hasExternalEventLink) null else {
                    rsvpRow.model.customRightComponentBgColor = model.themeContext.buttonColor.get(this)
                    actionButton.style = LegacyButtonStyle.SECONDARY
                    actionButton.model
                        .setTitle(
                            if (event.isLocalEvent) R.string.map_location
                            else R.string.join_the_event
                        )
                        .setOnClickHandler {
                            dispatchEvent(Event.eventHostButtonClicked(model.eventCardModel))
                        }
                    actionButton
                }

                // Already answered: the secondary cell shows the answer with its own icon and
                // colors, and tapping it dispatches a host click.
                event.hasUserRsvp() -> {
                    val secondary = secondaryView.value
                    val secondaryWrapped = secondary.wrappedView as IconWithTextView
                    applyTextStyle(secondaryWrapped, secondaryWrapped.getText(), true)
                    when (event.response) {
                        RsvpResponse.YES -> {
                            // Only YES paints the right cell with the button color, so its text
                            // uses the on-button color.
                            rsvpRow.model.customRightComponentBgColor =
                                secondary.model.themeContext.buttonColor.get(this)
                            
                            secondaryWrapped.setIcon(R.drawable.ic_rsvp_selected_check_24dp)
                            secondaryWrapped.setText(R.string.yes_capitalized)
                            secondaryWrapped.setColor(secondary.model.themeContext.textOnButtonColor)
                        }
                        RsvpResponse.MAYBE -> {
                            secondaryWrapped.setIcon(R.drawable.ic_help_24dp)
                            secondaryWrapped.setText(R.string.interested)
                            secondaryWrapped.setIconColorRes(R.color.text_tertiary_color)
                            secondaryWrapped.setOverrideTextColorRes(R.color.text_secondary_color)
                        }
                        RsvpResponse.NO -> {
                            secondaryWrapped.setIcon(R.drawable.ic_not_going_24dp)
                            secondaryWrapped.setText(R.string.no_capitalized)
                            secondaryWrapped.setIconColorRes(R.color.icon_secondary_color)
                            secondaryWrapped.setOverrideTextColorRes(R.color.text_tertiary_color)
                        }
                        RsvpResponse.NONE -> Unit
                    }
                    secondary.model.setOnClickHandler {
                        dispatchEvent(Event.eventHostButtonClicked(model.eventCardModel))
                    }
                    secondary
                }

                else -> {
                    // Can RSVP but hasn't: a full-width RSVP button.
                    actionButton.style = LegacyButtonStyle.FILL_SPACE_NO_MARGINS
                    actionButton.model
                        .setTitle(R.string.rsvp)
                        .setOnClickHandler {
                            dispatchEvent(Event.eventHostButtonClicked(model.eventCardModel))
                        }
                    actionButton
                }
            } else null
        // A null rightComponent clears the right cell.
        val rsvpRowContainer = rsvpRow.setRightComponent(rightComponent)

        // #left part of section
        val statusWrapped = getStatusView().wrappedView as IconWithTextView
        statusWrapped.setIcon(
            if (event.isRecurring) R.drawable.ic_repeat_24dp
            else R.drawable.ic_calendar_24dp
        )
        // Example: a multi-day event fills medium_start_to_end_date with both medium dates; a
        // single-day event shows only the start date.
        val dateText = if (event.isSingleDay()) {
            event.eventStart.formatSmartDateMedium(vc)
        } else {
            statusWrapped.resolveString(
                R.string.medium_start_to_end_date,
                event.eventStart.formatSmartDateMedium(vc),
                event.eventEnd.formatSmartDateMedium(vc)
            )
        }
        statusWrapped.setText(dateText)
        // The text style depends on whether a right cell exists, since three columns then share
        // the width instead of two. applyTextStyle sets the primary color, so the secondary color
        // on the next lines must come after it.
        applyTextStyle(statusWrapped, dateText, rsvpRow.rightComponent != null)
        statusWrapped.setIconColorRes(R.color.icon_secondary_color)
        statusWrapped.setOverrideTextColorRes(R.color.text_secondary_color)
        val leftHsc = rsvpRowContainer.setLeftComponent(getStatusView())

        // #right part of this section
        val eventLinkWrapped = eventLinkView.value.wrappedView as IconWithTextView
        // Custom external types use their own icon untinted. Internal icons are tinted only when
        // shouldPaintEventTypeIcon is set; otherwise any earlier tint is cleared.
        if (event.hasExternalEventCustomType) {
            eventLinkWrapped.setIcon(event.externalEventLinkIcon)
            eventLinkWrapped.clearIconColor()
        } else {
            eventLinkWrapped.setIcon(event.internalEventIcon)
            if (event.shouldPaintEventTypeIcon) {
                eventLinkWrapped.setIconColorRes(R.color.icon_secondary_color)
            } else {
                eventLinkWrapped.clearIconColor()
            }
        }
        val mnString = event.eventLinkName
        eventLinkWrapped.setText(mnString)
        // The link name is resolved to a String with the view's context so it can be measured.
        applyTextStyle(
            eventLinkWrapped,
            mnString.get(eventLinkWrapped.context),
            rsvpRow.rightComponent != null
        )
        // Column width 1 without a right cell, 300 with one.
        leftHsc.setCenterComponent(eventLinkView.value)
            .model
            .setStyle(Style.CARD)
            .setColumnWidth(if (rsvpRow.rightComponent == null) 1 else 300)
        // The row is added last, after all three cells are placed.
        card.addChild(rsvpRow)
    }

    override fun onRenderLayout() {}

    /**
     * Read on each access, so it follows model.eventCardModel if the card model is replaced.
     */
    val event: Event
        get() = model.eventCardModel.event

    // #click handler - join event
    fun buildActionWithTitle(onPrimary: MNAction): ActionWithTitle {
        // Returns the footer's center label and action; an empty title means none. Checks run in
        // order: restricted without a yes, local event, live chat, Zoom, typed online event with a
        // custom link, then any external link. In several branches onPrimary runs right away
        // during the build rather than on click.
        val fallbackAction = MNAction { onPrimary.run() }
        // Wrapped in a lambda so each action reads the card model at click time.
        val cardModel = { model.eventCardModel }
        val title: String
        var onClick: MNAction
        // decide primary action based on event type
        if (event.isRestricted && !event.isRsvpYes) {
            onPrimary.run()
            onClick = fallbackAction
            title = ""
        } else if (event.isLocalEvent) {
            // In person with a location but no external link: a directions label that dispatches a
            // link click. Returning here skips the pass check at the end.
            if (!event.hasExternalEventLink && event.hasLocation) {
                val locationTitle = resolveString(R.string.view_location_directions)
                val locationAction = MNAction { dispatchEvent(Event.eventLinkClicked(cardModel())) }
                onPrimary.run()
                return ActionWithTitle(locationTitle, locationAction)
            }
            if (event.hasExternalEventLink) {
                title = resolveString(R.string.map_location)
                onClick = MNAction {
                    onPrimary.run()
                    dispatchEvent(Event.eventLinkClicked(cardModel()))
                }
            } else {
                onClick = fallbackAction
                title = ""
            }
        } else {
            // Live chat returns early with a host-click action, so the pass check below never
            // applies to it.
            if (event.type == "live_chat") {
                val chatTitle = resolveString(R.string.join_chat)
                val chatAction = MNAction { dispatchEvent(Event.eventHostButtonClicked(cardModel())) }
                onPrimary.run()
                return ActionWithTitle(chatTitle, chatAction)
            }
            if (event.isZoomType) {
                title = resolveString(R.string.join_zoom_meeting)
                onClick = MNAction { dispatchEvent(Event.eventHostButtonClicked(cardModel())) }
                onPrimary.run()
            } else if (event.type.isEqualAny("online_meeting", "webinar", "live_video")
                && event.hasExternalEventCustomType
            ) {
                // The label is formatted with the event link name.
                title = viewContext.resolveString(R.string.join_with, event.eventLinkName)
                onClick = MNAction { dispatchEvent(Event.eventHostButtonClicked(cardModel())) }
                onPrimary.run()
            } else if (event.hasExternalEventLink) {
                // Example: a live_video event with an external link and no custom type gets
                // watch_now; any other type gets join_event.
                title = resolveString(
                    if (event.type == "live_video") R.string.watch_now else R.string.join_event
                )
                onClick = MNAction {
                    onPrimary.run()
                    dispatchEvent(Event.eventLinkClicked(cardModel()))
                }
            } else {
                onPrimary.run()
                onClick = fallbackAction
                title = ""
            }
        }
        // An external-link event without a pass keeps its title, but a click dispatches an RSVP
        // click instead of the chosen action. Example: a webinar with a custom link and no pass
        // shows join_with and sends an RSVP click. A restricted event whose user hasn't answered
        // yes keeps its action.
        if (!event.hasEventPass && event.hasExternalEventLink) {
            if (event.isRestricted && !event.isRsvpYes) {
                onPrimary.run()
            } else {
                onClick = MNAction {
                    onPrimary.run()
                    dispatchEvent(Event.eventRsvpButtonClicked(model.eventCardModel))
                }
            }
        }
        return ActionWithTitle(title, onClick)
    }

    fun applyTextStyle(
        wrapper: IconWithTextView,
        text: String,
        twoColumnMode: Boolean
    ) {
        // twoColumnMode is true when a right cell is present, which splits the width into 3 parts
        // instead of 2.
        val colCount = if (twoColumnMode) 3 else 2
        val spacing = resolveDimen(R.dimen.spacing_large) * 2f
        val iconSpacing = resolveDimen(R.dimen.spacing_tiny) * 2f
        // Example: a 1080 px screen with spacing_large 16 and spacing_tiny 4 gives (1080 − 32) / 3
        // − 8 ≈ 341 px in three-column mode, or 516 px in two. Text measuring wider than that in
        // Body style drops to Body_Small.
        val maxAllowedWidth = (Config.getScreenWidthDeprecated() - spacing) / colCount - iconSpacing
        if (measureTextForStyle(text, R.style.MNFont_Body) > maxAllowedWidth)
            wrapper.setTextStyle(R.style.MNFont_Body_Small)
        else wrapper.setTextStyle(R.style.MNFont_Body)
        // Always resets to the primary color, so callers wanting another color must set it
        // afterwards.
        wrapper.setOverrideTextColor(MNColor.textPrimaryColor)
    }

    /**
     * Turns a LinkModel's side icons into previous/next arrows over a recurring event's instances.
     * The arrows are muted when no previous or next instance exists, but their click listeners are
     * set either way.
     */
    fun LinkModel.configureNavigationIcons() {
        leftIconClickListener = com.syrino.android.app.callbacks.MNConsumer {
            event.fetchPreviousInstance(this@EventInfoComposite, ActionRunner(this@EventInfoComposite, 20), ErrorHandlingConsumer(24))
        }
        setRightIconClickListener {
            event.fetchNextInstance(this@EventInfoComposite, ActionRunner(this@EventInfoComposite, 20), ErrorHandlingConsumer(24))
        }
        setLeftIconArrowTipBackward()
        leftIconColor = if (event.hasPreviousInstance) MNColor.iconColor else MNColor.iconMutedColor
        setRightIconArrowTipForward()
        rightIconColor = if (event.hasNextInstance) MNColor.iconColor else MNColor.iconMutedColor
    }

    // Horizontal card margins for a row, plus a top margin when requested
    fun <C : BaseComponent<*, *>> C.applyDefaultSpacing(withTopMargin: Boolean = false): C {
        if (withTopMargin) {
            withTopMarginRes(R.dimen.spacing_large)
        }
        // The cast gives the caller back its own concrete component type, so chained setup such as
        // .model keeps that type.
        @Suppress("UNCHECKED_CAST")
        return withHorizontalMarginsRes(R.dimen.spacing_large) as C
    }

    companion object
}
