/*
 * Holds the style for CancelProgressComponent; componentStyle is mutable, so callers can swap in
 * another style.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CancelProgressModel : BaseComponentModel<CancelProgressModel>() {
    var componentStyle = CancelProgressStyle()
}
