/*
 * Passes a failed bundle command's error to the navigation builder's failure handler. The id is
 * stored, but both branches do the same thing.
 */
package app.consumers2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.payments.PlanAboutLauncher

import java.io.Serializable

class BundleFailureConsumer(
  builder: PlanAboutLauncher.BundleNavigationBuilder,
  @JvmField val id: Int
) : MNConsumer<Any?>, Serializable {
  @JvmField
  public val builder: PlanAboutLauncher.BundleNavigationBuilder = builder

  override fun acceptThrows(value: Any?) {
    // A value that is not a CommandError throws ClassCastException before the builder is called.
    val commandError = value as CommandError
    when (id) {
      0 -> {
        builder.onFailure(commandError)
      }
      else -> {
        builder.onFailure(commandError)
      }
    }
  }
}
