/*
 * Fills one name label of an avatar bar row from the adapter's model. Kind 0 shows the avatar's
 * first name and any other kind shows its last name, with the same width, line limit and color for
 * both. AvatarBarAdapter passes 0 for the first-name view and 1 for the last-name view.
 */
package app.ui.bindings

import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.setLayoutParamsWidthRes
import com.syrino.android.ui.views.CustomTextView

class NameLabelUpdater(
    val adapter: AvatarBarAdapter,
    val avatar: Avatar,
    val kind: Int,
) : (CustomTextView) -> Unit {

    /**
     * Model values are read when the updater is invoked, not captured when it is constructed.
     */
    override fun invoke(view: CustomTextView): Unit = when (kind) {
        0 -> {
            view.setLayoutParamsWidthRes(adapter.component.model.nameLabelWidthRes)
            view.setMaxLines(adapter.component.model.nameMaxLines)
            view.text = avatar.person.firstName
            view.setTextColorRes(adapter.component.model.fullNameColorRes)
        }
        else -> {
            view.setLayoutParamsWidthRes(adapter.component.model.nameLabelWidthRes)
            view.setMaxLines(adapter.component.model.nameMaxLines)
            view.text = avatar.person.lastName
            view.setTextColorRes(adapter.component.model.fullNameColorRes)
        }
    }

}
