/*
 * Shows three RSVP buttons (yes, maybe, no) for an event and reports taps through one listener.
 * onInitializeLayout gives all three buttons the same outline style and small size, and wires each
 * click to the listener with that button's response. onPopulateView then restyles each button from
 * the EventRSVPModel, filling the saved response and greying yes and maybe when the model asks for
 * dimming.
 */
package com.syrino.android.features.feed.components.events

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class EventRSVPComponent(model: EventRSVPModel) : BaseComponent<EventRSVPComponent, EventRSVPModel>(model) {
    private val binding: ComponentEventRsvpBinding by AutoComponentViewBinding(this) {
        ComponentEventRsvpBinding.bind(rootView)
    }

    /**
     * Stays null until setOnRsvpClickListener is called, so taps before then do nothing.
     */
    private var onRsvpClickListener: MNBiConsumer<EventRSVPComponent, RsvpResponse>? = null

    fun setOnRsvpClickListener(listener: MNBiConsumer<EventRSVPComponent, RsvpResponse>): EventRSVPComponent {
        this.onRsvpClickListener = listener

        return this
    }

    override fun getLayoutResource() = R.layout.component_event_rsvp

    override fun onInitializeLayout(view: View) {
        binding.rsvpYesButton.apply {
            setButtonFromStyle(LegacyButtonStyle.OUTLINE_G4)
            setSize(ButtonSize.SMALL)
            setOnClickListener {
                onRsvpClickListener?.accept(this@EventRSVPComponent, RsvpResponse.YES)
            }
        }

        binding.rsvpMaybeButton.apply {
            setButtonFromStyle(LegacyButtonStyle.OUTLINE_G4)
            setSize(ButtonSize.SMALL)
            setOnClickListener { onRsvpClickListener?.accept(this@EventRSVPComponent, RsvpResponse.MAYBE) }
        }

        binding.rsvpNoButton.apply {
            setButtonFromStyle(LegacyButtonStyle.OUTLINE_G4)
            setSize(ButtonSize.SMALL)
            setOnClickListener { onRsvpClickListener?.accept(this@EventRSVPComponent, RsvpResponse.NO) }
        }
    }

    /**
     * Replaces the shared outline style set in onInitializeLayout with one chosen per button from
     * the model's saved response and dim flag.
     */
    override fun onPopulateView() {
        binding.rsvpYesButton.setButtonFromStyle(resolveButtonStyle(RsvpResponse.YES))
        binding.rsvpMaybeButton.setButtonFromStyle(resolveButtonStyle(RsvpResponse.MAYBE))
        binding.rsvpNoButton.setButtonFromStyle(resolveButtonStyle(RsvpResponse.NO))
    }

    override fun onRenderLayout() {

    }

    /**
     * Picks one of four styles from two flags. For example, with saved response YES and dimming
     * on, yes gets FILL_GREY_5, maybe gets OUTLINE_G5, and no gets OUTLINE_G4 because it is never
     * dimmed.
     */
    private fun resolveButtonStyle(response: RsvpResponse) : LegacyButtonStyle {
        val responseSaved = response == model.savedResponse
        val responseDimmed = response.isEqualAny(RsvpResponse.YES, RsvpResponse.MAYBE) && model.shouldDimGoingMaybeOptions

        return when {
            responseSaved -> {
                if (responseDimmed) LegacyButtonStyle.FILL_GREY_5 else LegacyButtonStyle.FILL_GREY_4
            }
            else -> {
                if (responseDimmed) LegacyButtonStyle.OUTLINE_G5 else LegacyButtonStyle.OUTLINE_G4
            }
        }
    }
}
