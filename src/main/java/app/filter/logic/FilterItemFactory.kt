/*
 * Turns one FilterV3 into a list of FilterValueWrapper, one per filter value, each also carrying
 * the filter's keyword, display type, name and type.
 */
package app.filter.logic

import app.filter.model.FilterValueWrapper
import com.renrofen.sinology.ui.filter.bean.FilterV3

//FitlerItem构造类
object FilterItemFactory {
    fun toFilterItems(filter: FilterV3):List<FilterValueWrapper>{
        val result= mutableListOf<FilterValueWrapper>()
        // A null filterValue gives an empty list.
        filter.filterValue?.forEach {
            result.add(FilterValueWrapper(filter.conditionalKeyword,filter.displayType,filter.filterName,filter.type,it))
        }
        return result
    }
}
