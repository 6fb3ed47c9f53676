/*
 * Shows a popup fragment for a deleted or created event, built from an EventCard passed through
 * the fragment arguments. create() stores the card in a Bundle, and the card and its event are
 * read lazily once onSetupComponents runs. The title and body pick one of two string pairs
 * depending on whether the event is a non-recurring Zoom type. Bulleted warning lines from
 * createWarningText follow the body, and a single OK button themed by the event's space tag closes
 * the popup.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class EventDeletePopup : FullComponentFragment(), DisableSpaceContext
{
    override fun isPopupNavigation() = true

    // Depends on the "card" entry that create() writes; lazy so the arguments are read only after
    // the fragment has them.
    val card: EventCard by lazy { arguments?.getSerializable("card") as EventCard }
    private val event: Event by lazy { card.event }

    // Built at construction with this fragment; the title text itself is set later in
    // onSetupComponents.
    private val titleModel: TitleModel = TitleModel.createFor(this)
        .setCornerStyle(TitleCornerStyle.ROUNDED_TOP)
        .setColorStyle(TitleColorStyle.DEFAULT)

    override fun onSetupComponents()
    {
        // Same condition as the body text below, so title and body always come from the same pair,
        // e.g. a Zoom event that doesn't recur gets event_created with mn_checkout_success_popup.
        val title: String = resolveString(
            if (event.isZoomType && !event.isRecurring) R.string.event_created else R.string.event_deleted_title
        )
        titleModel.setTitle(title)
        TitleComponent(titleModel).attachToFragment(this)

        val bodyText = TextComponent(
            TextModel().apply {
                text = resolveString(
                    if (event.isZoomType && !event.isRecurring) R.string.mn_checkout_success_popup else R.string.event_deleted_body
                ).toMNString()
                styleResourceId = R.style.Body
                color = MNColor.textPrimaryColor
            }
        ).withTopMarginRes(R.dimen.spacing_s)
            .withHorizontalMarginsRes(R.dimen.spacing_xxs)
            .withBottomMarginRes(R.dimen.spacing_xm)

        addBodyComponent(bodyText)

        // Warning lines are added after the body text and before the footer button.
        this.createWarningText().forEach { component -> addBodyComponent(component) }

        val footerComponent = ButtonComponent(
            ButtonModel().apply {
                componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
                buttonText = MNString.fromStringRes(R.string.common_ok)
                setThemeContext(card.event.spaceTag)
                // Closes the popup by a back press; if the fragment has no activity, the click
                // does nothing.
                setOnClickHandler { activity?.onBackPressed() }
            }
        ).withHorizontalMarginsRes(R.dimen.spacing_xxs)
            .withBottomMarginRes(R.dimen.spacing_xl)

        addFooterComponent(footerComponent)
    }

    private fun createWarningText(): List<BaseComponent<*, *>>
    {
        val text: MutableList<String> = mutableListOf<String>()
        // Branch order matters: recurring Zoom events must match first, otherwise the recurring
        // branch would take them and drop the calendar line. Every event that doesn't recur, Zoom
        // or not, falls to the else branch.
        when
        {
            event.isRecurring && event.isZoomType ->
            {
                text += resolveString(R.string.event_recurring_verbiage)
                text += resolveString(R.string.calendar_verbiage, event.getZoomSubtype(true))
                text += resolveString(R.string.event_verbiage)
            }

            event.isRecurring ->
            {
                text += resolveString(R.string.event_recurring_verbiage)
                text += resolveString(R.string.event_verbiage)
            }

            else ->
            {
                text += resolveString(R.string.single_zoom_verbiage, event.getZoomSubtype())
                text += resolveString(R.string.calendar_singular_verbiage, event.spaceTag.name)
            }
        }

        // Strings that resolve blank are dropped, so they yield no empty bullet; each remaining
        // string becomes one bulleted, warning-coloured text in the order added above.
        return text.filterNot { it.isBlank() }.map {
            TextComponent(
                TextModel().apply {
                    this.text = MNString.fromString(it)
                    styleResourceId = R.style.BodyRegularSmall
                    color = MNColor.textWarningColor
                    bulletText = MNString.fromStringRes(R.string.bullet)
                }
            ).withHorizontalMarginsRes(R.dimen.spacing_xxs)
        }
    }

    companion object
    {
        // Keeps any Bundle the new fragment already has and adds the card under "card", the key
        // the lazy card property reads.
        fun create(card: EventCard): EventDeletePopup
        {
            val popup = EventDeletePopup()
            val arguments = popup.arguments ?: Bundle()
            // Each value is cast to Serializable, so EventCard must implement it or the cast
            // throws here.
            mapOf<String, Any>("card" to card).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }
}
