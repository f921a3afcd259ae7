package net.selladex;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import verifier.ConfiguredVerifier;

/**
 * Every hostname decision is made by ConfiguredVerifier.INSTANCE.
 */
public final class DelegatingHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return ConfiguredVerifier.INSTANCE.verify(hostname, session);
    }
}
