/*
 * A composable restart callback that calls the fragment's Screen composable again with the content
 * lambda and change mask it captured. Both switch branches make the same call, so the variant
 * number does not change what happens.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.ConversationSettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConversationSettingsScreenContent implements Function2 {
   public final int variant;
   public final ConversationSettingsFragment fragment;
   public final Function2 content;
   public final int changed;

   public ConversationSettingsScreenContent(ConversationSettingsFragment conversationSettingsFragment, Function2 content, int changed, int variant) {
      this.variant = variant;
      this.fragment = conversationSettingsFragment;
      this.content = content;
      this.changed = changed;
   }

   /**
    * The Integer argument that Compose supplies is unboxed but ignored. Only the Composer is
    * forwarded.
    */
   public final Object invoke(Object obj, Object obj2) {
      switch (this.variant) {
         case 0:
            Composer composer = (Composer) obj;
            ((Integer) obj2).intValue();
            // The captured mask gets bit 0 set before updateChangedFlags. This marks the call as
            // forced, so it runs again instead of being skipped as unchanged.
            this.fragment.Screen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         default:
            Composer composer2 = (Composer) obj;
            ((Integer) obj2).intValue();
            this.fragment.Screen(this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
      }
   }
}
