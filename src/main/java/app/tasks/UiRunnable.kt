package app.tasks

import com.syrino.android.features.live.components.GlobalLiveGalleryComponent

/**
 * Work posted to the UI thread for [component]. [kind] names the call site (24: a live space at
 * [index] left the network's online list, so the gallery renders its current list again).
 */
class UiRunnable(
    val component: GlobalLiveGalleryComponent,
    val index: Int?,
    val kind: Int
) : () -> Unit
{
    override fun invoke()
    {
        component.renderAndPopulate()
    }
}
