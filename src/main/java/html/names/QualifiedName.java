/*
 * Qualified-name token; never equal to other token subclasses that share its text.
 */
package html.names;

public final class QualifiedName extends NameToken {  

    public QualifiedName(String value) {
        super(value);
    }
}
