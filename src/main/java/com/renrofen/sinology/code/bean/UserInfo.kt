/*
 * Holds a user profile that Gson fills from JSON by SerializedName keys, with nested district and
 * increase objects. Scalars default to empty strings or 0, while createTime, tags, districts and
 * userIncrease stay null when their keys are absent.
 */
package com.renrofen.sinology.code.bean

import com.google.gson.annotations.SerializedName

class UserInfo{
    @SerializedName("avatar")
    var avatar:String=""
    @SerializedName("nick_name")
    var nickName:String=""
    @SerializedName("user_id")
    var userId:Long=0
    @SerializedName("mobile")
    var mobile:String=""
    @SerializedName("gender")
    var gender:Int=0
    @SerializedName("id_card")
    var idCard:String=""
    @SerializedName("sensitive_id_card")
    var sensitiveIdCard:String=""
    /**
     * Read as a string here, unlike the Long createTime in TokenInfo.
     */
    @SerializedName("create_time")
    var createTime:String?=null
    @SerializedName("type")
    var type:Int=0
    @SerializedName("tags")
    var tags:List<*>?=null
    @SerializedName("districts")
    var districts:List<DistrictsBean>?=null
    @SerializedName("user_increase")
    var userIncrease:UserIncrease?=null
    /**
     * Id and name carry no SerializedName, so Gson matches them by their field names.
     */
    class DistrictsBean{
        var id=0
        var name=""
        @SerializedName("full_name")
        var fullName=""
    }
    class UserIncrease{
        @SerializedName("increase")
        var increase=0
        @SerializedName("caption")
        var caption:String=""
        @SerializedName("grade")
        var grade=""
        @SerializedName("grade_icon")
        val gradeIcon=""
    }
}
