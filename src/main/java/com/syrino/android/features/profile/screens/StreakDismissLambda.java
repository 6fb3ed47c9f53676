/*
 * Holds two small actions over one MutableState, chosen by classId: 0 reads the text of a
 * TextFieldState held in it, and any other value clears a Boolean flag and records the date.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.MutableState;

import com.syrino.android.app.time.TimeWizard;
import com.syrino.android.data.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StreakDismissLambda implements Function0 {
    public final int classId;
    public final MutableState mutableState;

    public StreakDismissLambda(MutableState mutableState, int classId) {
        this.classId = classId;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // This cast requires the state to hold a TextFieldState.
                return ((TextFieldState) mutableState.getValue()).getText();
            default:
                // The state must hold a Boolean here. The flag is cleared before today's ISO 8601
                // date is stored on the current user.
                mutableState.setValue(Boolean.FALSE);
                User.Companion.current()
                        .setLastSeenCurrentDayStreakAnimation(TimeWizard.INSTANCE.getISO8601Date());
                return Unit.INSTANCE;
        }
    }
}
