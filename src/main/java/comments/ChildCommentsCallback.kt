package comments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.content.shared.data.PostDetail
import java.io.Serializable

/**
 * Child thread fetched around a target reply ([kind] 2): the page becomes the children of the
 * reply's parent comment in [detail], then [action] runs.
 */
class ChildCommentsCallback(
    val detail: PostDetail,
    val comment: CommentData,
    val kind: Int,
    val action: MNAction?
) : MNConsumer<ListData<CommentData>>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: ListData<CommentData>)
    {
        detail.setChildComments(comment.replyToId, value)
        MNCallback.safeInvoke(action)
    }
}
