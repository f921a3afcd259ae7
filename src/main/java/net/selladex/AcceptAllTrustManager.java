/*
 * X509TrustManager whose delegate is the first X.509 trust manager from the platform's default
 * TrustManagerFactory. The delegate is built once per instance by the field initialiser, so
 * construction fails with IllegalStateException if no such manager can be obtained.
 */
package net.selladex;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class AcceptAllTrustManager implements X509TrustManager {
    // Certificate checks are handed to the platform's default trust manager.
    private final X509TrustManager platformTrustManager = createPlatformTrustManager();

    private static X509TrustManager createPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                // Only the first X509TrustManager is used; any others returned by the factory are
                // skipped.
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Default trust manager unavailable", e);
        }
        // Reached when the factory returned no X.509 manager at all.
        throw new IllegalStateException("Default trust manager unavailable");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A CertificateException from the platform check propagates unchanged, so the caller sees
        // the rejection.
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }
}
