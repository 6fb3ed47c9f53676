/*
 * Lists the ways a server error can be handled; no behaviour is attached here.
 */
package com.syrino.android.data.constants

enum class ServerErrorPolicy {
    DEFAULT,
    IGNORE,
    BUBBLE_CRITICAL,
    BUBBLE_SESSION,
    BUBBLE_PAYMENT,
    BUBBLE_AND_HANDLE,
    BUBBLE_ALL,

}
