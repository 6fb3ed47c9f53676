/*
 * Restart block for two composable slots of YourProfileFragment, chosen by id: 0 renders
 * TitleComponentSlot, and any other id renders ContentComponentSlot. The Function2 invoke unboxes
 * and drops the incoming flags. It recomputes the mask from the captured changed value with its
 * lowest bit set and passes it to the typed invoke, which calls the chosen slot on the captured
 * fragment.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class YourProfileSlotLambda implements Function2 {
    public final YourProfileFragment fragment;
    public final int changed;
    public final int id;

    /**
     * Parameter order here is fragment, changed, id; the id picks which slot is rendered.
     */
    public YourProfileSlotLambda(YourProfileFragment yourProfileFragment, int changed, int id) {
        this.fragment = yourProfileFragment;
        this.changed = changed;
        this.id = id;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.id) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                invoke(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                invoke(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Because id is final, a block built for the title always replays the title slot, and every
     * other id always replays the content slot.
     */
    public final void invoke(Composer composer, int flags) {
        switch (this.id) {
            case 0:
                this.fragment.TitleComponentSlot(composer, flags);
                return;
            default:
                this.fragment.ContentComponentSlot(composer, flags);
                return;
        }
    }
}
