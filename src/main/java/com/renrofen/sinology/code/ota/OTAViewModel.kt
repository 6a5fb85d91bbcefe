/*
 * Checks for an app update and publishes the result through `version`. `checkVersion` sends device
 * and app details built by `buildParams`. `handleVersion` posts the server's UpVersion only when
 * its versionCode is higher than the installed one, and null otherwise or on any failure. When an
 * update is offered, its package MD5 is also saved to the "VersionMd5" preferences.
 */
package com.renrofen.sinology.code.ota

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.AppLibs
import app.cache.ViewUtils
import app.device.macOrDefaultWithFlag
import app.device.uuid.DeviceUuid
import app.net.auth.NetworkClient
import com.renrofen.sinology.code.bean.UpVersion
import com.renrofen.tvlog.Log
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class OTAViewModel : ViewModel() {
    private val mutableVersion = MutableLiveData<UpVersion>()
    val version: LiveData<UpVersion> = mutableVersion

    /**
     * A null response posts nothing, so observers keep their previous value. An empty or literal
     * "null" versionCode posts null.
     */
    private fun handleVersion(context: Context, version: UpVersion?) {
        if (version == null) {
            return
        }
        if (TextUtils.isEmpty(version.versionCode) || "null" == version.versionCode) {
            mutableVersion.postValue(null)
            return
        }
        //需要升级
        if (ViewUtils.parseInt(version.versionCode) > AppLibs.instance.versionCode && !TextUtils.isEmpty(
                version.versionName
            )
        ) {
            //保存服务端版本的md5值
            if (!TextUtils.isEmpty(version.packageMD5)) {
                // Saved before postValue, so an observer reading "versionmd5" after the update
                // appears finds the new value.
                val sharedPreferences = context.getSharedPreferences("VersionMd5", Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("versionmd5", version.packageMD5).apply()
            }
            // Reached only when the server code is strictly greater and versionName is not empty.
            // For example, server "12" against installed 11 posts the update, while "11" posts
            // null.
            mutableVersion.postValue(version)
        } else {
            mutableVersion.postValue(null)
        }
    }

    fun checkVersion(context: Context) {
        Log.d("Updater", "checkVersion")
        viewModelScope.launch {
            NetworkClient.instance.publicApi
                .getVersionUpInfo(buildParams())
                .catch {
                    // A request failure posts null, which observers cannot tell apart from "no
                    // update".
                    it.printStackTrace()
                    mutableVersion.postValue(null)
                }
                .collect {
                    handleVersion(context, it)
                }
        }
    }

    /**
     * The installed versionCode is sent as a string, and hardwareCode is the device id passed
     * through macOrDefaultWithFlag without stripping colons.
     */
    private fun buildParams(): HashMap<String, String> {
        val param = HashMap<String, String>()
        param["appKey"] = AppLibs.instance.appKey
        param["channelCode"] = AppLibs.instance.channelCode
        param["versionCode"] = AppLibs.instance.versionCode.toString()
        param["modelCode"] = Build.MODEL
        param["hardwareCode"] = DeviceUuid.getUuid(AppLibs.instance.appContext).macOrDefaultWithFlag()
        return param
    }

}
