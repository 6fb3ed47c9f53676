/*
 * A shared stateless function that reads its argument as an int and returns null; a null or
 * non-Number argument throws.
 */
package app.ui.functionrefs;

import kotlin.jvm.functions.Function1;

public final class NullIntFunction implements Function1 {
   public static final NullIntFunction INSTANCE = new NullIntFunction();

   @Override
   public final Object invoke(Object value) {
      ((Number)value).intValue();
      return null;
   }
}
