// Stand-in for WalletConnect v1's file-backed session store (org.walletconnect.impls), JitPack-only
// and not served here: keeps the sessions in a JSON file.
package org.walletconnect.impls

import java.io.File
import org.json.JSONObject
import org.walletconnect.Session

/**
 * Keeps session states by id, loaded once from the JSON file when built and rewritten in full
 * after each store or remove; only each state's config fields are written and read back.
 */
class FileWCSessionStore(private val storageFile: File) : WCSessionStore
{
    private val states = LinkedHashMap<String, WCSessionStore.State>()

    init
    {
        if (storageFile.exists())
        {
            val json = JSONObject(storageFile.readText())
            json.keys().forEach { id ->
                val c = json.getJSONObject(id)
                states[id] = WCSessionStore.State(
                    Session.FullyQualifiedConfig(
                        c.getString("handshakeTopic"),
                        c.getString("bridge"),
                        c.getString("key"),
                        c.getString("protocol"),
                        c.getInt("version")
                    )
                )
            }
        }
    }

    @Synchronized
    override fun store(id: String, state: WCSessionStore.State)
    {
        states[id] = state
        save()
    }

    @Synchronized
    override fun remove(id: String)
    {
        states.remove(id)
        save()
    }

    @Synchronized
    override fun list(): List<WCSessionStore.State> = states.values.toList()

    private fun save()
    {
        val json = JSONObject()
        states.forEach { (id, state) ->
            json.put(id, JSONObject().apply {
                put("handshakeTopic", state.config.handshakeTopic)
                put("bridge", state.config.bridge)
                put("key", state.config.key)
                put("protocol", state.config.protocol)
                put("version", state.config.version)
            })
        }
        storageFile.parentFile?.mkdirs()
        storageFile.writeText(json.toString())
    }
}
