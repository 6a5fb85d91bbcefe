/*
 * Reads preset filter choices from the Intent's focus_id extra, a JSON object string, into a
 * string map. It then turns those choices into list positions so a category and filter values can
 * be preselected. Parsing runs once at construction, and reset only clears the map.
 */
package app.filter.logic

import android.content.Intent
import android.text.TextUtils
import com.renrofen.sinology.ui.filter.bean.Category
import com.renrofen.sinology.ui.filter.bean.FilterV3
import org.json.JSONObject

//获取Intent中的筛选参数
class IntentFilterState(val intent: Intent) {
    var params=HashMap<String, String>()
    init {
        parseFocusId()
    }
    fun clearParams(){
        params.clear()
    }
    fun parseFocusId():HashMap<String, String>{
        params.clear()
        val sFocusId=intent.extras?.getString("focus_id")
        if(!sFocusId.isNullOrEmpty()){
            try {
                val jsonObject= JSONObject(sFocusId)
                val iterator = jsonObject.keys()
                while (iterator.hasNext()){
                    val key:String= iterator.next() as String
                    params[key]=jsonObject.getString(key)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
        return params
    }
    fun indexOfCategory(category: Category?):Int{
        // Gives the position of the node whose id equals cateLv1; no match or a null category
        // falls back to 0.
        val cateLv1=params["cateLv1"];
        category?.data?.forEachIndexed { index, node ->
            if (TextUtils.equals(cateLv1, node.id)){
                return index
            }
        }
        return 0;
    }
    fun indexOfFilterValue(item:FilterV3?):Int{
        // The lookup is keyed by the filter's type: with params {"year":"2"} and value keys 1, 2,
        // 3, the result is index 1.
        if(item!=null && params.containsKey(item.type)){
            val filterValueId = params[item.type]
            item.filterValue?.forEachIndexed { index, filterValueV3 ->
                if(TextUtils.equals(filterValueId,filterValueV3.key)){
                    return index
                }
            }
        }
        return 0;
    }
    fun reset(){
        clearParams()
    }
}
