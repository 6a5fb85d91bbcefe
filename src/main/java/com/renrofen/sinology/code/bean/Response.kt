/*
 * Holds a list of orders together with a total count.
 */
package com.renrofen.sinology.code.bean

data class Response(val orders: List<Order>, val total: Int)
