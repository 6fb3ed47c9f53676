/*
 * Casts an incoming object to a PaginationResult, hands it to the held MNResponder and returns
 * that responder's answer as a Boolean; kind only selects which adapter companion is read before
 * the call.
 */
package bravenex;

import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.ui.components.recycler.ComponentAdapter;
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter;
import com.syrino.android.ui.components.recycler.PaginationResult;

/**
 * Passes a pagination result on to the wrapped responder and returns its answer.
 */
public final class CompanionResponder implements MNResponder {
    public final int kind;
    public final MNResponder responder;

    public CompanionResponder(MNResponder responder, int kind) {
        this.kind = kind;
        this.responder = responder;
    }

    @Override
    public final Object accept(Object obj) {
        // A non-PaginationResult input throws ClassCastException here, and either branch likewise
        // throws if the wrapped responder answers with something other than a Boolean.
        PaginationResult result = (PaginationResult) obj;
        switch (kind) {
            case 0:
                ComponentAdapter.Companion componentAdapterCompanion = ComponentAdapter.Companion;
                return (Boolean) responder.accept(result);
            default:
                LegacyComponentAdapter.Companion legacyComponentAdapterCompanion = LegacyComponentAdapter.Companion;
                return (Boolean) responder.accept(result);
        }
    }
}
