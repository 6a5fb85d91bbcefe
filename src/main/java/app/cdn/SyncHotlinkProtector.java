/*
 * Turns an origin URL into a signed CDN URL. resolveUrl first maps the URL through CdnScheduler (a
 * live lookup when type is 1, an on-demand host swap otherwise) and parses the result into uri. It
 * then takes the shared key from DynamicKeyUpdater and, when the key is non-empty, appends f3tm
 * and f3key. cdnUrl, uri and updatedUrl are overwritten on each resolveUrl call.
 */
package app.cdn;

import android.net.Uri;
import android.text.TextUtils;

import h.d.a.a.t0.o_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SyncHotlinkProtector {
    public String originalUrl;
    public String updatedUrl;
    public String cdnUrl;
    public Uri uri;
    public int type;

    public SyncHotlinkProtector(String originalUrl, int type) {
        this(originalUrl, 1500, 1800, type);
    }

    /**
     * Produces a 32-character lowercase hex MD5 of the bytes in the default charset; empty or null
     * input gives "". Negative bytes are shifted up by 256 and values below 16 get a leading zero,
     * for example byte -1 gives ff and 10 gives 0a.
     */
    public static String md5(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {

            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(value.getBytes());
            byte[] digest = m.digest();
            StringBuilder md5Bytes2 = new StringBuilder();
            byte[] tmp = digest;
            int temp;
            for (int i = 0; i < 16; i++) {
                temp = tmp[i];
                if (temp < 0) temp += 256;
                if (temp < 16) md5Bytes2.append("0");
                md5Bytes2.append(Integer.toHexString(temp));
            }
            return md5Bytes2.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public SyncHotlinkProtector(String originalUrl, long timeGap, long timeWarpLimit, int type) {
        this.originalUrl = originalUrl;
        this.type = type;
    }

    /**
     * f3key is md5 of key + path + time, using only the CDN URI's path; for example, key k, path
     * /a.m3u8 and time 100 hash the text k/a.m3u8100. The separator is ? or & depending on whether
     * the CDN URL already has a query. Requires uri and cdnUrl to have been set by resolveUrl.
     */
    public final void applyDynamicKey(DynamicKeyUpdater.KeyInfo keyInfo) {
        o_2.e("SyncHotlinkProtector", "doUpdateUrlFromCache");
        String key = keyInfo.key;
        long time = keyInfo.time;
        String path = uri.getPath();
        String toHash = key + path + time;
        String f3key = md5(toHash);
        if (TextUtils.isEmpty(uri.getQuery()))
            updatedUrl = cdnUrl + "?f3tm=" + time + "&f3key=" + f3key;
        else
            updatedUrl = cdnUrl + "&f3tm=" + time + "&f3key=" + f3key;
        o_2.b("SyncHotlinkProtector", "updated url:" + updatedUrl);
    }

    /**
     * For type 1, originalUrl is passed as the domain argument of getLiveUrl; any other type
     * passes it as a full URL whose host is swapped.
     */
    public final String getCdnUrl() {
        if (type == 1) {
            return CdnScheduler.getInstance().getLiveUrl(originalUrl);
        } else {
            return CdnScheduler.getInstance().updateVodUrl(originalUrl);
        }
    }

    /**
     * Returns an empty string when no CDN URL is found, and the unchanged originalUrl (not the CDN
     * URL) when the key is empty. Otherwise it returns the signed URL.
     */
    public String resolveUrl() {
        cdnUrl = getCdnUrl();
        if (TextUtils.isEmpty(cdnUrl)) {
            o_2.c("SyncHotlinkProtector", "cdnScheduleUrl is null, error");
            return "";
        }
        uri = Uri.parse(cdnUrl);

        DynamicKeyUpdater.KeyInfo keyInfo = DynamicKeyUpdater.getInstance().waitForKey();

            if (TextUtils.isEmpty(keyInfo.key)) {
                o_2.c("SyncHotlinkProtector", "Get the dynamic key is empty, using the old way to playback!");
                return originalUrl;
            }
            applyDynamicKey(keyInfo);

            return updatedUrl;
    }

}
