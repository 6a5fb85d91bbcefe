// Stand-in for the Tingyun APM agent (com.networkbench.agent.impl), which is not served: a no-op agent; the
// instrumentation helpers only pass the call through to the real API.
package com.networkbench.agent.impl;

import android.content.Context;

/** Agent set-up chain. The settings are kept; start reports nothing anywhere. */
public class NBSAppAgent {
    private static volatile String userIdentifier;
    private static volatile int logging;

    private final String licenseKey;
    private String redirectHost;
    private boolean defaultCert;
    private boolean encryption;
    private String channelId;
    private boolean loggingEnabled;
    private boolean started;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String key) {
        return new NBSAppAgent(key);
    }

    public NBSAppAgent setRedirectHost(String host) {
        redirectHost = host;
        return this;
    }

    public NBSAppAgent setDefaultCert(boolean cert) {
        defaultCert = cert;
        return this;
    }

    public NBSAppAgent encryptionRequired(boolean required) {
        encryption = required;
        return this;
    }

    public NBSAppAgent setChannelID(String id) {
        channelId = id;
        return this;
    }

    public NBSAppAgent enableLogging(boolean enable) {
        loggingEnabled = enable;
        return this;
    }

    public void start(Context context) {
        // Only the flag is set and the context goes unused, whereas Tingyun's agent starts its
        // monitoring here.
        started = true;
    }

    public static void setUserIdentifier(String id) {
        userIdentifier = id;
    }

    public static void setLogging(int level) {
        logging = level;
    }
}
