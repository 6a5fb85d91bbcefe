/*
 * Loads the top navigation bar list from one of three sources and publishes it through the
 * navInfos state flow. loadNavData asks the server, and a failed request or unparsable reply falls
 * back to the local load. The local load reads a copy saved in app storage and, if that is missing
 * or empty, a bundled asset of the same name. Both paths end in updateNavInfo, which treats
 * dataSource as a one-way switch: once server data has been taken, later results are dropped and
 * loadNavData does nothing. A server reply with data is also saved as the stored copy for later
 * local loads.
 */
package com.renrofen.sinology.ui.mainpage.model

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renrofen.sinology.code.bean.NavInfoResult
import com.renrofen.tvlog.Log
import app.cache.AppLibs
import app.net.auth.NetworkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

class NavBarViewModel : ViewModel() {
    /* 顶部导航信息 */
    val navInfos = MutableStateFlow<List<NavInfoResult.NavInfo>>(emptyList())
    /**
     * Starts as "local" so that the first result of either kind is accepted; it changes only
     * inside updateNavInfo or by outside assignment.
     */
    var dataSource: String = "local" // server
    /**
     * Working list that each accepted update clears and refills; collectors receive copies of it,
     * not this list itself.
     */
    val navInfoList: MutableList<NavInfoResult.NavInfo> = ArrayList()

    fun getNavDataFromLocal() {
        viewModelScope.launch {
            val navInfoResult: NavInfoResult<List<NavInfoResult.NavInfo>>? = withContext(Dispatchers.IO) {
                // An empty string here means the stored file is missing or empty, and picks the
                // asset branch below.
                val nabInfoJsonString = readNavJsonFile(appContext = AppLibs.getInstance2().appContext, fileName = "page_nav.json")

                if ((!TextUtils.isEmpty(nabInfoJsonString))) {
                    val navInfoResult: NavInfoResult<List<NavInfoResult.NavInfo>>? = try {
                        // A parse failure yields null instead of falling through to the asset, so
                        // a corrupt stored file leaves the bar unchanged.
                        Gson().fromJson(nabInfoJsonString, object : TypeToken<NavInfoResult<List<NavInfoResult.NavInfo>>>() {}.type)
                    } catch (e: Exception) {
                        Log.e("NavBarViewModel", "--exception--${e}")
                        null
                    }

                    navInfoResult
                } else {
                    try {
                        //创建InputSteam输入流对象
                        val inputStream: InputStream = AppLibs.getInstance2().appContext.assets.open("page_nav.json")
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        val sb = StringBuilder(1024)
                        var str: String?
                        while ((reader.readLine().also { str = it }) != null) {
                            sb.append(str)
                        }
                        Log.e("NavBarViewModel", "---buffer.toString()------${sb}")
                        val mNavInfoResult: NavInfoResult<List<NavInfoResult.NavInfo>> = Gson().fromJson(
                            sb.toString(), object : TypeToken<NavInfoResult<List<NavInfoResult.NavInfo>>>() {}.type
                        )
                        Log.e("NavBarViewModel", "------mNavInfoResult---${mNavInfoResult.errMsg}")

                        mNavInfoResult
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("NavBarViewModel", "--exception--${e}")
                        null
                    }
                }


            }
            // Runs after withContext returns, back on the scope's main dispatcher, so the update
            // and the flow write happen there.
            updateNavInfo(navInfoResult, "local")
        }

    }

    fun getNavDataFromServer() {
        viewModelScope.launch {

            NetworkClient.cmsApi.getNavInfo(
                appkey = AppLibs.getInstance2().appKey,
                channelid = AppLibs.getInstance2().channelCode
            ).catch {
                it.printStackTrace()
                Log.e("NavBarViewModel", "获取导航信息 onError")
                // Any failure in the request flow ends in a local load, so the bar still gets the
                // stored or bundled list.
                getNavDataFromLocal()
            }.collect {
                // The raw text is kept so that the same string can be saved to the file after
                // parsing.
                val result = it.string()

                val navInfoResult: NavInfoResult<List<NavInfoResult.NavInfo>>? = try {
                    Gson().fromJson(result, object : TypeToken<NavInfoResult<List<NavInfoResult.NavInfo>>>() {}.type)
                } catch (e: Exception) {
                    Log.e("NavBarViewModel", "--exception--${e}")
                    // return@collect skips both the update and the save for this reply only.
                    getNavDataFromLocal()
                    return@collect
                }

                // Goes through the same gate as local results; unless a server result was already
                // taken, a non-null reply is accepted and switches dataSource to "server".
                updateNavInfo(navInfoResult, "server")
                val appContext: Context = AppLibs.getInstance2().appContext
                // A reply with navigation data replaces the stored copy, so the next local load uses it. The
                // result is not checked.
                if (!navInfoResult?.data.isNullOrEmpty()) {
                    writeNavJsonFile(appContext, result, "page_nav.json")
                }
            }

        }
    }


    /**
     * 刷新顶部导航栏
     */
    fun loadNavData() {
        try {
            // After a server result has been applied, further refreshes are skipped unless
            // dataSource is set back from outside.
            if (dataSource == "server") {
                return
            }
            Log.e("NavBarViewModel", "从网络获取导航数据")
            getNavDataFromServer()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("NavBarViewModel", "请求导航栏数据出现异常")
        }
    }

    /**
     * 设置导航数据
     */
    fun updateNavInfo(navInfoResult: NavInfoResult<List<NavInfoResult.NavInfo>>?, source: String) {
        if (navInfoResult == null) {
            Log.e("NavBarViewModel", "navigation data invalid")
            return
        }

        // A server result is final: once dataSource reads "server", every later result, including
        // a late local one, is ignored.
        if (TextUtils.equals(dataSource, "server")) {
            Log.e("NavBarViewModel", "current nav data is from server")
            return
        }
        if (TextUtils.equals(dataSource, "local")) {
            Log.e("NavBarViewModel", "current nav data is from local")
        }
        // The source is recorded before data is checked, so a result whose data is null or empty
        // still changes dataSource.
        dataSource = source /*数据来源，网络或者本地*/


        val newNavInfo = navInfoResult.data ?: return
        // An empty list leaves navInfoList and navInfos as they were.
        if (newNavInfo.size > 0) {
            Log.d("NavBarViewModel", "init mNavInfos ,size:" + navInfoList.size + ",newSize:" + newNavInfo.size)
            navInfoList.clear()
            navInfoList.addAll(newNavInfo)

            // 设定选中位置
            for ((index, info) in newNavInfo.withIndex()) {

                // Index 0 is chosen first, then each item with isFocus "1" is chosen again in
                // order. For items a, b (isFocus "1") and c (isFocus "1"), the calls go a, b, c,
                // so c gets the last call.
                if (index == 0) {
                    setNavId(info.id)
                    onNavItemChecked(index)
                }
                if (TextUtils.equals("1", info.isFocus)) {
                    setNavId(info.id)
                    onNavItemChecked(index)

                }
            }
            // A fresh list is published so that later clear and addAll on navInfoList cannot
            // change a list collectors already hold.
            val mNavInfo = arrayListOf<NavInfoResult.NavInfo>().also {
                it.addAll(navInfoList)
            }
            navInfos.value = mNavInfo
        }
    }


    /**
     * Returns the named file from the files directory as one string: "" when it does not exist,
     * and on an IOException whatever was read before the error.
     */
    private fun readNavJsonFile(appContext: Context, fileName: String): String {
        var stringBuilder = StringBuilder(1024)

        Log.d("NavBarViewModel", "---NavPageloadDataFromJsonFile:path:${appContext.filesDir.absolutePath}${File.separator}$fileName")
        val file = File(appContext.filesDir.absolutePath + File.separator + fileName)
        if (!file.exists()) {
            return ""
        }
        var buffer: BufferedReader? = null
        try {
            buffer = BufferedReader(InputStreamReader(appContext.openFileInput(fileName)))
            var str: String? = null

            while (buffer.readLine().also { str = it } != null) {
                stringBuilder.append(str)
            }


        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                buffer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return stringBuilder.toString()
    }

    /**
     * Writes content to the named private file, replacing any earlier copy, and reports whether
     * the write finished.
     */
    private fun writeNavJsonFile(appContext: Context?, content: String, fileName: String): Boolean {
        // without a context nothing is written, but the call still counts as done
        if (appContext == null) {
            return true
        }
        var writeSuccess = false
        var buffer: BufferedWriter? = null
        try {
            buffer = BufferedWriter(OutputStreamWriter(appContext.openFileOutput(fileName, Context.MODE_PRIVATE)))
            buffer!!.write(content)
            writeSuccess = true


        } catch (e: IOException) {
            e.printStackTrace()

        } finally {
            try {
                buffer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        return writeSuccess
    }

    /**
     * Empty here; updateNavInfo calls it with each chosen position, alongside setNavId with that
     * item's id.
     */
    fun onNavItemChecked(index: Int) {}

    fun setNavId(id: String) {}

}
