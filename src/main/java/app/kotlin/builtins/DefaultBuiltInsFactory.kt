/*
 * Creates a new DefaultBuiltIns instance every time the function is invoked.
 */
package app.kotlin.builtins

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns

object DefaultBuiltInsFactory : () -> DefaultBuiltIns {
    override fun invoke(): DefaultBuiltIns {
        return DefaultBuiltIns()
    }
}
