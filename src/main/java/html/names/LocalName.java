/*
 * Local-name token; never equal to other token subclasses that share its text.
 */
package html.names;

public final class LocalName extends NameToken {    

    public LocalName(String value) {
        super(value);
    }
}
