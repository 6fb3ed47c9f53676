package com.syrino.android.data.models

import com.syrino.android.data.json.OnboardingData

/**
 * A creator category as shown in the picker: selected or not, and (for a custom one) the typed text.
 */
class SelectableCategory(val data: OnboardingData.CategoryData)
{
    val id: String
        get() = data.id

    val title: String
        get() = data.title

    val isCustom: Boolean
        get() = data.isCustom

    var isSelected: Boolean = false

    /** Flips the selection (a tap on the category's row). */
    fun toggleSelection()
    {
        isSelected = !isSelected
    }

    var value: String = ""
}
