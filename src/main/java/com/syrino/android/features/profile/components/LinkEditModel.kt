/*
 * Holds what LinkEditComponent renders: the editor callbacks, an error flag and the resolved link.
 * hasResolvedLink is recomputed from resolvedLink on every read.
 */
package com.syrino.android.features.profile.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class LinkEditModel :
    BaseComponentModel<LinkEditModel>() {

    var onEditorFocusListener: MNConsumer<Boolean>? = null
    var onEditorActionListener: MNConsumer<Int>? = null

    var hasError = false
    var resolvedLink: EmbeddedLinkData = EmbeddedLinkData()
    val hasResolvedLink get() = resolvedLink.isNotEmpty()
}
