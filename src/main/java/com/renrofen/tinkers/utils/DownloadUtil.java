/*
 * One instance, and one OkHttpClient shared by both requests. oKDownload reads a whole answer as
 * text; download streams a body into a file and reports progress. Both enqueue their call and
 * return at once. The listener is then called on OkHttp's dispatcher thread, and each outcome
 * other than a thrown runtime exception ends in one success or one failure call.
 */
package com.renrofen.tinkers.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP GETs of the hot-fix service and its patch files. Both run on OkHttp's background threads and
 * answer their listener there.
 */
public class DownloadUtil {
    /**
     * volatile lets get() hand out the instance safely without locking once it exists.
     */
    private static volatile DownloadUtil downloadUtil;
    /**
     * A single client means both methods share its connection pool and its dispatcher threads.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            synchronized (DownloadUtil.class) {
                if (downloadUtil == null) {
                    downloadUtil = new DownloadUtil();
                }
            }
        }
        return downloadUtil;
    }

    /** GETs url and hands the body text to the listener. */
    public void oKDownload(String url, final OnDownListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Calls that never get a response land here: no connection, a timeout, or a
                // cancelled call.
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                // try-with-resources closes the body on every path, which releases the connection.
                try (ResponseBody responseBody = response.body()) {
                    // A non-2xx status such as 404 counts as a failure even when it carries a
                    // body.
                    if (!response.isSuccessful() || responseBody == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // The whole body is read into memory and decoded with the Content-Type
                    // charset, or UTF-8 when none is given.
                    body = responseBody.string();
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                // Success is called only after the body is closed and outside the try, so an
                // exception thrown by the listener is not reported as a download failure.
                listener.onDownloadSuccess(body);
            }
        });
    }

    /** GETs url into dir (made if missing), under the last segment of the URL's path. */
    public void download(String url, final String dir, final OnDownloadListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The name comes from the requested URL's last path segment, without its query: a
                // path /a/b/patch.apk gives patch.apk. It is taken from the call's original
                // request, so a redirect does not change the name.
                List<String> segments = call.request().url().pathSegments();
                // The File exists before the response is checked, so the catch below can delete
                // it.
                File file = new File(dir, segments.get(segments.size() - 1));
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // mkdirs' result is not checked. If the folder cannot be made, opening the
                    // stream throws and the catch reports a failure.
                    file.getParentFile().mkdirs();
                    // -1 when the server sends no length; in that case no progress is reported.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    // Both streams are closed before success is reported, so the file is complete
                    // on disk by then.
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            // The multiplication happens in long, so large files cannot overflow.
                            // Example: 4096 of 8192 bytes gives 50. Progress is reported per
                            // buffer, so the same percentage can repeat.
                            if (total > 0) listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // The partial file is removed, so no half-written file is left under the final
                    // name.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess();
            }
        });
    }

    public interface OnDownListener {
        void onDownloadSuccess(String json);

        void onDownloadFailed();
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
