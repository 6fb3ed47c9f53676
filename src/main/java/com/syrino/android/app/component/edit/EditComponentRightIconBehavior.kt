/*
 * Maps each right-icon behavior of the edit field to its optional drawable. NONE has no drawable.
 */
package com.syrino.android.app.component.edit

import androidx.annotation.DrawableRes
import com.syrino.android.R

enum class EditComponentRightIconBehavior(@DrawableRes val iconResId: Int?) {
    NONE(null),
    CLEAR_INPUT(R.drawable.vector_app_clear),
    SHOW_PASSWORD(R.drawable.thick_x),
    HIDE_PASSWORD(R.drawable.thick_o),
}
