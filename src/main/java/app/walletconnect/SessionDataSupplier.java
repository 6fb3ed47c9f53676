/*
 * Pulls wallet session data out of a raw map on demand, converting the untyped values into typed
 * results at the moment invoke runs.
 */
package app.walletconnect;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.walletconnect.types.TypeMapConversionKt;

// Type 0 reads the "accounts" list from the map, other types extract the peer data.
public final class SessionDataSupplier implements Function0 {
    public final int type;
    public final Map map;

    /**
     * The map comes first and the type second; type 0 selects the accounts branch and any other
     * value the peer-data branch.
     */
    public SessionDataSupplier(Map map, int type) {
        this.type = type;
        this.map = map;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (type) {
            case 0: {
                Object accounts = map.get("accounts");
                // A missing key or a value that is not a List yields null instead of a
                // ClassCastException.
                List list = accounts instanceof List ? (List) accounts : null;
                if (list != null) {
                    return TypeMapConversionKt.toStringList(list);
                }
                return null;
            }
            default: {
                return TypeMapConversionKt.extractPeerData(map);
            }
        }
    }
}
