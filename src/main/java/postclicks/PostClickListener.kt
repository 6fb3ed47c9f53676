package postclicks

import android.view.View
import com.syrino.android.data.models.Post
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.PostCard

/**
 * A discovery carousel post tile's click: the post opens. [post] is set by the populator before
 * the listener is attached.
 */
class PostClickListener : View.OnClickListener
{
    @JvmField
    var post: Post? = null

    override fun onClick(view: View?)
    {
        val post = post ?: return
        ContentController.selectCard(PostCard.create(post.postData)).go()
    }
}
