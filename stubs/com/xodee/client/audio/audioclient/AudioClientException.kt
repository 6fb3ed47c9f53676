// Stand-in for the Amazon Chime SDK media audio client error (com.xodee.client.audio.audioclient), not served here.
package com.xodee.client.audio.audioclient

class AudioClientException(message: String? = null) : Exception(message)
