/*
 * Tag-name token; ofLowerCase lowercases with jsoup's Normalizer, while the constructor keeps the
 * text unchanged.
 */
package html.names;

import org.jsoup.internal.Normalizer;

public final class NormalizedTagName extends NameToken {

    public NormalizedTagName(String value) {
        super(value);
    }

    public static NormalizedTagName ofLowerCase(String value) {
        return new NormalizedTagName(Normalizer.lowerCase(value));
    }
}
