/*
 * Checklist row for a suggestion, with an optional avatar, a title and the shared checkbox; the
 * row click is routed through the base checkItem. Population runs the base checkbox setup first,
 * then places the title around whatever is visible.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class SuggestionChecklistComponent private constructor(model: SuggestionChecklistModel)
    : ChecklistItemComponent<SuggestionChecklistComponent, SuggestionChecklistModel>(model) {

    companion object {
        /**
         * The constructor is private, so rows are built here, with the suggestion stored on a new
         * model.
         */
        fun create(suggestion: SuggestionData = SuggestionData()): SuggestionChecklistComponent {
            return SuggestionChecklistComponent(
                    SuggestionChecklistModel().also { it.suggestion = suggestion }
            )
        }
    }

    private val binding by AutoComponentViewBinding(this) { ComponentSuggestionChecklistBinding.bind(it) }

    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    override fun getLayoutResource(): Int = R.layout.component_suggestion_checklist

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        model.onClickHandler = {
            checkItem()
        }
    }

    override fun onPopulateView() {
        super.onPopulateView()

        // The avatar is shown only for a non-blank image URL.
        binding.spaceImage.toggleVisibilityWithAction(model.hasImageUrl, {
            it.setAvatarUrl(model.imageUrl)
        })

        binding.suggestionTitle.run {
            alpha = model.alphaFactor
            text = model.title
            toggleStrikethrough(model.shouldStrikethrough)
            // Example: with both an avatar and a checkbox, the title gets space_16 margins on both
            // sides; with neither, it gets space_0 on both, so the text reaches the row edges.
            setMarginsRes(
                    left = if (model.hasImageUrl) R.dimen.space_16 else R.dimen.space_0
            )
            setMarginsRes(
                    right = if (model.shouldShowCheckbox) R.dimen.space_16 else R.dimen.space_0
            )
        }
    }

    override fun onRenderLayout() {
        binding.root.background.paintColor(resolveColor(R.color.gray_800))
    }

}
