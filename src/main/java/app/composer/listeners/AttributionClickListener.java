/*
 * Routes a click on one of the attribution views to the component's model, with caseIndex choosing
 * the target. 0 signals a subtitle click, 1 an avatar-and-title click, and any other value a
 * more-menu click.
 */
package app.composer.listeners;

import android.view.View;

import com.syrino.android.features.content.shared.AttributionComponent;

public final class AttributionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final AttributionComponent component;

    public AttributionClickListener(AttributionComponent attributionComponent, int caseIndex) {
        this.caseIndex = caseIndex;
        this.component = attributionComponent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                this.component.attributionModel.signalSubtitleClick();
                return;
            case 1:
                AttributionComponent attributionComponent = this.component;
                // An avatar-and-title listener on the model takes precedence. Without one, the
                // component's own invokeClickListener runs with false.
                if (attributionComponent.attributionModel.hasAvatarAndTitleClickListener()) {
                    attributionComponent.attributionModel.signalAvatarAndTitleClick();
                    return;
                } else {
                    attributionComponent.invokeClickListener(false);
                    return;
                }
            default:
                this.component.attributionModel.signalMoreMenuButtonClick();
                return;
        }
    }
}
