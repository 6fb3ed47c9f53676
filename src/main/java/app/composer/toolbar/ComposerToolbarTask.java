/*
 * Holds a toolbar component and an enabled flag so that running the task later calls
 * showSuggestions on that component with the captured flag.
 */
package app.composer.toolbar;

import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent;

import kotlin.reflect.KProperty;

public final class ComposerToolbarTask
    implements Runnable
{

  public final ComposerToolbarComponent component;
  public final boolean enabled;

  public ComposerToolbarTask(final ComposerToolbarComponent component,
      final boolean enabled,
      int mode) {
    this.mode = mode;
    this.component = component;
    this.enabled = enabled;
  }

  public final int mode;
  @Override
  @SuppressWarnings("SpellCheckingInspection")
  public void run() {
    // Mode 0 and every other mode make the same showSuggestions call, so the mode value does not
    // change what run does.
    switch (this.mode) {
      case 0 : {
        // noinspection rawtypes
         final ComposerToolbarComponent component = this.component;
        final boolean enabled = this.enabled;
        component.showSuggestions(enabled);
         return;
      }
      default: {
        // noinspection rawtypes
         final ComposerToolbarComponent component = this.component;
        final boolean showSuggestions = this.enabled;
        component.showSuggestions(showSuggestions);
         return;
      }
    }
  }
}
