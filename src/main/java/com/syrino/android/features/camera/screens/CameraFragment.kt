/*
 * Runs a capture-then-confirm camera screen: the camera view and control row show first, a capture
 * that leaves a bitmap swaps them for a still preview with Post and Cancel title buttons, and the
 * left title button then walks back in two steps. The two factory methods differ only in the two
 * argument flags they store. Components are built in onSetupComponents and the camera is
 * initialized in onViewCreated, so that order is required. The dismissPending flag, shared by
 * showPreview and onLeftButtonClicked, decides whether the left button returns to the live camera
 * or leaves the screen.
 */
package com.syrino.android.features.camera.screens

import com.syrino.android.app.callbacks.MNConsumer
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleColorStyle
import app.adapters.CameraEventConsumer
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.camera.components.CameraControlModel
import com.syrino.android.features.camera.components.CameraModel
import com.syrino.android.features.camera.components.CameraPreviewComponent
import com.syrino.android.features.camera.components.CameraPreviewModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import timber.log.Timber

class CameraFragment : FullComponentFragment(), DisableSpaceContext
{
    //region Public Static Methods
    companion object
    {
        // Stores onboarding_network_creation as false and auto_save from saveOnBack as
        // serializable arguments; @JvmOverloads also gives Java callers a no-argument overload,
        // which stores auto_save as false.
        @JvmStatic
        @JvmOverloads
        fun createForExistingUser(saveOnBack: Boolean = false): CameraFragment
        {
            val fragment = CameraFragment()
            // A newly constructed fragment has no arguments yet, so this yields a new Bundle; the
            // fallback also keeps any arguments that already exist.
            val arguments = fragment.arguments ?: Bundle()
            mapOf<String, Serializable>(
                "onboarding_network_creation" to false,
                "auto_save" to saveOnBack
            ).forEach { (key, value) -> arguments.putSerializable(key, value) }
            fragment.arguments = arguments
            return fragment
        }

        // Same as createForExistingUser except that onboarding_network_creation is true and
        // auto_save is fixed to false.
        @JvmStatic
        fun createForNetworkCreation(): CameraFragment
        {
            val fragment = CameraFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf<String, Serializable>(
                "onboarding_network_creation" to true,
                "auto_save" to false
            ).forEach { (key, value) -> arguments.putSerializable(key, value) }
            fragment.arguments = arguments
            return fragment
        }
    }
    //endregion Public Static Methods

    override fun isPopupNavigation():   Boolean         = true

    //region Models
    private val titleModel = TitleModel.createFor(this)
        .setColorStyle(TitleColorStyle.DEFAULT)
    //endregion Models

    //region Components
    lateinit var cameraComponent: CameraComponent
    // Both are assigned in onSetupComponents; touching them before that throws
    // UninitializedPropertyAccessException.
    private lateinit var previewComponent: CameraPreviewComponent
    private lateinit var controlComponent: CameraControlComponent
    //endregion Components

    //region Event Handlers
    private fun onMediaResult(component: CameraComponent)
    {
        // Only a capture that left a bitmap on the model is handled. Anything else is ignored.
        when (val bitmap = component.model.bitmap)
        {
            null -> {}
            else ->
            {
                showPreview(bitmap)
                // Runs after showPreview, so this left-button setting comes after the Cancel
                // button that showPreview just set; pressing it enters onLeftButtonClicked with
                // dismissPending false, which returns to the live camera.
                titleModel.setPrimaryLeftAsBackOrDismiss(this) { onLeftButtonClicked(); true }
            }
        }
    }

    // The event is ignored; Cancel in the preview leaves the screen, hiding the keyboard first and
    // handing the back press to the navigator.
    private fun onCameraSelected(event: TextGutterModel)
    {
        AppUtil.hideKeyboard()
        FragmentNavigator.handleBackPressed()
    }

    // Two-step back: after a capture dismissPending is false, so the first press restores the live
    // camera and sets it true, and only a second press leaves. Example: capture, press (camera
    // shows again), press (screen closes).
    fun onLeftButtonClicked()
    {
        Timber.d("Left Button Clicked")
        if (dismissPending)
        {
            AppUtil.hideKeyboard()
            FragmentNavigator.handleBackPressed()
        }
        else
        {
            dismissPending = true
            titleModel
                    .setPrimaryLeftAsBackOrDismiss(this) { onLeftButtonClicked(); true }
                    .clearRight()
                    .markDirty()

            // The camera model's bitmap must be cleared because showPreview stored the capture
            // there; the preview bitmap is cleared as well so nothing stale shows on the next
            // capture.
            cameraComponent.model.show().clearBitmap()
            controlComponent.model.show()

            previewComponent.model.gone()
            previewComponent.model.clearBitmap().markDirty()
        }
    }

    private var dismissPending = false
    // Swaps the body from camera to preview for image, puts Post on the right and Cancel on the
    // left, and resets dismissPending so the next left press returns to the camera rather than
    // leaving.
    fun showPreview(image: Bitmap)
    {
        cameraComponent.model.gone()
        controlComponent.model.invisible()

        previewComponent.model.show()

        // The camera model keeps the same bitmap the preview shows, which is why
        // onLeftButtonClicked clears both.
        cameraComponent.model.bitmap = image

        previewComponent.model.setBitmap(image).markDirty()

        titleModel.setPrimaryRightTextButton(R.string.post_action_picture, CameraEventConsumer(this, 5))
            .setPrimaryLeftTextButton(R.string.button_action_cancel, MNConsumer { onCameraSelected(it) })
            .markDirty()

        dismissPending = false
    }

    // The post button applies the picture through CameraEventConsumer 5 (the crop screen that
    // cropPhotoForLivingNetworkProfile opened is not in the tree).


    //endregion Event Handlers

    //region Lifecycle
    override fun onSetupComponents()
    {
        TitleComponent(titleModel).attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider(R.dimen.one))

        // Result mode and camera mode are both 0; every media result is routed to onMediaResult.
        cameraComponent = CameraComponent(CameraModel()
            .setResultMode(0)
            .setCameraMode(0))
            .setMediaResultHandler(MNConsumer { onMediaResult(it) })

        addBodyComponent(cameraComponent)

        previewComponent = CameraPreviewComponent(CameraPreviewModel())

        addBodyComponent(previewComponent)
        // Hidden right after it is added, so only the camera shows until a capture arrives.
        previewComponent.model.gone()

        addBodyComponent(DividerComponent.spaceDivider40dp())
        controlComponent = CameraControlComponent(CameraControlModel()
                .setShowFlip(AppUtil.hasCameraFront() && AppUtil.hasCameraRear()))
            .setFlipClickedHandler(CameraEventConsumer(this, 1))
            .setPickerClickedHandler(CameraEventConsumer(this, 2))
            .setShutterClickedHandler(CameraEventConsumer(this, 3))

        addBodyComponent(controlComponent)

        withBodyBackgroundColorRes(R.color.black)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Depends on cameraComponent having been assigned in onSetupComponents, and runs after
        // super so that viewLifecycleOwner is available.
        cameraComponent.initialize(viewLifecycleOwner)
    }
    //endregion Lifecycle
}
