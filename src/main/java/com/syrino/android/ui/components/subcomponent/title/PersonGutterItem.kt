/*
 * Shows a person's avatar and full name in a title gutter, with a coachmark pulse and a spinner
 * that can take the avatar's place. The avatar size is fixed once at initialization, and
 * onPopulateView rebuilds the avatar model from the person and tracking mode each time it runs.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class PersonGutterItem(model: PersonGutterModel) : BaseSubComponent<PersonGutterItem, PersonGutterModel>(model)
{
    private val b by AutoComponentViewBinding(this, TitleGutterPersonBinding::bind)

    override fun getLayoutResource(): Int = R.layout.title_gutter_person

    override fun onShowSpinner(enabled: Boolean)
    {
        b.avatarSpinner.visible(enabled)
        // Only the avatar swaps with the spinner; the name text keeps its visibility.
        b.avatar.visible(!enabled)
        b.avatarPulse.visible(!enabled && model.showCoachmark)
    }

    override fun onInitializeLayout(itemView: View)
    {
        super.onInitializeLayout(itemView)
        b.avatar.setSize(AvatarSize.SIZE_32)
    }

    override fun onPopulateView()
    {
        b.avatar.also {
            // The presence border color is set on the style before the new model is applied, and
            // refresh is called after both the model and the name are set.
            it.styleModel.presenceIndicatorBorderColor = MNColor.surfaceColor
            it.setModel(
                Avatar.createForPerson(model.person, model.trackingMode)
            )

            b.avatarPulse.also { pulse ->
                pulse.visible(model.showCoachmark)

                if (model.showCoachmark)
                {
                    pulse.start()
                } else
                {
                    pulse.stop()
                }
            }
            b.avatarText.setText(model.person.fullName)
            it.refresh()
        }
    }

    /**
     * Nothing here depends on enabled state or colors, so rendering does no work.
     */
    override fun onRenderLayout() { }
}
