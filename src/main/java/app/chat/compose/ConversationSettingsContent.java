package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.ConversationSettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConversationSettingsContent implements Function2 {
   public final int firstInt;
   public final Function0 onClick;
   public final boolean flag;
   public final int changed;
   public final int lastInt;
   public final int secondInt;

   /**
    * The construction order differs from the call order. ActionRowItem receives first, flag,
    * onClick, second, the mask, then composer, then lastInt.
    */
   public ConversationSettingsContent(int firstInt, int secondInt, Function0 onClick, boolean flag, int changed, int lastInt) {
      this.firstInt = firstInt;
      this.secondInt = secondInt;
      this.onClick = onClick;
      this.flag = flag;
      this.changed = changed;
      this.lastInt = lastInt;
   }

   public final Object invoke(Object obj, Object obj2) {
      Composer composer = (Composer)obj;
      ((Integer)obj2).intValue();
      float zeroDp = ConversationSettingsScreenKt.zeroDp;
      int first = this.firstInt;
      int second = this.secondInt;
      // Only changed gets the low bit and updateChangedFlags. lastInt is passed through as is.
      ConversationSettingsScreenKt.ActionRowItem(
         first, this.flag, this.onClick, second, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.lastInt
      );
      return Unit.INSTANCE;
   }
}
