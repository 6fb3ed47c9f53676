/*
 * Wraps one KClass with a case index so a single one-argument function class serves three
 * callbacks; invoke branches on the index on every call and casts its argument to the type that
 * case expects.
 */
package app.dispatch4

import com.google.devtools.ksp.symbol.KSAnnotation
import com.google.devtools.ksp.toAnnotation
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AnnotationFilterLambda(val kClass: KClass<*>, val caseIndex: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(element: Any?): Any? {
        return when (caseIndex) {
            0 -> run {
    val it = element as kotlin.reflect.KClass<*>
    it == kClass
}
            1 -> run {
    val annotation = element as KSAnnotation
    // A match needs both the short name and the resolved qualified name, so a same-named
    // annotation from another package fails.
    annotation.shortName.shortName == kClass.simpleName && annotation.annotationType.resolve().declaration.qualifiedName?.asString() == kClass.qualifiedName
}
            else -> run {
    val it = element as com.google.devtools.ksp.symbol.KSAnnotation
    @Suppress("UNCHECKED_CAST")
    val annotationClass = kClass.java as Class<Annotation>
    it.toAnnotation(annotationClass)
}
        }
    }
}
