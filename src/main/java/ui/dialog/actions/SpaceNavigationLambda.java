/*
 * Opens one of three screens for the captured OwnableSpace. Case 0 shows the space's about popup,
 * case 1 starts a live broadcast as caster, and any other index opens the web settings screen for
 * the space.
 */
package ui.dialog.actions;

import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.live.context.LiveBroadcastActivity;
import com.syrino.android.features.webui.WebUiNavigator;
import onboarding.actions.ScreenCommandAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpaceNavigationLambda implements Function0 {
    public final int caseIndex;
    public final OwnableSpace space;

    public SpaceNavigationLambda(int caseIndex, OwnableSpace space) {
        this.caseIndex = caseIndex;
        this.space = space;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        OwnableSpace ownableSpace = this.space;
        if (index != 0) {
            if (index == 1) {
                LiveBroadcastActivity.Companion.startForCaster(ownableSpace);
            } else {
                // The two callbacks given to show are separate ScreenCommandAction instances of
                // the same variant, 22.
                WebUiNavigator.Companion.inSpace(ownableSpace).settings().show(new ScreenCommandAction(22), new ScreenCommandAction(22));
            }
        } else {
            ContentController.selectSpaceForAboutPopup(ownableSpace).go();
        }
        return Unit.INSTANCE;
    }
}
