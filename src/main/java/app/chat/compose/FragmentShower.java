/*
 * Runs a deferred action that calls show() on the stored PairConversationDetailFragment and
 * returns Unit. Both switch branches make the same call, so the value of variant does not change
 * the behaviour.
 */
package app.chat.compose;

import com.syrino.android.features.chat.fragments.PairConversationDetailFragment;
import com.syrino.android.ui.fragments.MBFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentShower implements Function0 {
    public final int variant;
    public final PairConversationDetailFragment fragment;

    public FragmentShower(PairConversationDetailFragment pairConversationDetailFragment, int variant) {
        this.variant = variant;
        this.fragment = pairConversationDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // The fragment is read through its MBFragment type, which is where show() is called.
        MBFragment pairConversationDetailFragment = this.fragment;
        int i = this.variant;
        switch (i) {
            case 0:
                pairConversationDetailFragment.show();
                return unit;
            default:
                pairConversationDetailFragment.show();
                return unit;
        }
    }
}
