/*
 * Holds one shared GsonFactory instance, created when the class first loads.
 */
package app.net.clients;

import com.google.api.client.json.gson.GsonFactory;

public abstract class GsonFactoryHolder {
    public static final GsonFactory gsonFactory = new GsonFactory();
}
