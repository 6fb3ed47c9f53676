/*
 * Provides a single shared instance and one mutable static slot for a repeatable-container loader
 * cache, which stays null until something assigns it.
 */
package app.dispatch4;

import kotlin.reflect.full.Java8RepeatableContainerLoader$Cache;

public final class RepeatableCacheHolder {
   public static final RepeatableCacheHolder INSTANCE = new RepeatableCacheHolder();
   public static Java8RepeatableContainerLoader$Cache cache;
}
