/*
 * Builds model instances from a type string, trying a per-type pool first. obtainCachedModel
 * returns the first pooled model for the type if one exists. Otherwise it calls buildModel, which
 * maps only "Page" to a PageModelImpl and returns null for anything else.
 */
package module.core

import com.renrofen.tvlog.Log
import java.util.LinkedList

object ModelFactory {

    val cache: HashMap<String, LinkedList<BaseModel>> = hashMapOf()




    /**
     * 构建Model，在这里注册model
     */
    fun buildModel(type: String): BaseModel? {
        Log.e("ModuleFactory", "build model type=$type")
        val model: BaseModel? = when (type) {
            "Page" -> {
                PageModelImpl()
            }
            else -> {
                Log.e(
                    "ModuleFactory",
                    "$type is not registered ! please write it in buildModel"
                )
                null
            }
        }
        return model
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> obtainCachedModel(type: String): T? {
        // An unseen type gets an empty pool here, so later calls for it take the containsKey
        // branch.
        if (cache.containsKey(type)) {
            val linkedList = cache[type]
            if (linkedList != null && linkedList.size > 0) {
                Log.e("ModuleFactory", "get model from cache type=$type")
                return linkedList.pollFirst() as T?
            }
        } else {
            cache[type] = LinkedList()
        }
        //缓存池中没有一个，就只能自己创建
        return buildModel(type) as T?
    }
}
