/*
 * Applies the result of a notify-all request to Compose state. Kind 0 is given NotifyAllData and
 * stores its count; any other kind stores -1 as the count. Both kinds clear the loading flag.
 */
package com.syrino.android.features.feed.screens;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.json.NotifyAllData;

import java.io.Serializable;

public final class NotifyAllCallback implements MNConsumer, Serializable {
    public final MutableIntState countState;
    public final MutableState loadingState;
    public final int kind;

    public NotifyAllCallback(MutableIntState mutableIntState, MutableState mutableState, int kind) {
        this.kind = kind;
        this.countState = mutableIntState;
        this.loadingState = mutableState;
    }

    @Override
    public final void acceptThrows(Object obj) {
        switch (kind) {
            case 0:
                int count = ((NotifyAllData) obj).getCount();
                countState.setIntValue(count);
                // Loading is cleared on both paths, so a UI watching loadingState stops waiting
                // whether or not the request succeeded.
                loadingState.setValue(false);
                return;
            default:
                // On error the count is set to -1
                countState.setIntValue(-1);
                loadingState.setValue(false);
                return;
        }
    }
}
