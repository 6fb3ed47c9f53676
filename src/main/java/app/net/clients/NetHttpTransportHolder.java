/*
 * Holds one shared NetHttpTransport instance, created when the class first loads.
 */
package app.net.clients;

import com.google.api.client.http.javanet.NetHttpTransport;

public abstract class NetHttpTransportHolder {
    public static final NetHttpTransport netHttpTransport = new NetHttpTransport();
}
