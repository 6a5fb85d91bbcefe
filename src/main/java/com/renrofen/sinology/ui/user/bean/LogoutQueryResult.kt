/*
 * Holds one user deregistration query result, with a string form that hides the contact number.
 */
package com.renrofen.sinology.ui.user.bean

/**
 * 用户注销查询结果实体类
 */
data class LogoutQueryResult(
    val contact_mobile: String,
    val expire_time: Long,
    val record_id: Long,
    val status: Int,
    val user_id: Long,
) {
    /**
     * Prints *** in place of contact_mobile, so the string never contains the number; all other
     * fields print as stored.
     */
    override fun toString(): String {
        return "contact_mobile=***, " +
                "expire_time=$expire_time, " +
                "record_id=$record_id, " +
                "status=$status, " +
                "user_id=$user_id"
    }
}
