/*
 * Supplies one of two values from a discovery fragment, chosen by kind: either whether its primary
 * space context is a Network, or the space argument it was given.
 */
package app.ui.discovery;

import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.features.carousel.screens.DiscoveryFragment;

import kotlin.jvm.functions.Function0;

public final class DiscoverySpaceSupplier implements Function0 {
   public final int kind;
   public final DiscoveryFragment fragment;

   public DiscoverySpaceSupplier(DiscoveryFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0: {
         // Kind 0 yields a boxed Boolean while every other kind yields an OwnableSpace, so callers
         // must cast according to the kind they built.
         return this.fragment.getPrimarySpaceContext() instanceof Network;
      }
      default: {
         // falls back to the current network when no space argument was passed
         return (OwnableSpace)this.fragment.getArgumentSafe("space", Network.Companion.current());
      }
      }
   }
}
