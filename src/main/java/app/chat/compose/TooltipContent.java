/*
 * A composable restart callback that calls one of four functions: a conversation member row, a
 * profile's private chat button, k in TimePickerKt, or a in BasicTooltipKt. Each constructor sets
 * the variant and fills the generic slots first to fourth plus flag and changed. The slot meaning
 * therefore shifts per variant, and invoke casts each slot back to match. Every branch forwards
 * changed with bit 0 set through updateChangedFlags and passes no default mask.
 */
package app.chat.compose;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.scope.MNUserScope;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.chat.screens.ConversationSettingsScreenKt;
import com.syrino.android.features.profile.screens.ProfileScreenKt;
import com.syrino.android.ui.compose.components.avatar.AvatarSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public final class TooltipContent implements Function2 {
   public final int variant;
   /**
    * Generic slots whose types depend on the variant. A cast in invoke is only valid for the
    * variant whose constructor filled the slot.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final boolean flag;
   public final int changed;

   /**
    * Variant 2: the Person goes in second, the String callback in third and the Modifier in
    * fourth.
    */
   public TooltipContent(MNUserScope first, boolean flag, Person second, Function1 third, Modifier fourth, int changed) {
      this.variant = 2;
      this.first = first;
      this.flag = flag;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.changed = changed;
   }

   /**
    * Variant 3: the position provider, tooltip state and coroutine scope fill first to third, and
    * the content lambda fills fourth.
    */
   public TooltipContent(PopupPositionProvider first, BasicTooltipState second, CoroutineScope third, boolean flag, Function2 fourth, int changed) {
      this.variant = 3;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flag = flag;
      this.fourth = fourth;
      this.changed = changed;
   }

   /**
    * Variant 0: the two strings fill first and second, the MNString goes in third and the click
    * handler in fourth.
    */
   public TooltipContent(String first, String second, boolean flag, MNString third, Function0 fourth, int changed) {
      this.variant = 0;
      this.first = first;
      this.second = second;
      this.flag = flag;
      this.third = third;
      this.fourth = fourth;
      this.changed = changed;
   }

   /**
    * Variant 1: the Shape goes in first, the colors in second, the Function3 in third and the
    * handler in fourth. The flag leads the call in invoke.
    */
   public TooltipContent(boolean flag, Shape first, Function0 fourth, TimePickerColors second, Function3 third, int changed) {
      this.variant = 1;
      this.flag = flag;
      this.first = first;
      this.fourth = fourth;
      this.second = second;
      this.third = third;
      this.changed = changed;
   }

   /**
    * Each case does its own Composer cast and Integer unboxing, then returns Unit after the
    * wrapped call.
    */
   public final Object invoke(Object obj, Object obj2) {
      switch (this.variant) {
         case 0:
            Composer composer = (Composer)obj;
            ((Integer)obj2).intValue();
            // The value is read into an unused local. MemberRow receives only the captured slots
            // and the forced mask.
            float zeroDp = ConversationSettingsScreenKt.zeroDp;
            ConversationSettingsScreenKt.MemberRow(
               (String)this.first, (String)this.second, this.flag, (MNString)this.third, (Function0<Unit>)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)
            );
            return Unit.INSTANCE;
         case 1:
            Composer composer2 = (Composer)obj;
            ((Integer)obj2).intValue();
            // The float is read and never used. Only the call below affects the result.
            float dimension = TimePickerKt.a;
            TimePickerKt.k(
               this.flag,
               (Shape)this.first,
               (Function0<Unit>)this.fourth,
               (TimePickerColors)this.second,
               (Function3<? super Modifier, ? super Composer, ? super Integer, Unit>)this.third,
               composer2,
               RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)
            );
            return Unit.INSTANCE;
         case 2:
            Composer composer3 = (Composer)obj;
            ((Integer)obj2).intValue();
            // avatarSize is read and left unused. The button gets only the scope, flag, person,
            // callback and modifier from the slots.
            AvatarSize avatarSize = ProfileScreenKt.avatarSize;
            ProfileScreenKt.PrivateChatButton(
               (MNUserScope)this.first, this.flag, (Person)this.second, (Function1<? super String, Unit>)this.third, (Modifier)this.fourth, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)
            );
            return Unit.INSTANCE;
         // Variant 3 and any unrecognised value end here, with the flag passed between the scope
         // and the content lambda.
         default:
            Composer composer4 = (Composer)obj;
            ((Integer)obj2).intValue();
            BasicTooltipKt.a(
               (PopupPositionProvider)this.first,
               (BasicTooltipState)this.second,
               (CoroutineScope)this.third,
               this.flag,
               (Function2<? super Composer, ? super Integer, Unit>)this.fourth,
               composer4,
               RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)
            );
            return Unit.INSTANCE;
      }
   }
}
