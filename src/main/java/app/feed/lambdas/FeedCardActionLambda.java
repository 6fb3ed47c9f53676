/*
 * Runs one callback from a FeedCardActions bundle for a captured FeedCardUiItem, chosen by
 * caseIndex, so several tap targets on a card can share one class. Every branch passes the item's
 * id except the fallback branch, which passes its author id.
 */
package app.feed.lambdas;

import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Forwards a feed card interaction to the action selected by caseIndex.
public final class FeedCardActionLambda implements Function0<Unit> {
    /**
     * Several indices reach the same callback: 2, 3 and 10 react; 4, 11, 13 and 16 comment; 1, 7
     * and 15 card click; 0 and 6 long click; 5 and 12 bookmark; 8 and 9 video; 14 activity. Any
     * other value opens the author.
     */
    public final int caseIndex;
    public final FeedCardActions actions;
    public final FeedCardUiItem item;

    public FeedCardActionLambda(int caseIndex, FeedCardActions actions, FeedCardUiItem item) {
        this.caseIndex = caseIndex;
        this.actions = actions;
        this.item = item;
    }

    /**
     * The getter on actions is called on every invocation rather than stored at construction. The
     * callback run is therefore whatever actions returns at that moment.
     */
    @Override
    public Unit invoke() {
        switch (this.caseIndex) {
            case 0:
                this.actions.getOnCardLongClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 1:
                this.actions.getOnCardClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 2:
                this.actions.getOnReactClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 3:
                this.actions.getOnReactClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 4:
                this.actions.getOnCommentClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 5:
                this.actions.getOnBookmarkClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 6:
                this.actions.getOnCardLongClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 7:
                this.actions.getOnCardClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 8:
                this.actions.getOnVideoAttachmentClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 9:
                this.actions.getOnVideoAttachmentClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 10:
                this.actions.getOnReactClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 11:
                this.actions.getOnCommentClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 12:
                this.actions.getOnBookmarkClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 13:
                this.actions.getOnCommentClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 14:
                this.actions.getOnActivityClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 15:
                this.actions.getOnCardClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            case 16:
                this.actions.getOnCommentClick().invoke(this.item.getId());
                return Unit.INSTANCE;
            // This is the only branch that reads getAuthorId instead of getId; caseIndex 17 or -1
            // both land here.
            default:
                this.actions.getOnAuthorClick().invoke(this.item.getAuthorId());
                return Unit.INSTANCE;
        }
    }
}
