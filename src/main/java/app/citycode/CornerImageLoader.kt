/*
 * Shows a corner badge image on an ImageView. bindCornerMarks hides the view, asks
 * CornerMarkManager for matching corners and loads the image of each position "2" corner; a
 * successful load reveals the view and an error keeps it hidden. updateVisibility separately shows
 * or hides a view from a flag value alone.
 */
package app.citycode

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.ids.ImageCallback
import app.ids.loadImage
import com.renrofen.tvlog.Log

object CornerImageLoader {

    private fun loadImage(view: ImageView, imgUrl: String?) {
        loadImage {
            model = imgUrl
            context = view.context
            // Visibility follows the load result, so a failed download never leaves an empty badge
            // on screen.
            callback = object : ImageCallback<Drawable> {
                override fun onSuccess(drawable: Drawable?) {
                    view.setImageDrawable(drawable)
                    view.visibility = View.VISIBLE
                }

                override fun onError(drawable: Drawable?) {
                    view.visibility = View.GONE
                }
            }

        }
    }


    fun updateVisibility(view: ImageView?, vipFlag: String?) {
        // Only flags "4" to "7" show the view; null and any other value hide it, and a null view
        // is ignored.
        if (vipFlag == "4" || vipFlag == "5" || vipFlag == "6" || vipFlag == "7") {
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }


    fun bindCornerMarks(
        ivCorner: ImageView?,
        originData: Any
    ) {
        if (ivCorner == null)
            return
        // Reset before the async lookup so a reused view does not keep an earlier badge while the
        // result is pending.
        ivCorner.setImageDrawable(null)
        ivCorner.visibility = View.GONE
        CornerMarkManager.getCornerMarksAsync(
            originData,
        ) {
            it.forEach { corner ->
                if (corner.cornerPosition == "2") {
                    Log.i(
                        "CornerMark",
                        "cornerId:${corner.cornerId?.toString()} url:${corner.cornerImg}",
                    )
                    loadImage(ivCorner, corner.cornerImg)
                }

            }
        }

    }
}
