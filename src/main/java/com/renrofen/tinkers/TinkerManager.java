/*
 * Checks a server for a hot-fix patch and then downloads it, installs it or rolls it back through
 * the Tinker library. init stores the context and app key and channel code, then calls getPathUrl.
 * getPathUrl sends a query that carries device and version details, and its callback reads the
 * JSON state. State 1 leads to downloadFile, which saves the patch under the private "odex"
 * directory and either installs it or defers it. State 2 removes the patch. Both paths share
 * preference keys that record the last patch URL, the pending patch path and whether Tinker must
 * be set up on the next start.
 */
package com.renrofen.tinkers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.renrofen.tinkers.bean.PathUrlBeans;
import com.renrofen.tinkers.beta.TinkerBetaListener;
import com.renrofen.tinkers.configs.TinkerConfig;
import com.renrofen.tinkers.configs.TinkerDesc;
import com.renrofen.tinkers.utils.DownloadUtil;
import com.renrofen.tinkers.utils.GsonUtil;
import com.renrofen.tinkers.utils.LogUtil;
import com.renrofen.tinkers.utils.SPrefUtil;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TinkerManager {
    /**
     * Application context, set only by init; every later step needs it for preferences, file paths
     * and Tinker calls, so init must run first.
     */
    private Context mContext;
    /**
     * 保证TinkerManager是单例
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile TinkerManager instance = null;

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private TinkerManager() {}

    /**
     * 单例 用于获取类的对象
     */
    public static TinkerManager getInstance() {

        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if(instance == null) {
            synchronized (TinkerManager.class) {
                if(instance == null) {
                    instance = new TinkerManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String channelCode, String app_key) {
        // The context is stored before the guard below, so it is set even when the codes are empty
        // and nothing else runs. A null channelCode or app_key throws NullPointerException here.
        mContext = application.getApplicationContext();
        if (channelCode.equals("") || app_key.equals("")) return;
        // These values are read back in getPathUrl as the channelCode and appKey query parameters.
        TinkerConfig.getINSTANCE().init().setAppKey(app_key);
        TinkerConfig.getINSTANCE().init().setChannelCode(channelCode);
        //检测是否开启热修复
        if (!TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.ENABLE_HOTFIX, true)) return;
        // Anything getPathUrl throws is swallowed, so init never fails the caller once the guards
        // pass.
        try {
            getPathUrl(application);
        } catch (Exception e) {

        }
    }

    public String getSDKVersion() {
        return "1.0";
    }

    //接口访问
    private void getPathUrl(Application application) {
        try {
            // Stays 1 if the package lookup fails, so the request still goes out.
            int versionCode = 1;
            try {
                PackageManager manager = application.getPackageManager();
                PackageInfo info = manager.getPackageInfo(application.getApplicationContext().getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            //是否为测试环境
            String baseUrl;
            // The DEBUG flag only chooses which default is passed; a configured BASE_URL is used
            // in both cases.
            if (TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.DEBUG, false)) {
                baseUrl = TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.BASE_URL, "https://test-server.example/");
            } else {
                baseUrl = TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.BASE_URL, "https://release-server.example/");
            }
            // Builds a query such as
            // "?channelCode=c1&versionCode=3&appKey=k1&apiLevel=28&modelCode=X%201&hardwareCode=qcom&tvId=abc".
            // Only the three Build fields are URL-encoded; channel code and app key are added as
            // they are. If encoding throws, the query keeps only the parameters added before that
            // point.
            StringBuilder urlBuilder = new StringBuilder();
            try {
                urlBuilder.append("?channelCode=").append((String) TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.CHANNEL_CODE)).append("&");
                urlBuilder.append("versionCode=").append(versionCode).append("&");
                urlBuilder.append("appKey=").append((String) TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.APP_KEY)).append("&");
                urlBuilder.append("apiLevel=").append(Build.VERSION.SDK_INT).append("&");
                urlBuilder.append("modelCode=").append(URLEncoder.encode(Build.MODEL, "UTF-8")).append("&");
                urlBuilder.append("hardwareCode=").append(URLEncoder.encode(Build.HARDWARE, "UTF-8")).append("&");
                urlBuilder.append("tvId=").append(URLEncoder.encode(Build.SERIAL, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //访问的域名为空 则不访问
            if (baseUrl.equals("")) return;
            // The service path is joined with no separator, so the base URL must end with "/".
            String url = baseUrl + "bradypod/service/hotfix" + urlBuilder.toString();
            //接口访问地址
            DownloadUtil.get().oKDownload(url, new DownloadUtil.OnDownListener() {
                // Parses the service reply and acts on its state; any exception in here is
                // swallowed.
                @Override
                public void onDownloadSuccess(String json) {
                    PathUrlBeans pathUrl;
                    try {
                        LogUtil.v(LogUtil.TAG_TINKER, "DownloadUtil,下载补丁onSuccess: " + json);
                        pathUrl = GsonUtil.fromjson(json, PathUrlBeans.class);
                        // The reply counts only when code is exactly 1 and both result and its
                        // state are present; anything else ends here with no callback.
                        if (pathUrl.getCode() == null || pathUrl.getCode() != 1 || pathUrl.getResult() == null || pathUrl.getResult().getState() == null) {
                            //网络请求状态出错
                            return;
                        }
                        // State 1 means a patch to fetch and state 2 means roll back. Any other
                        // value does nothing.
                        switch (pathUrl.getResult().getState()) {
                            case 1:
                                try {
                                    // Fetches only when the URL is present, differs from the
                                    // stored "tinker_path_url", and CAN_AUTO_DOWNLOAD_PATH is on
                                    // (default true). So the same URL is never fetched twice until
                                    // a rollback clears it.
                                    String urlPath = pathUrl.getResult().getUrl();
                                    //如果有下载路径 且下载路径与之前问下一样 不再重新下载 更新
                                    //没有配置自动下载补丁 不进行补丁下载
                                    if (urlPath!=null && !urlPath.equals(SPrefUtil.getValue(mContext, "tinker_path_url", ""))
                                            && TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.CAN_AUTO_DOWNLOAD_PATH, true))
                                        downloadFile(urlPath);
                                } catch (Exception ex) {
                                    // Any failure while starting the download is reported to the
                                    // listener as a download failure.
                                    try {
                                        LogUtil.v(LogUtil.TAG_TINKER, " TinkerConfig，onDownloadFailed");
                                        TinkerBetaListener.getInstance().onDownloadFailure();
                                    } catch (Exception e) {
                                    }
                                }
                                break;
                            case 2:
                                //当前情况为 删除补丁
                                if (!Tinker.isTinkerInstalled()) {
                                    //没有初始化 下次初始化时候 自动删除补丁
                                    LogUtil.v(LogUtil.TAG_TINKER, "需要回退,Tinker没有初始化");
                                    // Tinker is not installed yet, so the rollback is only flagged
                                    // here for the next start.
                                    SPrefUtil.setValue(mContext, "need_init_tinker", true);
                                } else {
                                    LogUtil.v(LogUtil.TAG_TINKER, "删除补丁成功");
                                    // After cleaning, the flags and the stored URL are reset, so
                                    // the pending path is dropped and the same patch URL can be
                                    // downloaded again.
                                    TinkerInstaller.cleanPatch(mContext);
                                    SPrefUtil.setValue(mContext, "need_init_tinker", false);
                                    SPrefUtil.setValue(mContext, "need_init_tinker_path", "");
                                    //删除补丁 路径缓存删除 确保能重新下载补丁文件
                                    SPrefUtil.setValue(mContext, "tinker_path_url", "");
                                    TinkerBetaListener.getInstance().onDeletePath();
                                }
                        }
                    } catch (Exception e) {
                    }
                }

                // A failed service request is ignored, with no retry and no callback.
                @Override
                public void onDownloadFailed() {
                }
            });

        } catch (Exception ex) {
        }
    }


    /**
     * Needs mContext, so it is valid only after init.
     */
    private boolean hasRequiredPermissions() {
        int checkWriteExPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        return checkWriteExPermission == PackageManager.PERMISSION_GRANTED;
    }


    private void downloadFile(final String url) {
        try {
            LogUtil.v(LogUtil.TAG_TINKER, "开始下载补丁");
            // Each call gets a new path named by the current time, so earlier downloads are never
            // overwritten.
            String filePath = getApkFilePath();
            DownloadUtil.get().download(url, filePath,
                    new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            try {
                                // The URL is saved as soon as the download succeeds, before the
                                // install checks. A patch that is skipped or fails to install is
                                // therefore not fetched again from the same URL.
                                LogUtil.v(LogUtil.TAG_TINKER, " ，onDownloadSuccess");
                                TinkerBetaListener.getInstance().onDownloadSuccess();
                                //记录下载路径 确保不重复下载
                                SPrefUtil.setValue(mContext, "tinker_path_url", url);
                                // filePath is listed here as a directory, and the first ".apk"
                                // name found in it is taken as the patch.
                                List<String> names = getAllDataFileName(filePath);
                                //没有配置自动安装补丁 或者没有补丁文件 不进行安装
                                if (!TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.CAN_AUTO_PATH, true) || names.size() <= 0)
                                    return;
                                LogUtil.v(LogUtil.TAG_TINKER, "Tinker.isTinkerInstalled():" + Tinker.isTinkerInstalled());
                                //Tinker没有初始化 记录补丁路径 下次启动时初始化
                                if (!Tinker.isTinkerInstalled()) {
                                    // Tinker is not installed, so the patch path is stored with
                                    // the flag for install on the next start.
                                    LogUtil.v(LogUtil.TAG_TINKER, "开始下载补丁成功，Tinker没有初始化，下次启动初始化Tinker");
                                    SPrefUtil.setValue(mContext, "need_init_tinker", true);
                                    SPrefUtil.setValue(mContext, "need_init_tinker_path", filePath + "/" + names.get(0));
                                    return;
                                }
                                LogUtil.v(LogUtil.TAG_TINKER, "开始安装补丁");
                                try {
                                    //补丁下载完成后，通过该API安装补丁
                                    SPrefUtil.setValue(mContext, "need_init_tinker_path", filePath + "/" + names.get(0));
                                    // The pending path is stored just before this call. An
                                    // exception is only logged, and the path stays recorded.
                                    TinkerInstaller.onReceiveUpgradePatch(mContext, filePath + "/" + names.get(0));
                                } catch (Exception e) {
                                    //补丁安装工程错误
                                    LogUtil.v(LogUtil.TAG_TINKER, "安装补丁异常：" + e);
                                    return;
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onDownloading(int progress) {
                            // Progress is passed on unchanged to whatever patch listener is
                            // registered.
                            TinkerBetaListener.getInstance().onDownloadReceived(progress);
                        }

                        @Override
                        public void onDownloadFailed() {
                            LogUtil.v(LogUtil.TAG_TINKER, " ，onDownloadFailed");
                            TinkerBetaListener.getInstance().onDownloadFailure();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Returns a path like "<app odex dir>/1234567890123". The odex directory is created by getDir
     * if needed. The timestamp keeps each download separate.
     */
    private String getApkFilePath() {
        String filePath = null;
        long fileName = System.currentTimeMillis();
        File mExitFile = mContext.getDir( "odex", Context.MODE_PRIVATE );
        StringBuilder builder = new StringBuilder(256);
        try {
            builder.append(mExitFile);
            builder.append(File.separator);
            builder.append(fileName);
            builder.trimToSize();
            filePath = builder.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filePath;
    }

    //遍历之前文件夹 获取下载好的补丁的名称 方便后续实现其安装操作
    public ArrayList getAllDataFileName(String path) {
        // Returns bare file names, not full paths; callers add the directory in front.
        ArrayList<String> fileNames = new ArrayList<>();
        //遍历某个文件夹下所有文件
        File root = new File(path);
        // listFiles gives null when the path is not a readable directory; the loop then throws,
        // and downloadFile's outer catch absorbs it.
        File[] files = root.listFiles();

        for (File file : files) {
            if(file.isFile()){
                System.out.println("文 件："+file.getName());
                String namefile = file.getName();
                // The suffix test has no dot, so any name ending in "apk" matches.
                if (namefile.endsWith("apk")){
                    fileNames.add(namefile);
                }
            }
        }
        return fileNames;
    }

    /**
     * 判断当前是否在主线程
     */
    public static boolean isInMainThread() {
        // True only when the calling thread's Looper is the main Looper; a thread without a Looper
        // gets false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
