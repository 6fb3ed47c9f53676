/*
 * Wraps the model's previous-page fetch in a suspending invoke that returns its result untyped.
 */
package app.pagination

import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel

class FetchPreviousPageLambda(
  private val model: CommentThreadPageableModel
) {
  suspend operator fun invoke(): Any? {
    return model.fetchPreviousPage()
  }
}
