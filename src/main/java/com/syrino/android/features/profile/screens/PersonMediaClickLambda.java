/*
 * Handles media taps on a person's profile, chosen by id. Id 0 opens an image gallery dialog for
 * the background image URL, and id 1 opens one for the avatar URL. Any other id shows the member
 * events list for that person. Each branch creates a new dialog, shows it, and returns Unit.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.data.models.Person;
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PersonMediaClickLambda implements Function0 {
    public final Person person;
    public final int id;

    public PersonMediaClickLambda(Person person, int id) {
        this.id = id;
        this.person = person;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                ViewImageGalleryDialog.Companion.createUsingUrl(this.person.getBackgroundImageUrl()).show();
                return Unit.INSTANCE;
            case 1:
                ViewImageGalleryDialog.Companion.createUsingAvatarUrl(this.person.getAvatarUrl()).show();
                return Unit.INSTANCE;
            default:
                // Fallback for every id other than 0 and 1.
                MemberEventsListFragment.create(this.person).show();
                return Unit.INSTANCE;
        }
    }
}
