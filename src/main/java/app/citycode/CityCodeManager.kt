/*
 * Keeps the city and province names and codes fetched from the public API and persisted in
 * MmkvStore under the keys city, cityCode, province and provinceCode. Each property loads from the
 * store on first read and caches the value in its backing field. updateCityCode refreshes all four
 * from the network on a main-thread coroutine and writes them back.
 */
package app.citycode

import com.renrofen.tvlog.Log
import app.net.auth.NetworkClient
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object CityCodeManager {

    private val TAG = "CityCodeManager"
    /**
     * The getter reads the store only while the field is null, so once it holds a value, including
     * an empty string, later reads return the cached field without touching the store.
     */
    private var city: String? = null
        private set
        get() {
            field ?: let {
                field = MmkvStore.get("city", "") as String?
            }
            return field //返回
        }
    private var cityCode: String? = null
        private set
        get() {
            field ?: let {
                field = MmkvStore.get("cityCode", "") as String?
            }
            return field //返回
        }
    private var province: String? = null
        private set
        get() {
            field ?: let {
                field = MmkvStore.get("province", "") as String?
            }
            return field //返回
        }
    private var provinceCode: String? = null
        private set
        get() {
            field ?: let {
                field = MmkvStore.get("provinceCode", "") as String?
            }
            return field //返回
        }

    /**
     * Created on first use. It runs on the main dispatcher, so the collect block below assigns the
     * fields on the main thread.
     */
    private val scope by lazy { MainScope() }

    fun updateCityCode() {
        scope.launch {
            NetworkClient.publicApi
                .getCityCode()
                .catch {
                    // A failed request is only logged, so the cached and stored values keep their
                    // previous contents.
                    Log.e(TAG, "getCityCode failed: " + it)
                }
                .collect {
                    Log.e(TAG, "getCityCode success: " + it)
                    // The fields are assigned before the store writes, so getters see the new
                    // values even before they are persisted.
                    city = it.response.city
                    cityCode = it.response.cityCode
                    province = it.response.province
                    provinceCode = it.response.provinceCode
                    MmkvStore.put("city", city)
                    MmkvStore.put("cityCode", cityCode)
                    MmkvStore.put("province", province)
                    MmkvStore.put("provinceCode", provinceCode)
                }
        }
    }

}
