/*
 * Exposes a class-keyed tag map as Taggable; the private constructor forces every instance through
 * invoke, which applies toImmutableMap.
 */
package com.squareup.kotlinpoet

import kotlin.jvm.JvmInline
import kotlin.reflect.KClass

@JvmInline
public value class TagMap private constructor(override val tags: Map<KClass<*>, Any>) : Taggable {
  public companion object {
    public operator fun invoke(tags: Map<KClass<*>, Any>): TagMap = TagMap(tags.toImmutableMap())
  }
}
