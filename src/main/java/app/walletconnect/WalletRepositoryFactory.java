/*
 * Builds the WalletConnect repositories on demand from the parts held by a module. The constructor
 * used decides which one is built: the (context, module, config) constructor sets type 0, while
 * the (config, module, context) constructor sets type 1, so swapping the argument order changes
 * the result.
 */
package app.walletconnect;

import android.content.Context;

import com.syrino.android.features.web3.connection.walletconnect.session.SessionRepository;
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig;
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectModule;
import com.syrino.android.features.web3.connection.walletconnect.session.WalletRepository;

import dev.prinonix.walletconnectkit.common.Dispatchers;

import kotlin.jvm.functions.Function0;

import org.walletconnect.impls.FileWCSessionStore;
import org.walletconnect.impls.MoshiPayloadAdapter;
import org.walletconnect.impls.OkHttpTransport;

// Type 0 builds the SessionRepository, type 1 the WalletRepository.
public final class WalletRepositoryFactory implements Function0 {
    public final int type;
    public final WalletConnectModule module;
    public final Context context;
    public final WalletConnectConfig config;

    public WalletRepositoryFactory(Context context, WalletConnectModule module, WalletConnectConfig config) {
        this.type = 0;
        this.module = module;
        this.context = context;
        this.config = config;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        WalletConnectModule module = this.module;
        switch (type) {
            case 0: {
                WalletConnectModule.Companion companion = WalletConnectModule.Companion;
                // Reading each lazy value initializes it on first access; the casts throw
                // ClassCastException if the module holds values of other types.
                Object value = module.lazyPayloadAdapter.getValue();
                Object value2 = module.lazySessionStore.getValue();
                Object value3 = module.lazyTransportBuilder.getValue();
                return new SessionRepository(this.context, (MoshiPayloadAdapter) value, (FileWCSessionStore) value2, (OkHttpTransport.Builder) value3, this.config);
            }
            default: {
                WalletConnectModule.Companion companion = WalletConnectModule.Companion;
                // The wallet repository takes its session repository from
                // module.getSessionRepository(), so the session side is obtained before this
                // repository is constructed.
                return new WalletRepository(this.config, module.getSessionRepository(), (Dispatchers) module.lazyDispatchers.getValue(), this.context);
            }
        }
    }

    /**
     * Type 1 constructor: it takes the same three parameters as the type 0 constructor in reverse
     * order, so the argument order of a call alone picks the branch.
     */
    public WalletRepositoryFactory(WalletConnectConfig config, WalletConnectModule module, Context context) {
        this.type = 1;
        this.module = module;
        this.context = context;
        this.config = config;
    }
}
