package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.syrino.android.features.camera.components.CameraControlComponent

/**
 * Press feedback of the camera's shutter button: the button shrinks while pressed and springs back
 * on release. The touch is not consumed, so the button's click still takes the picture. [kind]
 * names the call site (6: the shutter of [CameraControlComponent]).
 */
class ShutterTouchListener(val component: CameraControlComponent, val kind: Int) : View.OnTouchListener
{
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean
    {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION_MS).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start()
        }
        return false
    }

    companion object
    {
        private const val PRESSED_SCALE = 0.9f
        private const val DURATION_MS = 100L
    }
}
