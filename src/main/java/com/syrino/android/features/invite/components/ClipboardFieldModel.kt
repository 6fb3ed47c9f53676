/*
 * Holds what a ClipboardFieldComponent shows and does: the text, the action run when the field is
 * tapped, the background color and the style. The defaults are empty text, an empty action,
 * MNColor.fillColor and the invite-link style.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ClipboardFieldModel : BaseComponentModel<ClipboardFieldModel>() {
    var textToCopy: String = String.empty()
    var onAfterCopied: MNAction = RxUtil.getEmptyAction()
    var fieldBackgroundColor: MNColor = MNColor.fillColor

    var componentStyle: ClipboardFieldComponentStyle = InviteLinkClipboardFieldStyle()
}
