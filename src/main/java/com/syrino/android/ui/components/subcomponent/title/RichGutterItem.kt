/*
 * Fills a title gutter from a RichGutterModel with an optional supertitle, title, avatar image and
 * coachmark pulse. Each part is hidden with gone when its text or URL is blank. Colors are read
 * from the model at populate time, so alignColors must run before populating for its colors to
 * show.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.load
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class RichGutterItem(model: RichGutterModel) : BaseSubComponent<RichGutterItem, RichGutterModel>(model)
{
    private val b by AutoComponentViewBinding(this, TitleGutterRichBinding::bind)

    override fun getLayoutResource(): Int = R.layout.title_gutter_rich

    override fun onPopulateView()
    {
        b.titleLayout.also {
            // isNotBlank treats a whitespace-only title as empty and hides the whole title layout.
            if (model.title.isNotBlank())
            {
                it.visible()

                b.titleText.also { tv ->
                    tv.setText(model.title)
                    tv.setTextColor(model.titleColor)
                }
            }
            else
            {
                it.gone()
            }
        }

        b.superTitleText.also {
            if (model.superTitle.isNotBlank())
            {
                it.visible()
                it.setText(model.superTitle)
                it.setTextColor(model.superTitleColor)
            }
            else
            {
                it.gone()
            }
        }

        b.avatarIcon.also {
            // An image is loaded only for a non-blank URL, so no load starts for an empty one.
            if (!model.avatarUrl.isBlank())
            {
                it.visible()
                it.load(model.avatarUrl)
            }
            else
            {
                it.gone()
            }
        }

        // The pulse is stopped as well as hidden when there is no coachmark.
        b.textPulse.also {
            it.visible(model.showCoachmark)

            if (model.showCoachmark)
            {
                it.start()
            }
            else
            {
                it.stop()
            }
        }
    }

    override fun onRenderLayout() { }
}
