package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.ui.components.ListCreatorContainerComponent

/**
 * Makes the link rows of the personal links editor. Pressing the keyboard's done action (kind 2)
 * or leaving a row (kind 3) makes the editor resolve the entered links.
 */
class PersonalLinksEditComponentFactory(
    private val fragment: PersonalLinksEditFragment,
) : ListCreatorContainerComponent.ItemFactory<LinkEditComponent> {
    override fun create(): LinkEditComponent {
        val model = LinkEditModel()
        model.onEditorActionListener = PersonalLinksEditCallback(fragment, 2)
        model.onEditorFocusListener = PersonalLinksEditCallback(fragment, 3)
        return LinkEditComponent(model)
    }
}
