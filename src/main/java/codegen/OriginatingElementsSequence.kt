/*
 * Exposes a KotlinPoet holder's originating elements as a lazy sequence, so callers can chain
 * sequence operations.
 */
package codegen

import com.squareup.kotlinpoet.OriginatingElementsHolder
import javax.lang.model.element.Element

object OriginatingElementsSequence : (OriginatingElementsHolder) -> Sequence<Element> {
  override fun invoke(it: OriginatingElementsHolder): Sequence<Element> = it.originatingElements.asSequence()
}
