// Stand-in for WalletConnect v1's payload adapter (org.walletconnect.impls), JitPack-only and not
// served here; no payload is encoded here, since no bridge is connected.
package org.walletconnect.impls

import org.walletconnect.Session

class MoshiPayloadAdapter : Session.PayloadAdapter
