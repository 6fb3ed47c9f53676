/*
 * Runs one of the post detail fragment's event-card actions for a given card; the action is chosen
 * by the kind passed at construction. Most kinds call a fragment method with the card. The others
 * add the event to a calendar, open share or more-menu dialogs in the fragment's view context, or
 * dismiss a popup and then launch a follow-up action.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.features.feed.models.EventCard;
import com.syrino.android.ui.utils.DialogUtil;

import app.dispatch13.CallbackDispatcher;
import ui.dialog.actions.EventCardAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostDetailAction implements Function0 {
    public final EventCard card;
    public final PostDetailFragment fragment;
    public final int kind;

    /**
     * The two-argument constructor always uses kind 4, the add-to-calendar action.
     */
    public PostDetailAction(EventCard eventCard, PostDetailFragment postDetailFragment) {
        this.kind = 4;
        this.card = eventCard;
        this.fragment = postDetailFragment;
    }

    public PostDetailAction(PostDetailFragment postDetailFragment, EventCard eventCard, int kind) {
        this.kind = kind;
        this.fragment = postDetailFragment;
        this.card = eventCard;
    }

    @Override
    public final Object invoke() {
        // An unknown kind falls back to opening the event, the same as kind 0.
        switch (kind) {
            case 0:
                fragment.openEvent(card);
                return Unit.INSTANCE;
            case 1:
                fragment.editEvent(card);
                return Unit.INSTANCE;
            case 2:
                fragment.deleteEvent(card);
                return Unit.INSTANCE;
            case 3:
                fragment.copyEventLink(card);
                return Unit.INSTANCE;
            case 4:
                // The event itself performs the calendar add, with the fragment passed in as its
                // host.
                card.getEvent().addToCalendar(fragment);
                return Unit.INSTANCE;
            case 5:
                fragment.showEventAttendees(card);
                return Unit.INSTANCE;
            case 6:
                DialogUtil.showShareConfirmationDialog(fragment.getViewContext(), card, false);
                return Unit.INSTANCE;
            case 7:
                // The more menu is given the fragment's view context and host context, plus a
                // dispatcher built from the fragment and card for handling menu choices.
                DialogUtil.showRootMoreMenu(fragment.getViewContext(), card, fragment.getHostContext(),
                        new CallbackDispatcher(fragment, card, 17));
                return Unit.INSTANCE;
            case 8:
                // The follow-up action is passed in unstarted, and the fragment launches it only
                // after dismissing the popup.
                fragment.dismissPopupThenLaunch(new EventCardAction(card, 3));
                return Unit.INSTANCE;
            case 9:
                fragment.changeEventRsvp(card);
                return Unit.INSTANCE;
            default:
                fragment.openEvent(card);
                return Unit.INSTANCE;
        }
    }
}
