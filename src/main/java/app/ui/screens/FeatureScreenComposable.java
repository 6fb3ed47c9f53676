/*
 * Acts as a Compose restart function taking a Composer and a changed-flags integer. Mode 0 redraws
 * the event details toolbar, and every other mode redraws the MFA setup introduction screen. Both
 * receive the same three captured callbacks in the order they were given to the constructor. The
 * passed integer is unboxed and then ignored.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.events.screens.compose.EventDetailsScreenKt;
import com.syrino.android.features.mfa.screens.MFASetupIntroductionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FeatureScreenComposable implements Function2 {
  public final int mode;
  public final Function0 onAction1;
  public final Function0 onAction2;
  public final Function0 onAction3;
  public final int changedFlags;

  public FeatureScreenComposable(
      Function0 onAction1, Function0 onAction2, Function0 onAction3, int changedFlags, int mode) {
    this.mode = mode;
    this.onAction1 = onAction1;
    this.onAction2 = onAction2;
    this.onAction3 = onAction3;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int currentMode = this.mode;
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    Unit result;
    // Any mode other than 0 falls through to the MFA screen, so a mode of 1 or 7 gives the same
    // result.
    switch (currentMode) {
      case 0:
        Function0 toolbarAction1 = this.onAction1;
        Function0 toolbarAction2 = this.onAction2;
        Function0 toolbarAction3 = this.onAction3;
        // Forces the low bit on the captured flags before updateChangedFlags so the call
        // recomposes rather than skips; unlike the event details content, no second flags value
        // goes to either target.
        int toolbarFlags = this.changedFlags | 1;
        EventDetailsScreenKt.EventDetailsToolbar(
            toolbarAction1, toolbarAction2, toolbarAction3, composer, RecomposeScopeImplKt.updateChangedFlags(toolbarFlags));
        result = Unit.INSTANCE;
        break;
      default:
        Function0 mfaAction1 = this.onAction1;
        Function0 mfaAction2 = this.onAction2;
        Function0 mfaAction3 = this.onAction3;
        int mfaFlags = this.changedFlags | 1;
        MFASetupIntroductionScreenKt.MFASetupIntroductionScreen(
            mfaAction1, mfaAction2, mfaAction3, composer, RecomposeScopeImplKt.updateChangedFlags(mfaFlags));
        result = Unit.INSTANCE;
    }

    return result;
  }
}
