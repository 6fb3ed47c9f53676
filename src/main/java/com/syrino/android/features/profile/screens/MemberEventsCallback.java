/*
 * Routes a member-events fetch result back to its adapter: classId 0 treats the input as a page of
 * event instances, and any other value treats it as a command error.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.json.EventInstanceData;
import com.syrino.android.data.json.ListData;
import com.syrino.android.data.models.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class MemberEventsCallback implements MNConsumer, Serializable {
    public final int classId;
    public final MemberEventsAdapter adapter;

    public MemberEventsCallback(MemberEventsAdapter memberEventsAdapter, int classId) {
        this.classId = classId;
        this.adapter = memberEventsAdapter;
    }

    @Override // com.syrino.android.app.callbacks.MNConsumer
    public final void acceptThrows(Object obj) {
        MemberEventsAdapter memberEventsAdapter = this.adapter;
        switch (this.classId) {
            case 0:
                // The cast throws ClassCastException if this consumer receives anything other than
                // ListData.
                ListData listData = (ListData) obj;
                ArrayList arrayList = new ArrayList();
                Iterator it = listData.items.iterator();
                while (it.hasNext()) {
                    // Each instance becomes its own Event, kept in the list's order, so an empty
                    // page passes an empty list to onFetchSuccess.
                    arrayList.add(new Event(EventData.createFromInstance((EventInstanceData) it.next())));
                }
                memberEventsAdapter.onFetchSuccess(arrayList);
                return;
            default:
                // Errors go straight to the adapter's failure path.
                memberEventsAdapter.onFetchFail((CommandError) obj);
                return;
        }
    }
}
