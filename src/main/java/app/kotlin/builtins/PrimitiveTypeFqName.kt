/*
 * Builds a primitive type's fully qualified name in the built-ins package: kind 0 yields the array
 * type's name, and any other kind yields the plain type name.
 */
package app.kotlin.builtins

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.FqName

class PrimitiveTypeFqName(private val type: PrimitiveType, private val kind: Int) : () -> FqName {
    override fun invoke(): FqName {
        return when (kind) {
            0 -> StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(type.arrayTypeName)
            else -> StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(type.typeName)
        }
    }
}
