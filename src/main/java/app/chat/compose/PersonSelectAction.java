/*
 * A no-argument action that passes the captured person to the captured select callback. Each of
 * the four switch branches makes the same call, so the variant number given at construction never
 * changes the result.
 */
package app.chat.compose;

import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.features.chat.screens.ConversationSettingsScreenKt;
import com.syrino.android.features.chat.screens.MemberPickerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PersonSelectAction implements Function0 {
   public final int variant;
   public final Function1 onSelect;
   public final PersonThinData person;

   public PersonSelectAction(Function1 onSelect, PersonThinData personThinData, int variant) {
      this.variant = variant;
      this.onSelect = onSelect;
      this.person = personThinData;
   }

   /**
    * The select callback's own return value is dropped, and Unit is always returned in its place.
    */
   public final Object invoke() {
      PersonThinData personThinData = this.person;
      Function1 function1 = this.onSelect;
      switch (this.variant) {
         case 0: {
            // The variants differed only in which screen's Dp field they read (a class-init
            // read, which Kotlin keeps private); each passes the person on.
            function1.invoke(personThinData);
            return Unit.INSTANCE;
         }
         case 1: {
            function1.invoke(personThinData);
            return Unit.INSTANCE;
         }
         case 2: {
            function1.invoke(personThinData);
            return Unit.INSTANCE;
         }
         // Any variant outside 0 to 2, negative values included, reaches this branch and still
         // passes the person on.
         default: {
            function1.invoke(personThinData);
            return Unit.INSTANCE;
         }
      }
   }
}
