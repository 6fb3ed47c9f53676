/*
 * Routes an ArticleComposite callback by switchId: id 1 passes an Int scroll index to the model's
 * optional scroll-redirect handler, and any other id triggers a card click.
 */
package app.articles.callbacks

import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel

// Click and scroll handlers of an ArticleComposite; switchId selects the handler.
class ArticleCompositeCallback(val composite: ArticleComposite, val switchId: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (switchId) {
            1 -> {
                // The cast throws if p1 is not an Int.
                val index = p1 as Int
                (composite.model as ArticleCompositeModel).onScrollRedirect?.invoke(index)
            }
            else -> {
                composite.onCardClicked()
            }
        }
    }
}
