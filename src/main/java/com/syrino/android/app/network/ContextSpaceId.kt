package com.syrino.android.app.network

/**
 * Marks a service method whose requests carry the screen's primary space id in the
 * X-Context-Space-ID header (see CustomInterceptor).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ContextSpaceId
