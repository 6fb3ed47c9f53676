/*
 * Pairs a Class with a mutable list of items collected for it; the list starts empty.
 */
package app.net.client;

import java.util.ArrayList;

public final class TypeBinding {

    public final Class type;

    public final ArrayList items = new ArrayList();

    public TypeBinding(Class type) {
        this.type = type;
    }
}
