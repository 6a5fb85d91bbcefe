package com.renrofen.sinology.code.bean

/**
 * goodsId: 商品ID，某个产品的唯一标识。
 * goodsName: 商品的名称，用于在支付页面显示。
 * goodsPrice: 商品价格。
 * orderNum: 商户方生成的唯一的订单号。
 * renewType: 标识续费的类型。0 –非自动续费  1 - 运营商自动续费  2 - 会员中心自动续费
 * renewPeriod: 如果续费类型是“运营商自动续费”，表示续费的周期。1~7（天），8（月），9（季度），10（半年），11（年）
 * renewUserId: 如果续费类型是“会员中心自动续费”，表示会员中心的会员ID。
 * subscribeDate: 提交订单的时间。
 * subscribePrice: 提交时显示的商品价格，单位分。
 */
data class LetvData(val goodsId:String,
                    val goodsName:String,
                    val goodsPrice:String,
                    val orderNum:String,
                    val renewType:String,
                    val renewPeriod:String,
                    val renewUserId:String,
                    val subscribeDate:String,
                    val subscribePrice:String)
