/*
 * Builds TLS settings for an HTTPS client: an SSLSocketFactory together with the X509TrustManager
 * it was built with. createSslParams turns the given certificate streams into trust managers and
 * the optional BKS key store into key managers, then feeds both to a TLS SSLContext. When
 * certificates are given, CompositeTrustManager checks a server chain against the system trust
 * store first and only then against those certificates. Without certificates the system default
 * trust manager is used unchanged. Without a key store and password no client key managers are
 * supplied.
 */
package app.net.auth;

import com.renrofen.tvlog.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 单向验证：将服务器的证书转化为inputstream传入，bks文件和password传null
 * 双向验证：另传入本地的bks文件和客户端密码
 */

public class HttpsUtils {

    /**
     * Return value of createSslParams; both fields are filled together from the same SSLContext
     * setup, so the trust manager matches the one inside the socket factory.
     */
    public static class SslParams {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;

        public SslParams() {
        }
    }

    /**
     * Trust manager that accepts a server chain if either the platform's default trust store or
     * the locally supplied certificates accept it.
     */
    public static class CompositeTrustManager implements X509TrustManager {

        public X509TrustManager defaultTrustManager;

        public X509TrustManager localTrustManager;

        /**
         * Initialising the factory with a null KeyStore loads the platform's default trusted
         * certificates, so defaultTrustManager reflects the system trust store.
         */
        public CompositeTrustManager(X509TrustManager localTrustManager) throws KeyStoreException, NoSuchAlgorithmException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            this.defaultTrustManager = getX509TrustManager(factory.getTrustManagers());
            this.localTrustManager = localTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The system check runs first; only its CertificateException leads to the local check,
            // and an exception from the local check is what propagates to the caller.
            try {
                this.defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                this.localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static X509TrustManager getX509TrustManager(TrustManager[] trustManagers) {
        return findX509TrustManager(trustManagers);
    }

    /**
     * Returns the first X509TrustManager in the array, in array order, or null when none is
     * present.
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * Certificates select the trust managers and the stream plus password select the client key;
     * either part may come back null from its helper, which decides the branch below and what
     * SSLContext.init receives.
     */
    public static SslParams createSslParams(InputStream[] certificates, InputStream inputStream, String password) {
        SslParams sslParams = new SslParams();
        try {
            TrustManager[] trustManagers = createTrustManagers(certificates);
            KeyManager[] keyManagers = createKeyManagers(inputStream, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager;
            // A non-null result means at least one certificate was parsed, so the composite
            // manager adds those certificates on top of system trust.
            if (trustManagers != null) {
                trustManager = new CompositeTrustManager(findX509TrustManager(trustManagers));
            } else {
                // 没有传入证书时使用系统默认信任的证书
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                trustManager = findX509TrustManager(factory.getTrustManagers());
            }
            // A null keyManagers array makes SSLContext.init fall back to the default key
            // managers, so one-way TLS needs no client key; the null third argument selects the
            // default SecureRandom.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.socketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // The checked exceptions of context setup are rethrown unchecked, so callers of
            // createSslParams never handle them.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null when the stream or password is missing; the same password both loads the BKS
     * store and unlocks its keys. Any failure is logged and also yields null.
     */
    public static KeyManager[] createKeyManagers(InputStream inputStream, String password) {
        if (inputStream == null || password == null) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(inputStream, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            Log.e("HttpsUtils", e.toString());
        }
        return null;
    }

    /**
     * Builds a fresh in-memory key store from the certificate streams; a null or empty array
     * returns null, and any parse or store failure is logged and returns null.
     */
    public static TrustManager[] createTrustManagers(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store that the loop then fills.
            keyStore.load(null);
            int length = certificates.length;
            int index = 0;
            for (int i = 0; i < length; i++) {
                InputStream certificate = certificates[i];
                int nextIndex = index + 1;
                // Each certificate is stored under its position as alias, so two streams give
                // aliases "0" and "1"; each stream is closed right after it is parsed.
                keyStore.setCertificateEntry(Integer.toString(index), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        Log.e("HttpsUtils", e.toString());
                    }
                }
                index = nextIndex;
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            Log.e("HttpsUtils", e.toString());
        }
        return null;
    }
}
