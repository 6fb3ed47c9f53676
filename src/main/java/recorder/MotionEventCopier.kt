/*
 * Function object that returns a new MotionEvent copied from the given one by MotionEvent.obtain.
 */
package recorder

import android.view.MotionEvent

internal object MotionEventCopier : (MotionEvent) -> MotionEvent {

    override fun invoke(event: MotionEvent): MotionEvent {
        return MotionEvent.obtain(event)
    }
}
