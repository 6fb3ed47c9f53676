/*
 * Shows a captured still inside the avatar cutout, taking the picture from a CameraPreviewModel.
 * onPopulateView puts the model's bitmap into the image view when the model reports it usable.
 * onRenderLayout always sizes the root to an avatar-diameter square, centers it horizontally and
 * shows the cutout in the tertiary background color.
 */
package com.syrino.android.features.camera.components

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCameraPreviewBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlin.annotation.AnnotationRetention

class CameraPreviewComponent(model: CameraPreviewModel) : BaseComponent<CameraPreviewComponent,
    CameraPreviewModel>(model)
{
    /* Constants
    ---------------------------------------------------------------------------------------------*/
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        value = [
            Style.AVATAR
        ]
    )
    annotation class Style
    {
        companion object
        {
            const val AVATAR = 0
        }
    }

    /* Private Properties
    ---------------------------------------------------------------------------------------------*/
    private val binding by AutoComponentViewBinding(this) { ComponentCameraPreviewBinding.bind(rootView) }


    /* Lifecycle
    ---------------------------------------------------------------------------------------------*/
    override fun getLayoutResource(): Int = R.layout.component_camera_preview

    override fun onInitializeLayout(view: View)
    {

    }

    override fun onPopulateView()
    {
        // If the bitmap is not usable, the image view keeps whatever it showed before.
        when (model.hasBitmap())
        {
            true  -> binding.picture.setImageBitmap(model.getBitmap())
            else -> {
                if (model.hasFilePath())
                {

                }
            }
        }
    }

    override fun onRenderLayout()
    {
        // The size is set on the root view here, not on the image view as in CameraComponent.
        getRootView().layoutParams =
            LinearLayout.LayoutParams(resolveDimen(R.dimen.event_avatar_diameter),
                resolveDimen(R.dimen.event_avatar_diameter))
                .apply { gravity = Gravity.CENTER_HORIZONTAL }

        binding.avatarCutout
            .apply { maskColorRes = R.color.base_tertiary_background }
            .visible()
    }
}
