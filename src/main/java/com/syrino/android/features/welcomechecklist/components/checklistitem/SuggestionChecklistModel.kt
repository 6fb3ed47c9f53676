/*
 * Model for a suggestion row that shows the checkbox by default, reads its title from the
 * suggestion and takes its image from the flex space of a custom suggestion.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.welcomechecklist.models.json.data.CustomSuggestionData
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData
import com.syrino.android.ui.views.SpinnerView

class SuggestionChecklistModel : ChecklistItemModel<SuggestionChecklistModel>() {

    var suggestion = SuggestionData()

    override var shouldShowCheckbox = true

    override val spinnerColor: SpinnerView.Color get() = SpinnerView.Color.DARK

    override val checkBoxUnselectedColor: MNColor get() = MNColor.iconMutedColor

    val title get() = suggestion.title

    /**
     * A blank avatarUrl makes this false, which hides the avatar in the row.
     */
    val hasImageUrl get() = imageUrl.isNotBlank()

    val imageUrl get() = solmeBex.avatarUrl

    /**
     * Only CustomSuggestionData carries a flex space. Other suggestions get a default
     * SolmeBexTinyData, so solmeBex and imageUrl are never null.
     */
    val solmeBex get() = (suggestion as? CustomSuggestionData)?.solmeBex ?: SolmeBexTinyData()
}
