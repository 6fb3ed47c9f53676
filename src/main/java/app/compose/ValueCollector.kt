package app.compose

import kotlinx.coroutines.flow.FlowCollector

// Forwards each emitted value to [function]; mode 0 expects numbers, any other mode strings.
public class ValueCollector(val function: Function1<Any?, Any?>, val mode: Int) : FlowCollector<Any?> {
   public override suspend fun emit(value: Any?) {
      when (mode) {
         // A non-numeric value throws a ClassCastException. Fractions are truncated, so 2.9 is
         // passed as 2.
         0 -> function.invoke((value as Number).toInt())
         else -> function.invoke(value as String)
      }
   }
}
