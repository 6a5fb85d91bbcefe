/*
 * Holds one priced product entry that Gson fills from JSON, with every money amount kept as an
 * integer in hundredths of the display unit. The display methods turn those integers into decimal
 * strings by dividing by 100. They fall back in a chain: disPlayCouponPrice uses displayPrice when
 * there is no coupon, and displayPrice uses displayRealPrice when there is no discount.
 */
package com.renrofen.sinology.ui.user.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson can then keep these defaults for keys absent from the JSON. The last four fields have no
 * SerializedName, so Gson matches them by property name.
 */
data class Price(
        @SerializedName("actCornerPic")
        val actCornerPic: String = "",
        @SerializedName("activities")
        val activities: List<ActivityEntity>? = null,
        @SerializedName("activity")
        val activity: ActivityEntity? = null,
        @SerializedName("activityId")
        val activityId: Int = 0,
        @SerializedName("autoFeeTips")
        val autoFeeTips: Any? = null,// 自动续费描述
        @SerializedName("cornerIcon")
        val cornerIcon: String="",
        @SerializedName("couponAmount")
        val couponAmount: Int = 0,
        @SerializedName("couponCode")
        val couponCode: Any? = null,
        @SerializedName("couponExpTime")
        val couponExpTime: String = "",
        @SerializedName("diffPrice")
        val diffPrice: Int = 0,
        @SerializedName("displayPrice")
        val displayPrice: Any? = null,
        @SerializedName("displayPriceDiscount")
        val displayPriceDiscount: Any? = null,
        @SerializedName("duration")
        val duration: Int = 0,
        @SerializedName("durationUnit")
        val durationUnit: String="",// 时长单位，如天、月、年
        @SerializedName("extCode")
        val extCode: String="",
        @SerializedName("focusIcon")
        val focusIcon: String="",
        @SerializedName("icon")
        val icon: String="",
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("ifContinued")
        val ifContinued: Boolean = false,
        @SerializedName("ifUpgraded")
        val ifUpgraded: Boolean = false,
        @SerializedName("memo")
        val memo: String = "",
        @SerializedName("name")
        val name: String = "", //名字
        @SerializedName("point")
        val point: Int = 0,
        @SerializedName("pointDiscount")
        val pointDiscount: Int = 0,
        @SerializedName("prdAttr")
        val prdAttr: Boolean = false,
        @SerializedName("prdId")
        val prdId: Int = 0,
        @SerializedName("prdSource")
        val prdSource: String="",
        @SerializedName("price")
        val price: Int = 0, //原价
        @SerializedName("priceDesc")
        val priceDesc:String?="",
        @SerializedName("unit")
        var unit:String?=null,
        @SerializedName("quotedPrice")
        val quotedPrice: String? = null,
        @SerializedName("priceOrig")
        val priceOrig: String?=null,// 原价
        @SerializedName("priceDiscount")
        val priceDiscount: Int = 0, //打折后价格
        @SerializedName("priceSymbol")
        val priceSymbol: String="",// 币种，如"￥"
        @SerializedName("realDuration")
        val realDuration: Int = 0,
        @SerializedName("relationCode")
        val relationCode: String = "",
        @SerializedName("showFlag")
        val showFlag: Boolean = false,
        @SerializedName("templateId")
        val templateId: String = "",
        @SerializedName("vipPoint")
        val vipPoint: Int = 0,
        @SerializedName("vipPointDiscount")
        val vipPointDiscount: Int = 0,
        @SerializedName("vipPrdIds")
        val vipPrdIds: Any? = null,// 会员可加入的prdId
        @SerializedName("vipPrice")
        val vipPrice: Int = 0,
        @SerializedName("vipPriceDiscount")
        val vipPriceDiscount: Int = 0,
        @SerializedName("vipStatus")
        val vipStatus: String = "",
        @SerializedName("reconfirmMemo")
        val reconfirmMemo:String = "",
        val image1:String="",
        val image2:String="",
        val isOperation: Boolean = false,
        val qrCodeLink:String=""
) {

    /**
     * 原价
     */
    fun displayRealPrice():String{
        // Dividing by 100 always terminates, so the exact BigDecimal divide never throws here. The
        // scale is only as large as needed: 1999 gives "19.99", 1990 gives "19.9" and 2000 gives
        // "20".
        return BigDecimal.valueOf(price.toLong()).divide(BigDecimal(100)).toString()
    }

    /**
     * 是否显示折扣
     */
    fun isDiscountPrice():Boolean{
        // This is a strict comparison, so an equal discount price means no discount. A
        // priceDiscount of 0 with a positive price also returns true, while displayPrice treats 0
        // as no discount.
        return price>priceDiscount
    }

    /**
     * 如果有优惠券显示优惠券后价格
     * 没有则显示折扣后价格
     * 折扣后价格没有则显示真实价格
     */
    fun disPlayCouponPrice(): String {
        // A zero couponAmount means there is no coupon, so the result falls through to
        // displayPrice.
        return if(couponAmount!=0){
            // The coupon is taken off priceDiscount, not price, and the result is clamped at zero.
            // For example, priceDiscount 1500 with couponAmount 2000 gives 0, shown as "0".
            val couponPriceDiscount=Math.max(priceDiscount-couponAmount,0)
            BigDecimal.valueOf(couponPriceDiscount.toLong()).divide(BigDecimal(100)).toString()
        }else{
            displayPrice()
        }
    }
    /**
     * 打折后价格
     * 没有则显示原价格
     */
    fun displayPrice():String{
        // Zero stands for no discounted price, so the original price is shown instead.
        return if (priceDiscount!=0){
            BigDecimal.valueOf(priceDiscount.toLong()).divide(BigDecimal(100)).toString()
        }else{
            displayRealPrice()
        }
    }


    fun displayPriceDescription():String?{
        // TextUtils.isEmpty counts null as empty, so a missing activity or memo falls through to
        // the next choice. The activity memo wins over the entry's own memo, and the result is ""
        // when both are empty.
        return if (!TextUtils.isEmpty(this.activity?.memo))
            this.activity?.memo
        else if (!TextUtils.isEmpty(this.memo))
            this.memo
        else ""
    }
    fun displayQuotedPrice(quotedPrice:String):String{
        // The parameter shadows the property of the same name, so the caller supplies the string.
        // It must parse as a whole number or toLong throws; for example, "9900" becomes "99".
        return BigDecimal.valueOf(quotedPrice.toLong()).divide(BigDecimal(100)).toString()
    }
    fun displayOrigPrice(priceOrig:String):String{
        // This works the same as displayQuotedPrice: the digits in the argument are read as
        // hundredths, so "12345" becomes "123.45".
        return BigDecimal.valueOf(priceOrig.toLong()).divide(BigDecimal(100)).toString()
    }
}
