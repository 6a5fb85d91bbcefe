/*
 * Builds the request parameter map for a filter query from the chosen first-level category and the
 * chosen filter values. buildParams clears the single shared map and then fills it, so getParams
 * hands out that live map, which the next build changes.
 */
package app.filter.logic

import app.filter.model.FilterValueWrapper
import com.renrofen.sinology.ui.filter.bean.CategoryNode
import org.json.JSONObject

//筛选参数构建类
class FilterParamsBuilder {
    private var params=HashMap<String?, String?>()
    fun getParams() = params
    /**
     * Only a cateType of exactly "0" counts as first-level; null gives false.
     */
    fun isFirstCategory(cateType:String?) = cateType?.equals("0") == true
    fun clearParams(){
        params.clear()
    }

    /*
    第一种：一级目录直接传id: firstCategoryId
    第二种：一级目录有搜索条件，按 Key:value 解析
     */
     fun parseSearchCondition(sCondition:String?){
        if(sCondition.isNullOrEmpty()) return
        try {
            val jsonObject= JSONObject(sCondition)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()){
                val key:String= iterator.next() as String
                getParams()[key]=jsonObject.getString(key)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
     fun buildParams(firstFilter: CategoryNode, list:List<FilterValueWrapper>?):HashMap<String?, String?>{
        params.clear()
        if (isFirstCategory(firstFilter.cateType)) {
            getParams()["firstCategoryId"] = firstFilter.id
        } else {
            parseSearchCondition(firstFilter.searchCondition)
        }
         if (list?.isNotEmpty() == true) {
             // Values are written after the category entries, so a value whose type matches a
             // parsed key overwrites it; of two values with the same type, the later one wins.
             list.forEach { value ->
                 getParams()[value.type] = value.filterValue.key
             }
         }
        return params;
    }
}
