/*
 * Holds one optional ProxyTrustVerifier, null until set; the setter returns this so calls can be
 * chained.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.init.proxy.ProxyTrustVerifier;

public class TrustedProxyConfiguration {

    private ProxyTrustVerifier trustVerifier = null;

    public ProxyTrustVerifier getTrustVerifier() {
        return trustVerifier;
    }

    public TrustedProxyConfiguration setTrustVerifier(ProxyTrustVerifier trustVerifier) {
        this.trustVerifier = trustVerifier;
        return this;
    }
}
