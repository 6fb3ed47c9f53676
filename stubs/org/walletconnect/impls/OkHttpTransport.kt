// Stand-in for WalletConnect v1's OkHttp bridge transport (org.walletconnect.impls), JitPack-only
// and not served here: keeps the client that a bridge connection would use.
package org.walletconnect.impls

import okhttp3.OkHttpClient

class OkHttpTransport
{
    class Builder(val client: OkHttpClient)
}
