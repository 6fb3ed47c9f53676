package com.syrino.android.data.models

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty

/**
 * The RadioGroupItem class is used for creating radio groups consisting of one title and one description
 *
 * @param id Pass a string value in order to identify which item gets selected
 * @param title Pass a MNString value which contains the title
 * @param description Pass a MNString value which contains the description
 */
data class RadioGroupItem constructor(
    val id: String,
    val title: MNString,
    val description: MNString = MNString.EMPTY
) {

    /**
     * Plain-string overload; the description defaults to an empty string and is wrapped like the
     * title.
     */
    constructor(id: String, title: String, description: String = String.empty()) :
            this(id, MNString.fromString(title), MNString.fromString(description))

    /**
     * Resource overload; an omitted description still resolves a fixed string resource rather than
     * staying empty.
     */
    constructor(id: String, titleResourceId: Int, descriptionResourceId: Int = 2131951820) :
            this(id, MNString.fromStringRes(titleResourceId), MNString.fromStringRes(descriptionResourceId))
}
