/*
 * Wraps a camera preview view so a caller can show a live camera, pick its facing and mode from a
 * CameraModel, and take a picture. initialize must run with a lifecycle owner before population
 * does anything: it binds the preview to that lifecycle and sets the flag that onPopulateView
 * checks. onInitializeLayout registers one listener that routes each finished picture by the
 * model's result mode. Bitmap and file results go to a CameraCaptureCallback built with this
 * component, while raw bytes are stored on the model and the media result handler is invoked
 * directly. trigger starts the capture, and style AVATAR shapes both the capture path and the
 * centered avatar-sized layout.
 */
package com.syrino.android.features.camera.components

import android.view.Gravity
import android.view.SoundEffectConstants
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.lifecycle.LifecycleOwner
import app.camera.CameraCaptureCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.extensions.visible
import com.syrino.android.features.camera.components.CameraModel.Camera
import com.syrino.android.features.camera.components.CameraModel.CameraMode
import com.syrino.android.features.camera.components.CameraModel.ResultMode
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import java.io.File
import kotlin.annotation.AnnotationRetention
import timber.log.Timber

class CameraComponent(model: CameraModel) : BaseComponent<CameraComponent, CameraModel>(model)
{
    /* Constants
    ---------------------------------------------------------------------------------------------*/
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        value = [
            Style.AVATAR
        ]
    )
    /**
     * AVATAR is the only declared value, but SOURCE-retained IntDef is only a lint check, so
     * setStyle accepts any Int at runtime; onRenderLayout hides the cutout for such values.
     */
    annotation class Style
    {
        companion object
        {
            const val AVATAR = 0
        }
    }

    /* Private Properties
    ---------------------------------------------------------------------------------------------*/
    private val binding by AutoComponentViewBinding(this) { ComponentCameraBinding.bind(rootView) }
    /**
     * Defaults to AVATAR, so trigger uses the snapshot path unless setStyle supplies another
     * value.
     */
    @Style private var style               : Int     = Style.AVATAR
    /**
     * Set only by initialize and never reset; until then onPopulateView returns without touching
     * the preview.
     */
    private var initialized         : Boolean = false
    /**
     * Only the RAW result path in this class invokes it, through MNCallback.safeInvoke, after the
     * bytes are already on the model.
     */
    var mediaResultHandler  : MNConsumer<CameraComponent>? = null

    /* Lifecycle
    ---------------------------------------------------------------------------------------------*/
    override fun getLayoutResource(): Int = R.layout.component_camera

    /**
     * Order matters: the preview gets its lifecycle owner first, then the flag is set, then
     * renderAndPopulate applies style, facing and mode. Without the flag, the populate step would
     * return early.
     */
    fun initialize(owner: LifecycleOwner)
    {
        binding.cameraPreview.setLifecycleOwner(owner)
        initialized = true
        renderAndPopulate()
    }

    override fun onInitializeLayout(view: View)
    {
        // The listener reads model.resultMode when each picture arrives, not when it is
        // registered, so changing the result mode later still affects the next capture.
        binding.cameraPreview.addCameraListener(object : CameraListener()
        {
            override fun onPictureTaken(result: PictureResult)
            {
                Timber.d("Picture Taken!")
                when (model.resultMode)
                {
                    ResultMode.BITMAP ->
                    {
                        Timber.d("Capturing to Bitmap...")
                        result.toBitmap(CameraCaptureCallback(this@CameraComponent))
                    }
                    ResultMode.FILE ->
                    {
                        Timber.d("Capturing to File...")
                        // The target File is built from model.filePath as it stands at capture
                        // time, so the path must be set (for example with generateFilePath) before
                        // trigger is called.
                        result.toFile(File(model.filePath),
                            CameraCaptureCallback(this@CameraComponent))
                    }
                    ResultMode.RAW ->
                    {
                        val data = result.data
                        Timber.d("Capturing to Byte Array (${data.size} Bytes)...")
                        // The bytes are stored before the handler runs, so the handler can read
                        // them from model.rawData.
                        model.setRawData(data)
                        MNCallback.safeInvoke(mediaResultHandler, this@CameraComponent)
                    }
                }
            }

            override fun onVideoRecordingEnd()
            {
                super.onVideoRecordingEnd()
                TODO("Video Mode Not Supported")
            }

            override fun onVideoRecordingStart()
            {
                super.onVideoRecordingStart()
                TODO("Video Mode Not Supported")
            }

            override fun onVideoTaken(result: VideoResult)
            {
                super.onVideoTaken(result)
                TODO("Video Mode Not Supported")
            }
        })
    }

    override fun onPopulateView()
    {
        // Any populate before initialize is a no-op; initialize repopulates once the preview has
        // its lifecycle owner.
        if (!initialized) return

        // Set Camera
        val camera = model.camera
        // The camera is read once, before either fallback. If FRONT is reported as unsupported,
        // the model switches to REAR, and the second check (which still sees FRONT) does not
        // switch it back. Null options (the camera is not open yet) count as unknown, so the
        // request is kept.
        if (camera == Camera.FRONT &&
            binding.cameraPreview.cameraOptions?.supportedFacing?.contains(Facing.FRONT) == false
        ) model.setCamera(Camera.REAR)

        if (camera == Camera.REAR &&
            binding.cameraPreview.cameraOptions?.supportedFacing?.contains(Facing.BACK) == false
        ) model.setCamera(Camera.FRONT)

                // Facing is applied unless it is reported as unsupported. With null options the
                // preview takes the facing and checks it itself when the camera opens.
                if (model.isFrontCamera() &&
                    binding.cameraPreview.cameraOptions?.supportedFacing?.contains(Facing.FRONT) != false
                )
                    binding.cameraPreview.setFacing(Facing.FRONT)
                else if (model.isRearCamera() &&
                    binding.cameraPreview.cameraOptions?.supportedFacing?.contains(Facing.BACK) != false
                )
                    binding.cameraPreview.setFacing(Facing.BACK)

                // Set Mode based on Model
                when (model.cameraMode)
                {
                    // An Int outside these two values matches neither branch and leaves the
                    // preview's current mode as it was.
                    CameraMode.PICTURE -> binding.cameraPreview.setMode(Mode.PICTURE)
                    CameraMode.VIDEO   -> binding.cameraPreview.setMode(Mode.VIDEO)
                }
    }

    /**
     * Re-run when the style changes; setStyle alone only stores the value.
     */
    override fun onRenderLayout()
    {
        // Render View based on Style
        when (style)
        {
            Style.AVATAR ->
            {
                // Sizes the preview to a square whose sides are both event_avatar_diameter,
                // centered horizontally; LinearLayout.LayoutParams fits a LinearLayout parent.
                binding.cameraPreview.layoutParams =
                    LinearLayout.LayoutParams(resolveDimen(R.dimen.event_avatar_diameter),
                        resolveDimen(R.dimen.event_avatar_diameter))
                        .apply { gravity = Gravity.CENTER_HORIZONTAL }

                // The cutout is drawn over the preview in the tertiary background color and made
                // visible.
                binding.avatarCutout
                    .apply { maskColorRes = R.color.base_tertiary_background }
                    .visible()
            }

            else -> binding.avatarCutout.visible(false)
        }
    }

    /* Public Methods
    ---------------------------------------------------------------------------------------------*/
    fun setMediaResultHandler(handler: MNConsumer<CameraComponent>): CameraComponent
    {
        // Assigns the same public property a caller could set directly; returns this for chaining.
        mediaResultHandler = handler
        return this
    }

    fun setStyle(@Style style: Int): CameraComponent
    {
        // Takes effect on the next render and on the next trigger call.
        this.style = style
        return this
    }

    fun stopVideo()
    {
        binding.cameraPreview.stopVideo()
    }

    /**
     * The capture is asynchronous: the result arrives later in onPictureTaken and is routed by
     * result mode.
     */
    fun trigger()
    {
        // Delegate to appropriate Capture based on Model
        when (model.cameraMode)
        {
            CameraMode.PICTURE ->
                if (style == Style.AVATAR)
                {
                    // AVATAR takes a snapshot from the preview stream instead of a full picture,
                    // and plays the click through the view's sound effect API.
                    binding.cameraPreview.takePictureSnapshot()
                    binding.cameraPreview.playSoundEffect(SoundEffectConstants.CLICK)
                }
                else
                    binding.cameraPreview.takePicture()

            CameraMode.VIDEO -> TODO("Video Mode Not Supported")
        }
    }
}
