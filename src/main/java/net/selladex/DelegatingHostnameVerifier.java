/*
 * Adapts OkHttp's built-in hostname check to the plain javax.net.ssl HostnameVerifier interface;
 * the class holds no state.
 */
package net.selladex;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Every hostname decision is made by OkHostnameVerifier.INSTANCE.
 */
public final class DelegatingHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}
