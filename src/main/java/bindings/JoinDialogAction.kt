package bindings

import android.view.View
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.ui.components.SplitButtonComponent

/**
 * Click listener of a split button's halves: index 0 hands the component to its left button
 * listener, any other index to its right button listener. An unset listener is skipped.
 */
class JoinDialogAction(
    private val component: SplitButtonComponent,
    private val index: Int,
) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        when (index)
        {
            0 -> MNCallback.safeInvoke(component.leftButtonClickListener, component)
            else -> MNCallback.safeInvoke(component.rightButtonClickListener, component)
        }
    }
}
