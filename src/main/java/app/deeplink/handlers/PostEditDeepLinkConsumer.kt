/*
 * Completes a post-edit deep link. In mode 0 it receives the fetched space and opens the article
 * editor for the context's post when the current user can edit the post built from postData;
 * otherwise it shows a not-editable error. Any other mode receives a CommandError from the space
 * fetch and only logs it. Both paths end with signalSuccess, so the link is always treated as
 * handled.
 */
package app.deeplink.handlers

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class PostEditDeepLinkConsumer<T>(
    private val postData: PostData?,
    private val context: DeepLinkContext,
    private val mode: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        when (mode) {
            0 -> {
                val space = t as OwnableSpace
                // postData is required here despite its nullable type, and !! throws when it is
                // null; the error branch relies on it in the same way.
                val postCard = PostCard.create(postData!!)

                if (postCard.canCurrentUserEdit) {
                    WebUiNavigator.inSpace(space)
                        .editArticle(context.postId)
                        .withQueryParameters(context.webSafeQueryParams)
                        .show()
                } else {
                    DialogUtil.showError(R.string.error_not_editable)
                }

                context.signalSuccess()
            }

            else -> {
                t as CommandError
                Timber.e("Unable to fetch space: " + postData!!.spaceId)
                context.signalSuccess()
            }
        }
    }
}
