/*
 * Keeps an in-memory set of corner badge definitions and picks the ones that apply to a given data
 * object. getCornerMark fetches the definitions and hands each response string to updateData,
 * which parses it and refills the buckets under a lock. getCornerMarksAsync runs filterCorners on
 * the IO dispatcher against a snapshot of the buckets and returns the result on the main thread.
 * Filtering before any successful fetch finds empty buckets and yields an empty list.
 */
package app.citycode

import android.annotation.SuppressLint
import android.util.Log
import app.cache.AppLibs
import app.cache.TimeUtil
import app.mainpage.background.JsonUtils
import app.net.auth.NetworkClient
import com.renrofen.sinology.code.bean.Corner
import com.renrofen.sinology.code.bean.CornerResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object CornerMarkManager {
    private val TAG = "CornerMarkManager"
    private val scope: CoroutineScope by lazy { MainScope() }

    /**
     * Five lists indexed by corner position; parseData stores only position "2" corners, so only
     * index 2 is ever filled.
     */
    private val cornerBuckets by lazy {
        listOf(
            mutableListOf<Corner>(),
            mutableListOf<Corner>(),
            mutableListOf<Corner>(),
            mutableListOf<Corner>(),
            mutableListOf<Corner>()
        )
    }

    /**
     * Keyed by the type argument of filterCorners. A condition on the named field fails when the
     * object's value is among the listed values, even if the corner's own list accepts that value.
     */
    private val conditionMap by lazy {
        mapOf(
            "1" to Pair("vipFlag", arrayOf("5", "6")),
            "7" to Pair("vipFlag", arrayOf("7")),
            "8" to Pair("vipFlag", arrayOf("0"))
        )
    }

    fun getCornerMark() {
        Log.i(TAG, "request cornerMark")

        scope.launch {
            val api = NetworkClient.publicApi
            api.getCornerInfo(
                AppLibs.instance.appKey, AppLibs.instance.channelCode, AppLibs.instance.versionName
            ).catch {
                Log.e(TAG, "update cornermark failed: $it")
            }.collect {
                updateData(it)
                Log.e(TAG, "update cornermark success: $it")
            }
        }
    }

    private fun filterCorners(originData: Any?, type: String): List<Corner> {
        val list = mutableListOf<Corner>()
        val cached = mutableMapOf<String, String?>()
        // An unknown or empty type gives an empty field name and no excluded values, so only each
        // corner's own value lists decide.
        val (field, values) = conditionMap.getOrElse(type) { Pair("", emptyArray()) }

        // Every bucket is copied inside the lock, so parseData clearing the lists on another
        // thread cannot change them while they are iterated.
        for (bucket in synchronized(cornerBuckets) { cornerBuckets.map { it.toList() } }) {
            corners@ for (corner in bucket) {
                // A corner with a null or empty condition list keeps match false and is never
                // chosen; otherwise every condition must pass.
                var match = false
                val conditions = corner.cornerCondition
                if (conditions != null) {
                    for (condition in conditions) {
                        match = try {
                            val fieldName = condition?.fieldName!!
                            // Values are cached per call by field name, so several conditions on
                            // one field use reflection once; a null value is looked up again.
                            var fieldValue = cached[fieldName]
                            if (fieldValue == null) {
                                // getDeclaredField sees only fields declared on the object's own
                                // class, not inherited ones; a missing field throws and is handled
                                // in the catch.
                                val declaredField = originData?.javaClass?.getDeclaredField(fieldName)
                                declaredField?.isAccessible = true
                                fieldValue = declaredField?.get(originData)?.toString()
                                cached[fieldName] = fieldValue
                            }
                            Log.d(TAG, "check cornerCondition: ${condition.fieldValue}, $fieldName, $fieldValue, $field, $values")
                            // Example: with type "1", vipFlag "5" and a list of ["4","5"], the
                            // list contains "5", but the field is vipFlag and "5" is excluded, so
                            // the condition fails.
                            condition.fieldValueList?.contains(fieldValue) == true && (field != fieldName || !values.contains(fieldValue))
                        } catch (e: Exception) {
                            Log.e(TAG, "getCornerMarks error: $e")
                            // A null condition or field name also lands here and simply fails. A
                            // missing field is cached as placeholder text, so later conditions on
                            // it in this call compare against that text without reflection.
                            if (e is NoSuchFieldException && condition != null) {
                                condition.fieldName?.let {
                                    cached[it] = "null_${TimeUtil.instance.getServerTimeMillis()}"
                                }
                            }
                            false
                        }
                        Log.d(TAG, "check cornerCondition result: $match")
                        if (!match) continue@corners
                    }
                }
                Log.d(TAG, "find corner ${corner.cornerId}, ${corner.cornerPosition}: $match")

                if (match) {
                    list.add(corner)
                    break // 每个bucket只取第一个
                }
            }
        }
        return list
    }

    fun getCornerMarksAsync(
        originData: Any?,
        type: String = "",
        callback: (List<Corner>) -> Unit
    ) {
        // MainScope dispatches on the main thread, so the callback runs there after the filtering
        // finishes on IO.
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                filterCorners(originData, type)
            }
            callback(result)
        }
    }

    private fun parseData(str: String) {
        Log.i(TAG, "parse data")
        // If parsing yields no data, the buckets are still cleared below, leaving no corners.
        val data = JsonUtils.fromJson(str, CornerResponse::class.java)?.data

        // Clearing and refilling under one lock keeps filterCorners from seeing a half-built set.
        synchronized(cornerBuckets) {
        cornerBuckets.forEach { it.clear() }

        data?.forEach { corner ->
            Log.i(TAG, "corner id=${corner?.cornerId},position=${corner?.cornerPosition}")
            if (corner?.cornerPosition != "2") return@forEach

            // Splits on "|" and drops trailing empty entries, e.g. "5|6|" becomes ["5","6"].
            corner.cornerCondition?.forEach { condition ->
                condition?.fieldValueList = condition?.fieldValue?.split("\\|".toRegex())
                    ?.dropLastWhile { it.isEmpty() }
            }

            val index = corner.cornerPosition?.toIntOrNull() ?: -1
            cornerBuckets.getOrNull(index)?.add(corner)
        }
        }

        Log.i(TAG, "total: ${cornerBuckets[2].size}")
    }

    fun updateData(str: String) {
        parseData(str)
    }

}
