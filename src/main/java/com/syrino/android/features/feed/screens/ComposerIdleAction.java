/*
 * Defers a markIdle call on a composer bar model until the action is run, reaching it through the
 * base component model type.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.content.shared.ComposerBarModel;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import java.io.Serializable;

/**
 * Marks the composer bar model idle. Both types do the same thing.
 */
public final class ComposerIdleAction implements MNAction, Serializable {
    /**
     * Only picks a switch branch; 0 and every other value end in the same markIdle call, so
     * callers may pass any value.
     */
    public final int type;

    public final ComposerBarModel model;

    public ComposerIdleAction(ComposerBarModel composerBarModel, int type) {
        this.type = type;
        this.model = composerBarModel;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        int type = this.type;
        BaseComponentModel model = this.model;
        switch (type) {
            case 0:
                model.markIdle();
                return;
            default:
                model.markIdle();
                return;
        }
    }
}
