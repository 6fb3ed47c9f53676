/*
 * Pairs a socket id with its auth string; toString labels it Entry.
 */
package app.realtime.pusher

data class SocketAuth(val socketId: String, val auth: String) {
  override fun toString(): String = "Entry(socketId=$socketId, auth=$auth)"
}
