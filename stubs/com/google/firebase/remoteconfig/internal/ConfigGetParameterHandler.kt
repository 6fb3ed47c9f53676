// Stand-in for Firebase Remote Config's parameter reader (com.google.firebase.remoteconfig.internal), not served here.
package com.google.firebase.remoteconfig.internal

import java.nio.charset.Charset

class ConfigGetParameterHandler
{
    companion object
    {
        /** The charset that byte-array values are encoded in. */
        @JvmField
        val FRC_BYTE_ARRAY_ENCODING: Charset = Charsets.UTF_8
    }
}
