/*
 * Routes a loaded page of gift transactions back into GiftTransactionsPageableModel. One consumer
 * class serves both directions: the int kind fixed at construction picks which static handler of
 * the model gets the page, together with the stored model and deferred.
 */
package gift.transactions;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.json.ListData;
import com.syrino.android.features.gamification.managers.GiftTransactionsPageableModel;

import java.io.Serializable;

import kotlinx.coroutines.CompletableDeferred;

public final class GiftTransactionsConsumer implements MNConsumer, Serializable {
    public final int kind;
    public final GiftTransactionsPageableModel model;
    public final CompletableDeferred deferred;

    public GiftTransactionsConsumer(GiftTransactionsPageableModel pageableModel, CompletableDeferred completableDeferred, int kind) {
        this.kind = kind;
        this.model = pageableModel;
        this.deferred = completableDeferred;
    }

    /**
     * Kind 0 goes to the received-gifts handler and every other value goes to the sent-gifts one;
     * obj is cast to ListData, so an argument of any other type throws ClassCastException.
     */
    @Override // com.syrino.android.app.callbacks.MNConsumer
    public final void acceptThrows(Object obj) {
        switch (this.kind) {
            case 0:
                GiftTransactionsPageableModel.onReceivedGiftsLoaded(this.model, this.deferred, (ListData) obj);
                return;
            default:
                GiftTransactionsPageableModel.onSentGiftsLoaded(this.model, this.deferred, (ListData) obj);
                return;
        }
    }
}
