/*
 * Attribute-name token whose value is lowercased only when it is built through ofLowerCase; the
 * constructor stores the text unchanged.
 */
package html.names;

import org.jsoup.internal.Normalizer;

public final class NormalizedAttributeName extends NameToken {  

    public NormalizedAttributeName(String value) {
        super(value);
    }

    public static NormalizedAttributeName ofLowerCase(String value) {
        return new NormalizedAttributeName(Normalizer.lowerCase(value));
    }
}
