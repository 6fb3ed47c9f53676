/*
 * Wraps HighlightedHashtags.fetchNext in a suspending invoke so it can be called like a function.
 */
package network.callbacks

import com.syrino.android.features.search.HighlightedHashtags

class HighlightedHashtagsFetchLambda(val hashtags: HighlightedHashtags) {
  suspend operator fun invoke(): Any? {
    return hashtags.fetchNext()
  }
}
