/*
 * Renders one event as a list card from the EventCard held by its model. The layout setup applies
 * fixed styling, sends more-menu taps to the model, and re-populates the card on each app event
 * bus emission. Population picks an image or a themed placeholder, then fills in the date, the
 * status badge, the title, the event type and the space badge. The model forwards more-menu and
 * image clicks to its listeners.
 */
package com.syrino.android.features.events.components.eventlistcard

import android.view.View

import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.BadgeStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.databinding.ComponentEventListCardBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.load
import com.syrino.android.extensions.formatSmartDateMedium
import com.syrino.android.extensions.formatStandardTime
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class EventListCardComponent(
    model: EventListCardModel
) : BaseComponent<EventListCardComponent, EventListCardModel>(
    model
) {
    /**
     * Binding is created from the inflated root view by the delegate.
     */
    val binding by AutoComponentViewBinding(this) { ComponentEventListCardBinding.bind(it) }
    /**
     * A getter rather than a stored value, so each access reads the model's current eventModel,
     * which can be reassigned.
     */
    private val event get() = model.eventModel.event
    /**
     * Resolved once on first use and sent as both width and height, so the image request is a
     * square crop.
     */
    private val imageSize by lazy { resolveDimen(R.dimen.event_card_image_size) }

    override fun getLayoutResource(): Int = R.layout.component_event_list_card

    override fun onInitializeLayout(view: View) {
        binding.root.paintBackground(R.color.sensor_surface)
        val padding = resolveDimen(R.dimen.spacing_xs_3)
        // The same spacing goes on all four sides, keeping the repeat icon centered in its
        // background.
        binding.repeatingEventIcon.setContentPadding(padding, padding, padding, padding)

        binding.statusBadge.style = BadgeStyle.FILLED
        binding.spaceBadge.style = BadgeStyle.BORDER

        // The tap only signals the model; the model's listener decides what the menu does.
        binding.moreMenuIcon.setOnClickListener { model.signalMoreMenuClick() }

        // Refresh the card when app-wide events arrive
        collectOnLifecycle(MBApplication.eventBus.subscribe()) { populateView() }
    }

    override fun onPopulateView() {
        // A thumbnail wins over a header image; for example, an event with only a header uses the
        // header URL. With neither, the blank result sends the card to the placeholder branch.
        val imageUrl = when {
            event.hasImageThumbnail -> event.imageThumbnail
            event.hasHeader -> event.headerImageUrl
            else -> ""
        }

        val hasThumbnail = imageUrl.isNotBlank()
        val hasEventVideoThumbnail = event.hasVideoThumbnail

        // Both branches set the listener, image, overlay icon and tint of the same views, so a
        // later populate that switches branches leaves nothing stale behind.
        if (hasThumbnail) {
            binding.imageView.apply {
                // Removes any tint so the photo shows in its own colors.
                clearColorFilter()
                val resolvedImageUrl = ImgUtil.generateImagePath(
                    imageUrl,
                    imageSize,
                    imageSize,
                    ImageScale.CROP,
                )
                load(resolvedImageUrl, R.color.image_placeholder)
                setOnClickListener { model.signalClick() }
            }

            binding.imageIcon.apply {
                // The play overlay marks video thumbnails; for still images the overlay is hidden
                // entirely.
                if (hasEventVideoThumbnail) {
                    visible()
                    clearColorFilter()
                    setImageResource(R.drawable.icon_play_circle)
                } else {
                    gone()
                }
            }

            binding.repeatingEventIcon.apply {
                visible(event.isRecurring)
                paintBackground(R.color.tw_white)
                paint(R.color.tw_blue_nav_5291e3)
            }
        } else {
            binding.imageView.apply {
                // An empty listener replaces the image click set in the thumbnail branch, so
                // tapping the placeholder does nothing.
                setOnClickListener { }
                setImageDrawable(null)
                // With no image, the tile takes its color from the owning space's theme.
                paintBackground(model.eventModel.owningSpaceTag.overrideTheme.buttonColor)
            }

            binding.imageIcon.apply {
                visible()
                setImageResource(R.drawable.icon_event_group)
                paintColor(model.eventModel.owningSpaceTag.overrideTheme.iconOnButtonThemeColor)
            }

            binding.repeatingEventIcon.apply {
                visible(event.isRecurring)
                paintBackground(model.eventModel.owningSpaceTag.overrideTheme.fillButtonThemeSelectedColor)
                paintColor(model.eventModel.owningSpaceTag.overrideTheme.iconOnButtonThemeColor)
            }
        }

        binding.dateTextview.apply {
            setTextColor(event.eventDateDisplayColor)
            // Produces text like "<smart date> at <time>", and the time carries a timezone only
            // when the event asks for it.
            text = buildString {
                append(event.eventStart.formatSmartDateMedium(context))
                append(" ")
                append(resolveString(R.string.at))
                append(" ")
                append(event.eventStart.formatStandardTime(viewContext, event.shouldShowTimezone()))
            }
        }

        binding.statusBadge.apply {
            val badgeModel = event.getEventBadge(BadgeSize.TINY)
            // The badge is shown and assigned only when the event yields one at TINY size;
            // otherwise it is hidden.
            toggleVisibilityWithAction(badgeModel != null, {
                this.badgeModel = badgeModel
            })
        }

        binding.titleTextview.setTextAsHtml(model.eventModel.postTitle)

        binding.eventTypeIcon.apply {
            // External custom types use their remote icon untinted, while internal types use a
            // bundled drawable with the feed tab tint.
            if (event.hasExternalEventCustomType) {
                load(event.externalEventLinkIcon)
                clearColorFilter()
            } else {
                setImageResource(event.internalEventIcon)
                paint(R.color.feed_card_event_tab_text_color)
            }
        }

        binding.eventTypeText.setText(event.eventLinkName)

        binding.spaceBadge.apply {
            val spaceTag = this@EventListCardComponent.model.eventModel.owningSpaceTag
            // An empty space tag hides the badge; otherwise tapping the badge navigates to that
            // space.
            if (spaceTag.isNotEmpty()) {
                visible(true)
                badgeModel = BadgeModel.createFromTag(spaceTag)
                setOnClickListener { spaceTag.navigateToSpace() }
            } else {
                visible(false)
            }
        }
    }

    /**
     * All view work happens in layout setup and population, so there is nothing to render here.
     */
    override fun onRenderLayout() { }
}
