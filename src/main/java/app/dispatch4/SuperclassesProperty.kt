package app.dispatch4

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.full.superclasses

/**
 * Property reference to KClass.superclasses, so code that expects a KProperty1 can read it.
 */
object SuperclassesProperty : PropertyReference1() {
    override fun get(receiver: Any?): Any? {
        return (receiver as KClass<*>).superclasses
    }
    override val name: String
        get() = "superclasses"
    // KClasses is the file facade of kotlin.reflect.full and cannot be named as a class from Kotlin
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(Class.forName("kotlin.reflect.full.KClasses"), "kotlin-reflection")
    /**
     * JVM descriptor of the static facade method: it takes a KClass and returns a List.
     */
    override fun getSignature(): String =
        "getSuperclasses(Lkotlin/reflect/KClass;)Ljava/util/List;"
}
