/*
 * Wraps the model's next-page fetch in a suspending invoke that returns its result untyped.
 */
package app.pagination

import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel

class FetchNextPageLambda(
  private val model: CommentThreadPageableModel
) {
  suspend operator fun invoke(): Any? {
    return model.fetchNextPage()
  }
}
