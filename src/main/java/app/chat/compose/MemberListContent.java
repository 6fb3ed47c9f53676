/*
 * A two-argument composable callback that, for variant 0, draws the conversation settings header
 * again from the captured text, list and change mask. Other variant values return Unit and draw
 * nothing.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.ConversationSettingsScreenKt;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MemberListContent implements Function2 {
   public final int variant;
   public final String text;
   public final List items;
   public final int changed;

   public MemberListContent(String text, int changed, int variant, List items) {
      this.variant = variant;
      this.text = text;
      this.items = items;
      this.changed = changed;
   }

   public final Object invoke(Object obj, Object obj2) {
      // Both casts run before the switch. A wrong argument type therefore throws
      // ClassCastException for every variant, including those that draw nothing.
      Composer composer = (Composer)obj;
      Integer value = (Integer)obj2;
      switch (this.variant) {
         case 0:
            value.intValue();
            // Bit 0 is ORed into the captured mask before conversion, which forces the header to
            // run again when its scope restarts.
            ConversationSettingsScreenKt.ConversationSettingsHeader(this.text, this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         default:
            // variants 1 and up: Intercom's footer-notice lambda (obfuscated library internals), never constructed by the app
            return Unit.INSTANCE;
      }
   }
}
