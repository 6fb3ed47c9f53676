/*
 * Pairs a reflected handler Method with session and web-redirect flags.
 */
package app.deeplink.handlers

import java.lang.reflect.Method

data class LinkNodeEntry(val method: Method,
                         val requireSession: Boolean,
                         val canPathSupportWebRedirect: Boolean){
}
