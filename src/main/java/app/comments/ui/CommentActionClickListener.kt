/*
 * Routes a click on one of a comment action view's controls to a listener chosen by kind: 0 is the
 * react icon, 1 the reply icon, 2 and 3 the reply, and any other kind the options. Every route
 * first offers the click to interceptClickListener.
 */
package app.comments.ui

import android.view.View
import com.syrino.android.features.detail.comments.views.CommentActionView

/**
 * CommentActionView.
 *
 * Forwards a click to one of the view's listeners unless the intercept listener consumes it.
 */
class CommentActionClickListener(
    private val commentActionView: CommentActionView,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The click passes on when no intercept listener is set or it returns false. Only
                // a true result consumes the click, and an unset target listener drops it
                // silently.
                if (commentActionView.interceptClickListener?.run() != true)
                    commentActionView.onReactIconClickListener?.accept(commentActionView)
            }
            1 -> {
                if (commentActionView.interceptClickListener?.run() != true)
                    commentActionView.onReplyIconClickListener?.accept(commentActionView)
            }
            2 -> {
                if (commentActionView.interceptClickListener?.run() != true)
                    commentActionView.onReplyClickListener?.accept(commentActionView)
            }
            3 -> {
                if (commentActionView.interceptClickListener?.run() != true)
                    commentActionView.onReplyClickListener?.accept(commentActionView)
            }
            else -> {
                if (commentActionView.interceptClickListener?.run() != true)
                    commentActionView.onOptionsClickListener?.accept(commentActionView)
            }
        }
    }
}
