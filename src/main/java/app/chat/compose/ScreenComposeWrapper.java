/*
 * A composable restart callback that calls one of nine composables selected by the variant number,
 * each taking only a click handler. Every branch passes the same captured handler and the captured
 * change mask, with bit 0 set, through updateChangedFlags, then returns Unit. The Integer argument
 * Compose supplies is unboxed but not used.
 */
package app.chat.compose;

import androidx.compose.material.ExposedDropdownMenu_android;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.ConversationSettingsScreenKt;
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragmentKt;
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentKt;
import com.syrino.android.features.emailverification.screens.EmailVerificationScreenKt;
import com.syrino.android.features.events.components.eventheader.EventHeaderComponentKt;
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenComposeWrapper implements Function2 {
   public final int variant;
   public final Function0 onClick;
   public final int changed;

   /**
    * The first int is the change mask and the second is the variant, the reverse of the field
    * order. Swapping them at a call site would select the wrong composable and corrupt the mask.
    */
   public ScreenComposeWrapper(int i, int i2, Function0 function0) {
      this.variant = i2;
      this.onClick = function0;
      this.changed = i;
   }

   public final Object invoke(Object obj, Object obj2) {
      // The Composer cast runs before the switch, so a wrong first argument fails the same way for
      // every variant.
      Composer composer = (Composer)obj;
      ((Integer)obj2).intValue();
      switch (this.variant) {
         case 0: {
            // The value is read into a local that is never used. Only the AddMemberRow call
            // affects the result.
            float zeroDp = ConversationSettingsScreenKt.zeroDp;
            ConversationSettingsScreenKt.AddMemberRow(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         }
         case 1:
            QuestionContentComponentKt.QuestionContentButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 2:
            // Variants 2 and 6 call functions with the same name from the material and material3
            // packages. Which one runs depends only on the variant passed in.
            ExposedDropdownMenu_android.OnPlatformWindowBoundsChange(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 3:
            ArtifactFlyoutFragmentKt.ArtifactFlyoutButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 4:
            LanritorHistoryFragmentKt.HistoryEmptyState(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 5:
            EmailVerificationScreenKt.EmailVerificationButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 6:
            ExposedDropdownMenu_androidKt.OnPlatformWindowBoundsChange(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 7: {
            // Variant 7 and the default branch both read the event header icon size without using
            // it. They differ only in which button they call.
            float iconSize = EventHeaderComponentKt.timeIconSize;
            EventHeaderComponentKt.CalendarIconButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         }
         // Any variant above 7, or any negative variant, lands here and shows the event info
         // button.
         default: {
            float iconSize = EventHeaderComponentKt.timeIconSize;
            EventHeaderComponentKt.EventInfoIconButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         }
      }
   }
}
