/*
 * Groups a FilterValueV3 with its filter's name, type, keyword and display type.
 */
package app.filter.model

import com.renrofen.sinology.ui.filter.bean.FilterValueV3

data class FilterValueWrapper(
   val conditionalKeyword: String?,
   val displayType: Int ,
   val filterName: String?,
   val type: String?,
   val filterValue: FilterValueV3
)
