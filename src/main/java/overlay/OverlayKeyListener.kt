package overlay

import android.content.DialogInterface
import android.view.KeyEvent
import com.syrino.android.contexts.MBApplication

/**
 * Key listener of the see-through dialog that carries an overlay: the dialog takes no input of
 * its own, so every key goes on to the main activity (back still works while the overlay shows).
 */
class OverlayKeyListener : DialogInterface.OnKeyListener
{
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean
    {
        if (event == null) return false
        return MBApplication.getMainActivity().dispatchKeyEvent(event)
    }
}
