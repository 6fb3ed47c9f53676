/*
 * A composable restart callback that calls either the conversation settings title (variant 0) or a
 * back handler (variant 1) with the captured handler, flag and two masks. The two constructors
 * take the same types in different orders, and that order alone sets the variant.
 */
package app.chat.compose;

import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.ConversationSettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitleBackHandlerContent implements Function2 {
   public final int variant;
   public final Function0 onClick;
   public final boolean flag;
   public final int changed;
   public final int defaults;

   /**
    * Putting the handler before the flag selects the title variant.
    */
   public TitleBackHandlerContent(Function0 onClick, boolean flag, int changed, int defaults) {
      this.variant = 0;
      this.onClick = onClick;
      this.flag = flag;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Putting the flag first selects the back handler, which receives the flag and handler in that
    * order.
    */
   public TitleBackHandlerContent(boolean flag, Function0 onClick, int changed, int defaults) {
      this.variant = 1;
      this.flag = flag;
      this.onClick = onClick;
      this.changed = changed;
      this.defaults = defaults;
   }

   public final Object invoke(Object obj, Object obj2) {
      // The casts run before the switch, so both variants fail alike on a wrong argument type.
      Composer composer = (Composer)obj;
      ((Integer)obj2).intValue();
      switch (this.variant) {
         case 0:
            ConversationSettingsScreenKt.ConversationSettingsTitle(
               this.onClick, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults
            );
            return Unit.INSTANCE;
         default:
            // In both branches, changed gets bit 0 forced through updateChangedFlags, while
            // defaults is forwarded untouched.
            BackHandler_androidKt.BackHandler(this.flag, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
            return Unit.INSTANCE;
      }
   }
}
