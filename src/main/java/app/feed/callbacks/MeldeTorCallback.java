/*
 * Zero-argument function whose invoke branches on the kind fixed at construction. Most kinds only
 * read the INSTANCE field of a global feed, icon button or member feed singleton holder and return
 * Unit. Kind 5 opens the main activity's drawer, kind 16 returns one of two runtime objects
 * instead of Unit, and kind 17 raises a Compose runtime error. Any kind without its own case takes
 * the member feed branch.
 */
package app.feed.callbacks;

import android.os.Looper;

import androidx.compose.runtime.ComposerKt;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposableSingletons$ComposeGlobalFeedScreenKt;
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposableSingletons$ComposeMemberFeedScreenKt;
import com.syrino.android.ui.compose.components.iconbutton.ComposableSingletons$IconButtonComponentKt;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Callbacks for feed and icon button composables, selected by kind. */
public final class MeldeTorCallback implements Function0 {

  /**
   * Fixed for the life of the instance. Each value from 0 to 28 has its own case, and any other
   * value, including a negative one, takes the default branch.
   */
  public final int kind;

  public MeldeTorCallback(final int kind) {
    this.kind = kind;
  }

  @Override
  @SuppressWarnings("SpellCheckingInspection")
  public Object invoke() {
    switch (this.kind) {
      case 0 : {
        // Reading a static field makes the JVM initialise the holder class on first access, and
        // later calls find it already initialised. Kinds 0 to 4 all behave this way with the
        // global feed holder and return Unit.
        final ComposableSingletons$ComposeGlobalFeedScreenKt singletons = ComposableSingletons$ComposeGlobalFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 1 : {
        final ComposableSingletons$ComposeGlobalFeedScreenKt singletons = ComposableSingletons$ComposeGlobalFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 2 : {
        final ComposableSingletons$ComposeGlobalFeedScreenKt singletons = ComposableSingletons$ComposeGlobalFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 3 : {
        final ComposableSingletons$ComposeGlobalFeedScreenKt singletons = ComposableSingletons$ComposeGlobalFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 4 : {
        final ComposableSingletons$ComposeGlobalFeedScreenKt singletons = ComposableSingletons$ComposeGlobalFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 5 : {
        // Passes false to openDrawer on the activity from the application companion. If
        // getMainActivity returned null, this call would throw NullPointerException.
        MBApplication.Companion.getMainActivity().openDrawer(false);
         return Unit.INSTANCE;
      }
      case 6 : {
        // Kinds 6 to 15 repeat the same pattern against the icon button holder instead of the
        // global feed holder.
        final ComposableSingletons$IconButtonComponentKt singletons = ComposableSingletons$IconButtonComponentKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 7 : {
        final ComposableSingletons$IconButtonComponentKt singletons = ComposableSingletons$IconButtonComponentKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 8 : {
        final ComposableSingletons$IconButtonComponentKt singletons = ComposableSingletons$IconButtonComponentKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 9 : {
        final ComposableSingletons$IconButtonComponentKt singletons = ComposableSingletons$IconButtonComponentKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 10 : {
        final ComposableSingletons$IconButtonComponentKt singletons = ComposableSingletons$IconButtonComponentKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 11 : {
        final ComposableSingletons$IconButtonComponentKt singletons = ComposableSingletons$IconButtonComponentKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 12 : {
        final ComposableSingletons$IconButtonComponentKt singletons = ComposableSingletons$IconButtonComponentKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 13 : {
        final ComposableSingletons$IconButtonComponentKt singletons = ComposableSingletons$IconButtonComponentKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 14 : {
        final ComposableSingletons$IconButtonComponentKt singletons = ComposableSingletons$IconButtonComponentKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 15 : {
        final ComposableSingletons$IconButtonComponentKt singletons = ComposableSingletons$IconButtonComponentKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 16 : {
        // Looper.getMainLooper returns null when the process has no prepared main looper. That
        // null check alone decides which of the two runtime objects is returned, and this is the
        // only kind whose result is not Unit.
        Looper mainLooper = Looper.getMainLooper();
        return mainLooper != null ? androidx.compose.runtime.a_2.INSTANCE : androidx.compose.runtime.c_2.INSTANCE;
      }
      case 17 : {
        // The explicit throw after the call guarantees this branch never completes normally, even
        // if composeRuntimeError were to return. Reaching this kind therefore always ends in an
        // exception, with the message flagging a default provider call as unexpected.
        ComposerKt.composeRuntimeError("Unexpected call to default provider");
         throw new KotlinNothingValueException();
      }
      case 18 : {
        // Kinds 18 to 28 read the member feed holder, with the same first-access initialisation
        // effect as the other holder cases.
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 19 : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 20 : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 21 : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 22 : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 23 : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 24 : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 25 : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 26 : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 27 : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      case 28 : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
      // Kinds above 28 and negative kinds also land here, so an out-of-range kind behaves like a
      // member feed kind instead of failing.
      default : {
        final ComposableSingletons$ComposeMemberFeedScreenKt singletons = ComposableSingletons$ComposeMemberFeedScreenKt.INSTANCE;
         return Unit.INSTANCE;
      }
    }
  }
}
