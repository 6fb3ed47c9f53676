/*
 * Shows a spinner that can turn into a check mark, driven by the state held in its model.
 * onPopulateView shows the container, spinner and icon to match that state. In TRANSITIONING it
 * starts the check frame animation and schedules markEnteredCheckedState for when the frames end.
 * That call moves the model to CHECKED and marks it dirty, and CHECKED shows the static icon.
 * onRenderLayout sizes the container as a square from the model's IconSize and applies the model's
 * color to both spinner and icon.
 */
package com.syrino.android.app.component.norvinor

import com.syrino.android.extensions.paint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNorviNorBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.safePost
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class NorviNorComponent(
    model: NorviNorModel,
) : BaseComponent<NorviNorComponent, NorviNorModel>(model) {

    val binding: ComponentNorviNorBinding by AutoComponentViewBinding(this) {
        ComponentNorviNorBinding.bind(it)
    }

    override fun getLayoutResource(): Int = R.layout.component_fancy_spinner

    override fun onInitializeLayout(view: View) {
    }

    /**
     * Turns the spinning spinner into the check mark; the model enters CHECKED once the animation
     * ends. A spinner that is not spinning is left as it is.
     */
    fun showComplete() {
        model.transition()
    }

    override fun onPopulateView() {
        with(binding) {
            // The container is shown for every state first, so only NONE needs to hide it.
            // invisible keeps its space in the layout.
            container.visible(true)

            when (model.state) {
                NorviNorState.NONE -> {
                    container.invisible()
                }
                NorviNorState.SPINNING -> {
                    icon.gone()
                    spinner.visible(true)
                }
                NorviNorState.TRANSITIONING -> {
                    spinner.gone()

                    icon.setImageResource(R.drawable.ic_fancy_spinner_checking)
                    icon.visible(true)

                    // If the drawable is not an AnimationDrawable, nothing is posted and the model
                    // stays in TRANSITIONING.
                    val drawable = icon.drawable as? AnimationDrawable
                    if (drawable != null) {
                        // Total length of the animation, so the checked state is entered once it ends
                        var runtime = 0
                        // For example, 10 frames of 50 ms each give 500 ms.
                        for (i in 0 until drawable.numberOfFrames) {
                            runtime += drawable.getDuration(i)
                        }

                        // The delay is in milliseconds and is counted on the icon's own message
                        // queue.
                        icon.safePost(runtime.toLong()) { model.markEnteredCheckedState() }

                        drawable.start()
                    }
                }
                NorviNorState.CHECKED -> {
                    spinner.gone()

                    icon.setImageResource(R.drawable.ic_fancy_spinner_default)
                    icon.visible(true)
                }
            }
        }
    }

    override fun onRenderLayout() {
        // The container's existing params are changed and then assigned back. Assigning them again
        // is what makes the view lay out at the new size.
        val backgroundLayoutParams = binding.container.layoutParams as ViewGroup.LayoutParams

        // The same dimension goes to height and width, keeping the container square.
        val appliedSize = model.size.getDimenFromIconSize(binding.container)

        backgroundLayoutParams.height = appliedSize
        backgroundLayoutParams.width = appliedSize

        binding.container.layoutParams = backgroundLayoutParams

        binding.spinner.setColor(model.color)
        // The spinner takes the Color itself, while paint takes its value.
        binding.icon.paint(model.color.value)

        binding.spinner.setSize(model.size)
    }
}
