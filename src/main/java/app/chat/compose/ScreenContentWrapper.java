/*
 * A composable restart callback that stores the full argument list for one of four large
 * composables and replays it when invoked. Each constructor fixes the variant and spreads its
 * arguments over the shared generic fields, so what a field holds depends on the variant. Invoke
 * casts the fields back in a matching order. Variants 0, 2 and 3 call their composables directly.
 * Variant 1 reaches a material3 date input field through reflection.
 */
package app.chat.compose;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.DateInputValidator;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.material3.internal.DateInputFormat;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.syrino.android.features.chat.data.Conversation;
import com.syrino.android.features.chat.screens.ConversationSettingsScreenKt;
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedScreenKt;
import com.syrino.android.features.feed.compose.screens.globalfeed.GlobalFeedUiState;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.Flow;

public final class ScreenContentWrapper implements Function2 {
   public final int variant;
   /**
    * These generic slots are reused by every variant. Each constructor assigns all of them, but
    * the type stored in a slot depends on which constructor ran, so a cast in invoke only holds
    * for its own variant.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;
   public final Object seventh;
   public final Object eighth;
   public final Object ninth;
   public final Modifier modifier;
   /**
    * For variants 0, 2 and 3, firstInt is forwarded with bit 0 forced, secondInt is converted
    * without that bit, and thirdInt is passed unchanged.
    */
   public final int firstInt;
   public final Function1 callback;
   public final int thirdInt;
   public final int secondInt;

   /**
    * Variant 3, the navigation host. The start String goes in second and the Alignment in third,
    * and invoke hands them to NavHost in exactly this order.
    */
   public ScreenContentWrapper(NavHostController first, String second, Modifier modifier, Alignment third, String fourth, Function1 callback, Function1 fifth, Function1 sixth, Function1 seventh, Function1 eighth, Function1 ninth, int firstInt, int secondInt, int thirdInt) {
      this.variant = 3;
      this.first = first;
      this.second = second;
      this.modifier = modifier;
      this.third = third;
      this.fourth = fourth;
      this.callback = callback;
      this.fifth = fifth;
      this.sixth = sixth;
      this.seventh = seventh;
      this.eighth = eighth;
      this.ninth = ninth;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
      this.thirdInt = thirdInt;
   }

   /**
    * Variant 0, the conversation settings screen. The six Function0 handlers fill fourth through
    * ninth in parameter order and come back out in the same order.
    */
   public ScreenContentWrapper(Conversation first, Modifier modifier, Function2 second, LazyListState third, Function0 fourth, Function0 fifth, Function0 sixth, Function0 seventh, Function0 eighth, Function0 ninth, Function1 callback, int firstInt, int secondInt, int thirdInt) {
      this.variant = 0;
      this.first = first;
      this.modifier = modifier;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
      this.seventh = seventh;
      this.eighth = eighth;
      this.ninth = ninth;
      this.callback = callback;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
      this.thirdInt = thirdInt;
   }

   /**
    * Variant 2, the global feed screen. The Flow is stored in third although it is the ninth
    * parameter, and the five handlers fill fourth to eighth, so slot numbers do not follow
    * parameter positions.
    */
   public ScreenContentWrapper(GlobalFeedUiState first, FeedCardActions second, Function0 fourth, Function0 fifth, Function0 sixth, Function0 seventh, Function0 eighth, Function1 callback, Flow third, Modifier modifier, Function4 ninth, int firstInt, int secondInt, int thirdInt) {
      this.variant = 2;
      this.first = first;
      this.second = second;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
      this.seventh = seventh;
      this.eighth = eighth;
      this.callback = callback;
      this.third = third;
      this.modifier = modifier;
      this.ninth = ninth;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
      this.thirdInt = thirdInt;
   }

   /**
    * Variant 1, the date input field. The Long date goes in first, the two Function2 values in
    * second and fourth, and the validator through the focus requester fill fifth to ninth.
    */
   public ScreenContentWrapper(Modifier modifier, Long first, Function1 callback, CalendarModel third, Function2 second, Function2 fourth, int firstInt, DateInputValidator fifth, DateInputFormat sixth, Locale seventh, DatePickerColors eighth, FocusRequester ninth, int secondInt, int thirdInt) {
      this.variant = 1;
      this.modifier = modifier;
      this.first = first;
      this.callback = callback;
      this.third = third;
      this.second = second;
      this.fourth = fourth;
      this.firstInt = firstInt;
      this.fifth = fifth;
      this.sixth = sixth;
      this.seventh = seventh;
      this.eighth = eighth;
      this.ninth = ninth;
      this.secondInt = secondInt;
      this.thirdInt = thirdInt;
   }

   /**
    * Each branch casts the Composer and unboxes, then ignores, the Integer inside its own case.
    * Every branch returns Unit.
    */
   public final Object invoke(Object obj, Object obj2) {
      switch (this.variant) {
         case 0:
            Composer composer = (Composer)obj;
            ((Integer)obj2).intValue();
            Object content = this.second;
            LazyListState listState = (LazyListState)this.third;
            Function1 callback = this.callback;
            // Stored slots return in constructor order, with the content lambda from second and
            // the list state from third. Only firstInt gets bit 0, while secondInt is converted
            // plainly and thirdInt is forwarded raw.
            ConversationSettingsScreenKt.ConversationSettingsScreen(
               (Conversation)this.first,
               this.modifier,
               (Function2<? super Composer, ? super Integer, Unit>)content,
               listState,
               (Function0<Unit>)this.fourth,
               (Function0<Unit>)this.fifth,
               (Function0<Unit>)this.sixth,
               (Function0<Unit>)this.seventh,
               (Function0<Unit>)this.eighth,
               (Function0<Unit>)this.ninth,
               callback,
               composer,
               RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1),
               RecomposeScopeImplKt.updateChangedFlags(this.secondInt),
               this.thirdInt
            );
            return Unit.INSTANCE;
         case 1:
            Composer composer2 = (Composer)obj;
            ((Integer)obj2).intValue();
            // material3's DateInputTextField has no public form and its JVM name carries the
            // inline-class suffix, which Java cannot spell, so it is called by that name. firstInt
            // goes in raw between the Function2 slots and the validator. The masks come from
            // secondInt | 1 and thirdInt.
            try {
               // The method is looked up again on every invocation. The class list must match the
               // compiled parameters exactly, with int.class for primitive slots and Long.class
               // for the boxed date, or NoSuchMethodException is thrown. The null receiver works
               // because the target is a static function.
               DateInputKt.class.getMethod("DateInputTextField-xJ3Ic0Y", Modifier.class, Long.class, Function1.class, CalendarModel.class, Function2.class, Function2.class, int.class, DateInputValidator.class, DateInputFormat.class, Locale.class, DatePickerColors.class, FocusRequester.class, Composer.class, int.class, int.class).invoke(
                  null,
                  this.modifier,
                  (Long)this.first,
                  this.callback,
                  (CalendarModel)this.third,
                  (Function2)this.second,
                  (Function2)this.fourth,
                  this.firstInt,
                  (DateInputValidator)this.fifth,
                  (DateInputFormat)this.sixth,
                  (Locale)this.seventh,
                  (DatePickerColors)this.eighth,
                  (FocusRequester)this.ninth,
                  composer2,
                  RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1),
                  RecomposeScopeImplKt.updateChangedFlags(this.thirdInt)
               );
            } catch (ReflectiveOperationException e) {
               // Any lookup or call failure is rethrown unchecked with the reflective exception as
               // its cause. This includes an exception raised inside the composable, which arrives
               // wrapped in InvocationTargetException.
               throw new RuntimeException(e);
            }
            return Unit.INSTANCE;
         case 2:
            Composer composer3 = (Composer)obj;
            ((Integer)obj2).intValue();
            // Call order differs from slot order here. The Flow kept in third is passed after the
            // callback, followed by modifier and the Function4 from ninth.
            ComposeGlobalFeedScreenKt.ComposeGlobalFeedScreen(
               (GlobalFeedUiState)this.first,
               (FeedCardActions)this.second,
               (Function0<Unit>)this.fourth,
               (Function0<Unit>)this.fifth,
               (Function0<Unit>)this.sixth,
               (Function0<Unit>)this.seventh,
               (Function0<Unit>)this.eighth,
               this.callback,
               (Flow)this.third,
               this.modifier,
               (Function4)this.ninth,
               composer3,
               RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1),
               RecomposeScopeImplKt.updateChangedFlags(this.secondInt),
               this.thirdInt
            );
            return Unit.INSTANCE;
         default:
            Composer composer4 = (Composer)obj;
            ((Integer)obj2).intValue();
            // Variant 3 and any other unrecognised value end here. The five Function1 slots after
            // callback are passed in order, fifth through ninth.
            NavHostKt.NavHost((NavHostController)this.first, (String)this.second, this.modifier, (Alignment)this.third, (String)this.fourth, this.callback, (Function1)this.fifth, (Function1)this.sixth, (Function1)this.seventh, (Function1)this.eighth, (Function1)this.ninth, composer4, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), RecomposeScopeImplKt.updateChangedFlags(this.secondInt), this.thirdInt);
            return Unit.INSTANCE;
      }
   }
}
