/*
 * Fills one price-plan card, which shows either a single operation image or a price panel. For a
 * price panel, bindPrice sets the name and coupon price, an optional description that is either
 * struck through or plain, and a display description. It then collects at most three badge icons,
 * one each from the FREEGIFT activity, the DISCOUNT activity and the corner icon, in that order,
 * and shows as many of img1 to img3 as there are icons. Holders are reused across prices, so each
 * branch sets the visibility of every view it controls instead of relying on layout defaults.
 */
package com.renrofen.sinology.ui.user.presenter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.Presenter
import app.cache.loadImageFromUrl
import app.resources.ViewIds
import com.renrofen.sinology.ui.base.TypeFaceTextView
import com.renrofen.sinology.ui.user.bean.ActivityEntity
import com.renrofen.sinology.ui.user.bean.Price

class PriceListViewHolder(val itemView: View) : Presenter.ViewHolder(itemView) {
    fun bindPrice(price: Price) {
        // Both branches set the visibility of imgOperation and priceInfoLayout, so a recycled card
        // never shows both at once.
        if (price.isOperation) {
            itemView.findViewById<ImageView>(ViewIds.imgOperation).setVisibility(View.VISIBLE)
            itemView.findViewById<ConstraintLayout>(ViewIds.priceInfoLayout).setVisibility(View.GONE)
            //加载图片
            itemView.findViewById<ImageView>(ViewIds.imgOperation).loadImageFromUrl(
                 price.image1
            )
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgOperation).setVisibility(View.GONE)
            itemView.findViewById<ConstraintLayout>(ViewIds.priceInfoLayout).setVisibility(View.VISIBLE)
            //加载价格信息
            itemView.findViewById<TextView>(ViewIds.priceName).setText(
                price.name
            )
            itemView.findViewById<TypeFaceTextView>(ViewIds.couponPrice)
                .setText(price.disPlayCouponPrice())
            // Square brackets are removed anywhere in the text, e.g. "[Was 30]" becomes "Was 30";
            // a null description becomes empty.
            val priceDescription =
                if (price.priceDesc == null) "" else price.priceDesc.replace("[", "")
                    .replace("]", "")
            // && binds tighter than ||, so the description is hidden when it is empty, or when the
            // price is neither a discount price nor a continued one.
            if (!price.isDiscountPrice() && !price.ifContinued || priceDescription.isEmpty()) {
                itemView.findViewById<TextView>(ViewIds.priceDesc).setVisibility(View.GONE)
            } else {
                // A continued price clears only the strike-through bit and keeps the other paint
                // flags; any other shown description replaces all flags with strike-through plus
                // anti-aliasing.
                if (price.ifContinued) {
                    itemView.findViewById<TextView>(ViewIds.priceDesc).setPaintFlags(
                        itemView.findViewById<TextView>(
                            ViewIds.priceDesc
                        ).getPaintFlags().and(Paint.STRIKE_THRU_TEXT_FLAG.inv())
                    );
                } else {
                    itemView.findViewById<TextView>(ViewIds.priceDesc).setPaintFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    )
                }
                itemView.findViewById<TextView>(ViewIds.priceDesc).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(ViewIds.priceDesc).setText(
                    priceDescription
                )
            }
            itemView.findViewById<TextView>(ViewIds.priceDisplayDescription)
                .setText(price.displayPriceDescription())
            // displayPriceDescription is called a second time here; the view is hidden when it
            // returns null or empty.
            itemView.findViewById<TextView>(ViewIds.priceDisplayDescription)
                .setVisibility(if (!price.displayPriceDescription().isNullOrEmpty()) View.VISIBLE else View.GONE)
            var activityIcons: MutableList<String> = mutableListOf()
            val activitiesMap =
                LinkedHashMap<String, ActivityEntity>()
            var discountActivityIcons:List<String>? = null
            var cornerActivityIcons:MutableList<String>? = null
            // Activities are keyed by actType, so when two share a type the later one in the list
            // wins.
            if (price.activities != null) {
                for (activity in price.activities) {
                    activitiesMap.put(activity.actType, activity)
                }
            }
            var giftActivity = activitiesMap.get("FREEGIFT")
            giftActivity?.apply {
                // An empty icon string yields no entries; otherwise the first comma-separated part
                // is used only when it is non-empty, so ",x" adds nothing.
                var giftIcons = if(this.icon.isNotEmpty())this.icon.split(",") else mutableListOf<String>()
                if (giftIcons.isNotEmpty() && giftIcons.get(0)?.length!! > 0 ){
                    activityIcons.add(giftIcons[0])
                }
            }
            var discountActivity = activitiesMap.get("DISCOUNT")
            discountActivity?.apply {
                discountActivityIcons = if(this.icon.isNotEmpty())this.icon.split(",") else mutableListOf()
                if (discountActivityIcons!!.isNotEmpty() && discountActivityIcons!!.get(0)?.length!! > 0 ){
                    activityIcons.add(discountActivityIcons!![0])
                }
                // The percentage label depends only on whether a DISCOUNT activity exists, so it
                // still shows when that activity's icon is empty, and is hidden below when there
                // is none.
                itemView.findViewById<TextView>(ViewIds.discountPercentage).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(ViewIds.discountPercentage).setText(this.displayPercentage())
            }
            if (discountActivity == null) {
                itemView.findViewById<TextView>(ViewIds.discountPercentage).setVisibility(View.GONE)
            }
            // cornerActivityIcons stays null when cornerIcon is empty, and the null check below
            // covers that case.
            if (price.cornerIcon.isNotEmpty()) cornerActivityIcons =
                price.cornerIcon.split(",").toMutableList()
            if (cornerActivityIcons !=null && cornerActivityIcons!!.isNotEmpty() && cornerActivityIcons!!.get(0).length > 0) {
                activityIcons.add(cornerActivityIcons!!.get(0))
            }
            // Each of the three sources adds at most one icon, so the size is 0 to 3 and slots
            // fill in list order: gift "g", no discount icon and corner "c" put g in img1 and c in
            // img2, and hide img3.
            when (activityIcons.size) {
                0 -> {
                    itemView.findViewById<ImageView>(ViewIds.img1).setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(ViewIds.img2).setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(ViewIds.img3).setVisibility(View.GONE)
                }
                1 -> {
                    itemView.findViewById<ImageView>(ViewIds.img1).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(ViewIds.img2).setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(ViewIds.img3).setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(ViewIds.img1).loadImageFromUrl(
                        activityIcons.get(0)
                    )
                }
                2 -> {
                    itemView.findViewById<ImageView>(ViewIds.img1).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(ViewIds.img2).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(ViewIds.img3).setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(ViewIds.img1).loadImageFromUrl(
                        activityIcons.get(0)
                    )
                    itemView.findViewById<ImageView>(ViewIds.img2).loadImageFromUrl(
                        activityIcons.get(1)
                    )
                }
                3 -> {
                    itemView.findViewById<ImageView>(ViewIds.img1).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(ViewIds.img2).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(ViewIds.img3).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(ViewIds.img1).loadImageFromUrl(
                        activityIcons.get(0)
                    )
                    itemView.findViewById<ImageView>(ViewIds.img2).loadImageFromUrl(
                        activityIcons.get(1)
                    )
                    itemView.findViewById<ImageView>(ViewIds.img3).loadImageFromUrl(
                        activityIcons.get(2)
                    )
                }
                else -> {
                    itemView.findViewById<ImageView>(ViewIds.img1).setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(ViewIds.img2).setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(ViewIds.img3).setVisibility(View.GONE)
                }
            }
        }
    }
}
