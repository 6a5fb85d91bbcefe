/*
 * Downloads an APK into the app's cache directory and hands it to the system package installer. A
 * Builder fills the public fields, then start() checks the URL and file name, creates a download
 * task through Downloader and reports progress to the ProgressListener. When the download
 * completes it notifies the close listener, stores the downloaded byte count under the "apk_size"
 * preference, and opens the installer on the same path. install() skips the download and opens the
 * installer on an already saved file. The static helpers choose the storage directory, preferring
 * external storage and falling back to internal storage.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.renrofen.tvlog.Log;

import app.download.DownloadListener;
import app.download.DownloadTask;
import app.download.Downloader;

import app.cache.AppLibs;
import app.cache.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ApkUpdater {
    private static final String TAG = "Updater";
    public ProgressListener progressListener;
    public Context context;
    public UpgradeDialog.OnCloseListener closeListener;
    /**
     * Also names the saved file inside the cache directory; startDownload appends ".apk" to it
     * when it is missing.
     */
    public String fileName;
    public String downloadUrl;
    public String versionName;

    /**
     * Falls back to internal storage only when the external lookup returns null, then makes sure
     * the directory exists; a failed mkdirs is logged and the path is returned anyway.
     */
    public static File getCacheDirectory(Context context, String type) {
        File appCacheDir = getExternalDirectory(context, type);
        if (appCacheDir == null) {
            appCacheDir = getInternalDirectory(context, type);
        }
        if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
            Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
        }
        return appCacheDir;
    }

    /**
     * Returns null unless external storage reports "mounted" or the lookup throws. An empty type
     * selects the external cache directory; any other type selects the external files directory
     * for that type.
     */
    @Nullable
    public static File getExternalDirectory(Context context, String type) {
        File appCacheDir = null;
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                if (TextUtils.isEmpty(type)) {
                    appCacheDir = context.getExternalCacheDir();
                } else {
                    appCacheDir = context.getExternalFilesDir(type);
                }
                if (appCacheDir == null) {
                    // When the platform returns no directory, a path under
                    // Android/data/<package>/cache/<type> on external storage is used instead;
                    // with an empty type this ends in "cache/".
                    appCacheDir = new File(Environment.getExternalStorageDirectory(),
                            "Android/data/" + context.getPackageName() + "/cache/" + type);
                }
                if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                    Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                }
            } else {
                Log.e("getExternalDirectory",
                        "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appCacheDir;
    }

    /**
     * An empty type gives the internal cache directory; any other type gives a subdirectory of
     * that name under the internal files directory.
     */
    public static File getInternalDirectory(Context context, String type) {
        File appCacheDir;
        if (TextUtils.isEmpty(type)) {
            appCacheDir = context.getCacheDir();
        } else {
            appCacheDir = new File(context.getFilesDir(), type);
        }
        if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
            Log.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
        }
        return appCacheDir;
    }

    /**
     * Uses the cache directory (empty type) plus the file name; for example a cache directory
     * "/x/cache" and "newtv_sinology.apk" give "/x/cache/newtv_sinology.apk". The download target
     * and the installer both call this, so they agree on the path. Returns null if building the
     * path throws.
     */
    public final String buildApkPath() {
        StringBuilder builder = new StringBuilder(256);

        try {
            builder.append(getCacheDirectory(this.context, "").getAbsolutePath());
            builder.append(File.separator);
            builder.append(this.fileName);
            builder.trimToSize();
            Log.d(TAG, "get apk file path = " + builder);
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void install() {
        openInstaller(buildApkPath());
    }

    /**
     * Any failure while preparing or starting the install intent is caught and printed, so the
     * caller gets no error signal.
     */
    public final void openInstaller(String apkPath) {
        try {
            setApkPermission(apkPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(apkPath);
            Uri uri;
            String type = "application/vnd.android.package-archive";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(AppLibs.Companion.getInstance().appContext, context.getPackageName() + ".fileprovider", file);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, type);

                // 授予临时uri读写权限
                List<ResolveInfo> resInfoList = AppLibs.Companion.getInstance().appContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Every activity that can handle the install intent gets read and write access to
                // the content URI, so whichever installer the user picks can open the file.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    AppLibs.Companion.getInstance().appContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {//7.0以下的直接打开
                // Below Android 7.0 the plain file URI is passed without any URI permission grant.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            AppLibs.Companion.getInstance().appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setApkPermission(String path) {
        try {
            // Runs chmod in a separate process to make the file world-readable (mode 644) so the
            // installer process can read it.
            Runtime.getRuntime().exec(new String[]{"chmod", "644", path});
            Log.d(TAG, "run permission 644 success");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * A null or empty URL throws NullPointerException before any download starts; fileName must
     * already be set, because it is dereferenced here.
     */
    public final void startDownload() {
        CharSequence url = this.downloadUrl;
        if (url == null || "".contentEquals(url)) {
            throw new NullPointerException("downloadUrl must not be null");
        }
        // Gives the name an ".apk" extension, e.g. "update" becomes "update.apk"; a name already
        // ending in ".apk" is left unchanged.
        if (!this.fileName.endsWith(".apk")) {
            this.fileName = this.fileName + ".apk";
        }

        if (!TextUtils.isEmpty(this.fileName)) {
            try {
                Log.i(TAG, "param check done, start download");
                Downloader.init(AppLibs.Companion.getInstance().appContext);
                DownloadTask downloadTask = Downloader.getInstance().create(downloadUrl);
                downloadTask.setPath(buildApkPath());
                // Forces a fresh download to the same path instead of reusing any existing file
                // there.
                downloadTask.setForceReDownload(true);
                downloadTask.setListener(new DownloadListener() {
                    @Override
                    public void completed(DownloadTask task) {
                        Log.i(TAG, "apk file download complete, size = " + task.getTotalBytes());
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                        // The total byte count is saved so UpgradeDialog can compare it with the
                        // server's package size and install the existing file instead of
                        // downloading it again.
                        PrefsUtils.putPreference(context, "apk_size", (long) task.getTotalBytes());
                        openInstaller(buildApkPath());
                    }

                    @Override
                    public void error(DownloadTask task, Throwable e) {
                        Log.e(TAG, "error taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());
                        // The task is cancelled and the dialog closed before the failure toast
                        // appears, so a failed download leaves no progress view showing.
                        task.cancel();
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                        Toast.makeText(context, "更新失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                        Log.e(TAG, "paused");
                    }

                    @Override
                    public void pending(DownloadTask task, int soFarBytes, int totalBytes) {
                        Log.i(TAG, "pending");
                    }

                    @Override
                    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                        new Bundle();
                        // progressListener must be set before the first progress callback. Percent
                        // is 100 times soFar divided by total, e.g. 512 of 2048 bytes gives 25.0.
                        progressListener.onProgress(totalBytes, soFarBytes, (float) ((100L * soFarBytes) / (double) totalBytes));
                    }

                    @Override
                    public void warn(DownloadTask task) {
                        Log.e(TAG, "warn");
                    }
                });
                downloadTask.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Each Builder constructs its own new ApkUpdater; the setters write directly into that
     * instance and build() returns it without any validation.
     */
    public static class Builder {
        public ApkUpdater updater;

        public Builder() {
            if (updater == null) {
                synchronized (ApkUpdater.class) {
                    updater = new ApkUpdater();
                }
            }
        }

        public ApkUpdater build() {
            return updater;
        }

        public ApkUpdater.Builder setFileName(String fileName) {
            updater.fileName = fileName;
            return this;
        }

        public ApkUpdater.Builder setCloseListener(UpgradeDialog.OnCloseListener closeListener) {
            updater.closeListener = closeListener;
            return this;
        }

        public ApkUpdater.Builder setContext(Context context) {
            updater.context = context;
            return this;
        }

        public ApkUpdater.Builder setDownloadUrl(String downloadUrl) {
            updater.downloadUrl = downloadUrl;
            return this;
        }

        public ApkUpdater.Builder setVersionName(String versionName) {
            updater.versionName = versionName;
            return this;
        }
    }


    /**
     * Same as startDownload; the checks and the download task are set up there.
     */
    public void start() {
        this.startDownload();
    }
}
