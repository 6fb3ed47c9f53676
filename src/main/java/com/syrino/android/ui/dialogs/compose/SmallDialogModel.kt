package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable

/**
 * Model of a [BaseSmallDialog]: what the dialog shows above and below its body, and whether it
 * has a drag handle. By default there is no header or footer and the handle is shown.
 */
open class SmallDialogModel : BaseComposePopupModel() {
    open val header: (@Composable () -> Unit)? = null

    open val footer: (@Composable () -> Unit)? = null

    open val hasDragHandle: Boolean = true
}
