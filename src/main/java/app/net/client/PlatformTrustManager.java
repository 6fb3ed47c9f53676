/*
 * Wraps the platform's default X509TrustManager and forwards each certificate check and issuer
 * query to it unchanged. The delegate is found once per instance by initializing a
 * TrustManagerFactory for the default algorithm and taking the first X509TrustManager it offers.
 */
package app.net.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks certificates against the platform's default trust store.
 */
public final class PlatformTrustManager implements X509TrustManager {
    /**
     * Resolved when the instance is constructed, so a failure to find a trust manager surfaces as
     * IllegalStateException from the constructor.
     */
    private final X509TrustManager delegate = platformTrustManager();

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // Takes the first X509TrustManager, skipping any other TrustManager types the factory
            // returns.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Rethrows NoSuchAlgorithmException or KeyStoreException from the factory as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // The delegate throws CertificateException when the server chain isn't trusted; nothing is
        // added here.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
