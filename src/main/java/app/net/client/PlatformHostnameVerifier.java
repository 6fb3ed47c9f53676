package app.net.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host name verifier that verifies host names with the platform's default verifier.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {
    /**
     * Captured at construction, so a later change to the default verifier does not affect existing
     * instances.
     */
    private final HostnameVerifier delegate = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return delegate.verify(hostname, session);
    }
}
