/*
 * Declares three constants, ascii, utf and fallback, with no other members.
 */
package org.jsoup.nodes;

public enum f {

    ascii,
    utf,
    fallback;

    private f() {}
}
