/*
 * Base for string-backed name tokens: the constructor rejects null through jsoup's Validate, and
 * equality, hashing and toString all use the stored string.
 */
package html.names;

import org.jsoup.helper.Validate;

public abstract class NameToken {

    public final String value;
    
    public NameToken(String value) {
        Validate.notNull(value);
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so tokens of different subclasses with the same text are
        // unequal.
        if (this.getClass() != obj.getClass())
            return false;
        String other = ((NameToken)obj).value;
        if (this.value == null) {
            return other == null;
        } else return this.value.equals(other);
    }

    @Override
    public final int hashCode() {
        int prime = 0x1F;
        int result = 1;
        // Gives 31 + value.hashCode(), for example 31 + 97 = 128 for "a".
        result = prime * result + ((this.value == null) ? 0 : this.value.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
