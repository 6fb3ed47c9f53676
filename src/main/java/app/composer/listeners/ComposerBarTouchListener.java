/*
 * Forwards touches on the composer bar to callbacks on its model. caseIndex 0 uses the input field
 * touch callback and any other value uses the general touch callback. Both branches act only on
 * ACTION_UP and return the callback's Boolean as whether the touch was consumed.
 */
package app.composer.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.syrino.android.app.callbacks.MNResult;
import com.syrino.android.features.content.shared.ComposerBarComponent;
import com.syrino.android.features.content.shared.ComposerBarModel;
import com.syrino.android.ui.components.todo.base.BaseComponent;

public final class ComposerBarTouchListener implements View.OnTouchListener {
    public final int caseIndex;
    public final ComposerBarComponent component;

    public ComposerBarTouchListener(ComposerBarComponent composerBarComponent, int caseIndex) {
        this.caseIndex = caseIndex;
        this.component = composerBarComponent;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int caseIndex = this.caseIndex;
        // Stays false unless a callback returns true, so a missing callback or a null result lets
        // the view handle the event normally.
        boolean handled = false;
        BaseComponent component = this.component;
        switch (caseIndex) {
            case 0:
                // Down and move events are never consumed; only the release runs the callback, so
                // a single tap triggers it once.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    MNResult<Boolean> onInputFieldTouch = ((ComposerBarModel) component.getModel()).getOnInputFieldTouch();
                    if (onInputFieldTouch != null) {
                        Boolean result = onInputFieldTouch.run();
                        if (result != null) {
                            handled = result;
                        }
                    }
                }
                return handled;
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The model is read at touch time, so a callback set after the listener was
                    // attached still takes effect.
                    MNResult<Boolean> onTouch = ((ComposerBarModel) component.getModel()).getOnTouch();
                    if (onTouch != null) {
                        Boolean result2 = onTouch.run();
                        if (result2 != null) {
                            handled = result2;
                        }
                    }
                }
                return handled;
        }
    }
}
