/*
 * Renders an Event as a compact checklist row with a big date tile, its formatted start date and
 * its title. The checklist base class reaches its checkbox views through checklistBinding. Each
 * populate pass lets the base class fill those views first, then fills the tile and texts from the
 * model's event. All three parts take the model's alphaFactor, and the date and title share its
 * strikethrough flag, so they change together.
 */
package com.syrino.android.features.content.shared

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.Event
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.views.DateTileView

class MiniEventCardComponent(
    model: MiniEventCardModel
) : ChecklistItemComponent<MiniEventCardComponent, MiniEventCardModel>(model) {

    companion object {
        /**
         * Wraps the event in a fresh model, so callers need no model setup of their own.
         */
        @JvmStatic
        fun create(event: Event): MiniEventCardComponent {
            return MiniEventCardComponent(
                MiniEventCardModel().setEvent(event)
            )
        }
    }

    private val binding: ComponentMiniEventCardBinding by AutoComponentViewBinding(this) {
        ComponentMiniEventCardBinding.bind(it)
    }

    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    override fun getLayoutResource(): Int = R.layout.component_mini_event_card

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)

        // Set once at layout setup rather than on every populate pass.
        binding.dateTile.setSize(DateTileView.Size.BIG)
    }

    override fun onPopulateView() {
        super.onPopulateView()

        with(binding.dateTile) {
            populateFromModel(model.getEvent().getDateTileModel(false))
            alpha = model.alphaFactor
        }

        with(binding.eventDate) {
            // The timezone is added to the start time only when the event reports it should be
            // shown; the result is resolved to text with get(context).
            text = model.getEvent().eventStart.formatSmartDateTimeShort(
                context,
                model.getEvent().shouldShowTimezone()
            ).get(context)
            setTextColor(model.getEvent().eventDateDisplayColor)
            toggleStrikethrough(model.shouldStrikethrough)
            alpha = model.alphaFactor
        }

        with(binding.eventTitle) {
            // Markup in the title is stripped so the view shows plain text.
            text = HtmlUtil.stripHtml(model.getEvent().title)
            toggleStrikethrough(model.shouldStrikethrough)
            alpha = model.alphaFactor
        }
    }

    override fun onRenderLayout() {
        binding.eventCard.paintBackground(
            2131100724
        )
    }
}
