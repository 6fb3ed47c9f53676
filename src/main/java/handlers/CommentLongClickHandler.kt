package handlers

import android.view.View
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

/**
 * Long-click listener of a chat message's views: the message model reports the long click to
 * its handler, and the click counts as consumed. [kind] names the message component (1 emoji,
 * 2 file, 3 link, 4 text, 5 thumbnail).
 */
class CommentLongClickHandler(val component: BaseComponent<*, ChatMessageModel>, val kind: Int) : View.OnLongClickListener, Serializable
{
    override fun onLongClick(view: View): Boolean
    {
        component.model.notifyLongClick()
        return true
    }
}
