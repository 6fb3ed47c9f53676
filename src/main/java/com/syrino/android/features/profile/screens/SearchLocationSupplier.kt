/*
 * Returns Any, so each caller has to cast the result to what its variant yields. The adapter
 * variant reads the fragment's lifecycle scope, loader and context when invoked, so it can only
 * run once the fragment is attached.
 */
package com.syrino.android.features.profile.screens

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.syrino.android.data.json.LocationData
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.ui.components.recycler.ComponentAdapter

/**
 * Lazy values of [SearchLocationFragment]: variant 0 reads the "save_on_server" argument,
 * any other variant builds the adapter for the location results.
 */
class SearchLocationSupplier(
  private val fragment: SearchLocationFragment,
  private val variant: Int,
) : Function0<Any> {
  public override operator fun invoke(): Any {
    when (variant) {
      0 -> {
        return this.fragment.getArgumentSafe("save_on_server", false)
      }
      else -> {
        var lifecycleScope: LifecycleCoroutineScope = this.fragment.lifecycleScope
        // The cast to LocationLoader throws ClassCastException if the delegate holds any other
        // type.
        var loader: LocationLoader = this.fragment.locationLoaderDelegate.value as LocationLoader
        // requireContext throws IllegalStateException when the fragment has no context.
        var context: Context = this.fragment.requireContext()
        var adapter: ComponentAdapter<LocationData> = ComponentAdapter.create(lifecycleScope, loader, context)
        adapter.registerComponentBinder(LocationComponentBinder(this.fragment))
        return adapter
      }
    }
  }
}
