/*
 * Acts as a Compose restart function for the event details UI. When called with a Composer and a
 * changed-flags integer, it renders the embedded content in mode 0 or the full screen in any other
 * mode, using the model, modifier and flags captured at construction. The passed integer is
 * unboxed but never used; only the captured flags reach the target call.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.events.screens.compose.EventDetailsScreenKt;
import com.syrino.android.features.events.screens.compose.EventDetailsScreenModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EventDetailsContentComposable implements Function2 {
  public final int mode;
  public final EventDetailsScreenModel model;
  public final Modifier modifier;
  public final int changedFlags;
  public final int extraFlags;

  public EventDetailsContentComposable(
      EventDetailsScreenModel model, Modifier modifier, int changedFlags, int extraFlags, int mode) {
    this.mode = mode;
    this.model = model;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int currentMode = this.mode;
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    Unit result;
    // Only mode 0 selects the embedded content, so a mode of 1 or 5 gives the full screen alike.
    switch (currentMode) {
      case 0:
        EventDetailsScreenModel embeddedModel = this.model;
        Modifier embeddedModifier = this.modifier;
        // Sets the low bit of the captured flags, which Compose reads as forcing the call so it
        // recomposes instead of skipping; updateChangedFlags then adjusts that value before it is
        // passed on beside the unchanged extra flags.
        int embeddedFlags = this.changedFlags | 1;
        EventDetailsScreenKt.EventDetailsEmbeddedContent(
            embeddedModel, embeddedModifier, composer, RecomposeScopeImplKt.updateChangedFlags(embeddedFlags), this.extraFlags);
        result = Unit.INSTANCE;
        break;
      default:
        EventDetailsScreenModel screenModel = this.model;
        Modifier screenModifier = this.modifier;
        int screenFlags = this.changedFlags | 1;
        EventDetailsScreenKt.EventDetailsScreen(
            screenModel, screenModifier, composer, RecomposeScopeImplKt.updateChangedFlags(screenFlags), this.extraFlags);
        result = Unit.INSTANCE;
    }

    return result;
  }
}
