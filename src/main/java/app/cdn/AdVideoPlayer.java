/*
 * Wraps UrlFetcher.fetchText, turning its null answer into an IOException that names the URL, so
 * callers have one failure path.
 */
package app.cdn;

import java.io.IOException;

import player.ad.parse.UrlFetcher;

/**
 * Fetches the CDN scheduler's answer for CdnScheduler; a failed fetch is an IOException.
 */
final class AdVideoPlayer {

    static String fetch(String url) throws IOException {
        String body = UrlFetcher.fetchText(url);
        if (body == null) {
            throw new IOException("no answer from " + url);
        }
        return body;
    }
}
