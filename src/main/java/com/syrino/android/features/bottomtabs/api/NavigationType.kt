package com.syrino.android.features.bottomtabs.api

import kotlin.reflect.KClass

/**
 * Names the tab a container fragment stands for, by that tab's navigation annotation (for example
 * FeedNavigation). Fragments that carry the same annotation are shown in that container.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NavigationType(val value: KClass<out Annotation>)
