// Stand-in for Firebase Remote Config's storage (com.google.firebase.remoteconfig.internal), not
// served here: nothing has been fetched or stored, so there is no container to read.
package com.google.firebase.remoteconfig.internal

class ConfigStorageClient
{
    /** The stored container, or null when none was stored. */
    fun read(): ConfigContainer? = null
}
