/*
 * Shows the camera control bar: a shutter, picker and flip button plus a processing spinner,
 * driven by a CameraControlModel. onInitializeLayout attaches a click listener to each button,
 * built from this component and a distinct integer, and adds a touch listener to the shutter.
 * Handlers are public nullable properties with chainable setters. onPopulateView shows picker and
 * flip from model flags and turns the spinner on only when shutterState is 3.
 */
package com.syrino.android.features.camera.components

import android.view.View
import app.camera.CameraControlClickListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import touch.ShutterTouchListener

class CameraControlComponent(model: CameraControlModel) : BaseComponent<CameraControlComponent,
    CameraControlModel>(model)
{
    /* Private Properties
    ---------------------------------------------------------------------------------------------*/
    private val binding by AutoComponentViewBinding(this) { ComponentCameraControlBinding.bind(rootView) }
    /**
     * These three handlers stay null until a caller assigns them directly or through the setters
     * below.
     */
    var flipClickedHandler      : MNConsumer<CameraControlComponent>? = null
    var pickerClickedHandler    : MNConsumer<CameraControlComponent>? = null
    var shutterClickedHandler   : MNConsumer<CameraControlComponent>? = null


    /**
     * Toggles the spinner directly; a later onPopulateView resets it from shutterState, overriding
     * this value.
     */
    override fun onShowSpinner(busy: Boolean)
    {
        binding.processingSpinner.visible(busy)
    }

    /* Lifecycle
    ---------------------------------------------------------------------------------------------*/
    override fun getLayoutResource(): Int = R.layout.component_camera_control

    override fun onInitializeLayout(view: View)
    {
        // The shutter gets both a click listener and a touch listener; each button's click
        // listener gets its own integer.
        binding.shutterButton.setOnClickListener(CameraControlClickListener(this, 0))
        binding.shutterButton.setOnTouchListener(ShutterTouchListener(this, 6))
        binding.pickerButton.setOnClickListener(CameraControlClickListener(this, 1))
        binding.flipButton.setOnClickListener(CameraControlClickListener(this, 2))
        // Background colors are painted once, at layout setup, not on each populate.
        binding.shutterCircle.paintBackground(R.color.base_gray)
        binding.shutterButton.paintBackground(R.color.base_white)
    }

    override fun onPopulateView()
    {
        // Set visibilities
        binding.pickerButton.hidden(!model.showPicker)
        binding.flipButton.hidden(!model.showFlip)
        // A shutterState outside 0 to 3 matches no branch and leaves the spinner as it was.
        when (model.shutterState)
        {
            0 ->
            {
                binding.processingSpinner.visible(false)
            }
            1 ->
            {
                binding.processingSpinner.visible(false)
            }
            2 ->
            {
                binding.processingSpinner.visible(false)
            }
            3 ->
            {
                binding.processingSpinner.visible(true)
            }
        }

    }

    override fun onRenderLayout()
    {
    }

    /**
     * Setters return this so they can be chained at construction.
     */
    fun setFlipClickedHandler(handler: MNConsumer<CameraControlComponent>): CameraControlComponent
    {
        flipClickedHandler = handler
        return this
    }

    fun setPickerClickedHandler(handler: MNConsumer<CameraControlComponent>): CameraControlComponent
    {
        pickerClickedHandler = handler
        return this
    }

    fun setShutterClickedHandler(handler: MNConsumer<CameraControlComponent>): CameraControlComponent
    {
        shutterClickedHandler = handler
        return this
    }
}
