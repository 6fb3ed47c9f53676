// Stand-in for the Amazon Chime SDK media video client error (com.xodee.client.video), not served here.
package com.xodee.client.video

class VideoClientException(message: String? = null) : Exception(message)
