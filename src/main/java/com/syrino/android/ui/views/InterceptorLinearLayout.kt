/*
 * A LinearLayout that can take every touch gesture away from its children while a flag is set.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class InterceptorLinearLayout : LinearLayout {

    var interceptTouch = false
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When the flag is true, events go to this layout's own onTouchEvent instead of its
        // children.
        return interceptTouch || super.onInterceptTouchEvent(ev)
    }
}
