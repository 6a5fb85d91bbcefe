/*
 * Shows the upgrade prompt dialog and drives the download and install flow from it. show2 inflates
 * the layout; a forced upgrade shows only the upgrade button and cannot be dismissed, while an
 * optional one offers upgrade and cancel buttons. An upgrade click builds an ApkUpdater in
 * buildParams. If the stored "apk_size" equals the server's package size, the saved file is
 * installed directly. Otherwise the buttons are hidden, a progress view is inflated from its
 * ViewStub and the download starts, with progress shown on the bar. The updater's close listener
 * dismisses the dialog.
 */
package app.update;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrofen.sinology.R;
import com.renrofen.sinology.code.bean.UpVersion;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cache.AppLibs;
import app.cache.PrefsUtils;

import java.util.Locale;

public class UpgradeDialog {

    public static final String TAG = "g";

    /**
     * Called by ApkUpdater once the download finishes or fails; this dialog uses it to dismiss
     * itself.
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Called when the cancel button is clicked; that path always passes false.
     */
    public interface OnCancelListener {
        void onCancel(boolean fromUser);
    }


    public TextView btnLeft = null;

    public TextView btnRight = null;

    public TextView btnUpgrade = null;

    public TextView progressText = null;

    public ProgressBar progressBar = null;

    public View contentView = null;

    public ViewStub progressStub = null;

    public AlertDialog dialog;

    public Context context;

    public ApkUpdater updater;


    public UpgradeDialog(Context context) {
        this.context = context;
    }

    //强制升级
    @SensorsDataInstrumented
    private void onForceUpgradeClick(UpVersion version, View view) {
        buildParams(version);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //普通升级
    @SensorsDataInstrumented
    private void onCancelClick(OnCancelListener listener, View view) {
        if (listener != null) {
            listener.onCancel(false);
        }

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //普通升级和强制升级点击事件逻辑一样了
    @SensorsDataInstrumented
    private void onUpgradeClick(UpVersion version, View view) {
        UpgradeDialog.this.buildParams(version);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDownloadClose() {
        dismiss();
    }

    /**
     * Fractional percent is truncated for both the bar and the label, so 25.7 shows as 25.
     */
    private void updateProgress(long totalLength, long have, float percent) {
        progressBar.setProgress((int) percent);
        progressText.setText(String.format(Locale.getDefault(), "努力下载中··· (%d%%)", (int) percent));
    }

    public final void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public final AlertDialog createDialog(Context context) {
        // A background colour of 0 makes the window transparent, so only the inflated layout's own
        // background is visible.
        AlertDialog dialog = (new AlertDialog.Builder(context)).setCancelable(true).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        return dialog;
    }


    /**
     * Replaces any previous updater with a new one for this version. Nothing happens beyond
     * building the updater when the package address is empty.
     */
    public final void buildParams(UpVersion versionBean) {
        ApkUpdater.Builder builder = new ApkUpdater.Builder();
        builder.setDownloadUrl(versionBean.getPackageAddr());    //下载地址
        builder.setFileName("newtv_sinology.apk");                   //文件名
        builder.setCloseListener(this::onDownloadClose);      //关闭观察者
        builder.setVersionName(versionBean.getVersionName());               //版本名称
        builder.setContext(context);                                      //上下文
        updater = builder.build();
        if (!TextUtils.isEmpty(versionBean.getPackageAddr())) {
            // The stored long is compared as text with the server's package size, so 10485760
            // matches only "10485760"; the default 0 becomes "0", which normally sends the flow to
            // download.
            String apkSize = String.valueOf(PrefsUtils.getPreference(AppLibs.Companion.getInstance().appContext, "apk_size", 0L));
            if (!TextUtils.isEmpty(apkSize) && apkSize.equals(versionBean.getPackageSize())) {
                updater.install();
                dismiss();
                Log.i(TAG, "check whether file downloaded, do install, size = " + apkSize);
            } else {
                startDownload();
                Log.i(TAG, "no file downloaded, do download");
            }
        }
    }


    /**
     * Clearing the updater makes a later startDownload on this dialog do nothing until buildParams
     * builds a new one.
     */
    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.updater = null;
    }


    public final void startDownload() {
        if (updater != null) {
            hideView(btnLeft);
            hideView(btnRight);
            hideView(btnUpgrade);
            // A ViewStub can be inflated only once, so the inflated view is kept in contentView
            // and reused on later calls.
            if (progressStub != null && contentView == null) {
                contentView = progressStub.inflate();
            }
            progressBar = (ProgressBar) contentView.findViewById(R.id.id_progress);
            progressText = (TextView) contentView.findViewById(R.id.id_progress_text);
            // The progress listener is attached before start() because the download's progress
            // callback calls it without a null check.
            updater.setProgressListener(this::updateProgress);
            updater.start();
        }
    }


    public void show2(Context context, UpVersion version, OnCancelListener cancelListener) {
        if (version == null) {
            Log.i(TAG, "version data is null, return");
            return;
        }

        View view;
        // The layout is inflated with the constructor's context, while the dialog itself is
        // created with the context passed to this method.
        view = LayoutInflater.from(this.context).inflate(R.layout.version_up_force_item, null);

        ((TextView) view.findViewById(R.id.id_upgrade_info)).setText(version.getVersionDescription());//升级描述
        btnLeft = ((TextView) view.findViewById(R.id.id_btn_left));
        btnRight = ((TextView) view.findViewById(R.id.id_btn_right));
        btnUpgrade = ((TextView) view.findViewById(R.id.id_btn_upgrade_right_now));

        progressStub = ((ViewStub) view.findViewById(R.id.id_apk_download_progress_viewstub));

        if (version.isForce()) {
            //强制升级
            if (btnUpgrade != null) {
                btnUpgrade.setVisibility(View.VISIBLE);
                btnUpgrade.setOnClickListener((v) -> onForceUpgradeClick(version, v));
                hideView(this.btnRight);
                hideView(btnLeft);
                btnUpgrade.requestFocus();
            }
        } else {
            //普通升级
            hideView(btnUpgrade);
            if (btnRight != null) {
                btnRight.requestFocus();
                btnRight.setOnClickListener((v) -> onCancelClick(cancelListener, v));
            }

            if (btnLeft != null) {
                // Because the left button requests focus after the right one, the upgrade button
                // starts with focus for an optional upgrade.
                btnLeft.setOnClickListener((v) -> onUpgradeClick(version, v));
                btnLeft.requestFocus();
            }
        }

        this.dialog = this.createDialog(context);
        // Only optional upgrades can be dismissed with the back key.
        this.dialog.setCancelable(!version.isForce());
        this.dialog.show();
        // The custom view is set after show() because AlertDialog installs its own layout when it
        // is first shown, which would replace a view set earlier.
        this.dialog.setContentView(view);
    }
}
