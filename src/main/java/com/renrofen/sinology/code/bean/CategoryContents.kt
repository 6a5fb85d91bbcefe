/*
 * Wraps a Gson-parsed list of category content entries with the response error fields.
 */
package com.renrofen.sinology.code.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoryContents(
    @Expose(serialize = true, deserialize = true) @SerializedName("data") val categoryContents: List<CategoryContent>,
    @Expose(serialize = true, deserialize = true) @SerializedName("errorCode") val errorCode: String,
    @Expose(serialize = true, deserialize = true) @SerializedName("errorMessage") val errorMessage: String
) {
    @Expose(serialize = false, deserialize = false)
    var alternateIndex: Int = -1
}
