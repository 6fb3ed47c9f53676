/*
 * A click listener that navigates to the space in its public space field by sending a
 * NavigateToSpace command on the app navigation bus and scope.
 */
package com.syrino.android.features.carousel.populators;

import android.view.View;

import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.commands.NavigateToSpace;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.utils.RxUtil;

import navcallbacks.NavigationCallback;

public final class SpaceNavigationClickListener implements View.OnClickListener {

    /**
     * Must be set before any click, because onClick calls getId on it; a null value throws
     * NullPointerException.
     */
    public SolmeBex space;

    @Override
    public final void onClick(View view) {
        MBApplication
            .getNavigationBus()
            .send(new NavigateToSpace(this.space.getId(), null, null, null, null, null, true,
                    new NavigationCallback(22), RxUtil.getEmptyConsumer()), MBApplication.getScope());
    }
}
