/*
 * Starts app screens with explicit intents. Each helper builds an Intent for one activity class,
 * adds the extras that screen reads, and launches it from the given context.
 */
package app.citycode

import android.content.Context
import android.content.Intent
import app.cache.ContentInfo
import com.renrofen.sinology.ui.me.H5Activity
import com.renrofen.sinology.ui.user.MemberCenterActivity
import com.renrofen.sinology.ui.user.OrderInfoActivity
import com.renrofen.sinology.ui.user.OrderRecordsActivity

object ActivityLauncher {
fun openH5(
    context: Context,
    url: String,
    needRecord: Boolean = false
) {
    val intent = Intent(context, H5Activity::class.java).apply {
        putExtra("htmlPath", url)
        putExtra("needRecord", needRecord)
    }
    context.startActivity(intent)
}

/**
 * Only this helper is static for Java callers; from Java the other helpers are reached through the
 * object's instance.
 */
@JvmStatic
fun openMemberCenter(
    context: Context, productId: String?, forwardInfo: ContentInfo?
) {
    val intent = Intent(context, MemberCenterActivity::class.java).apply {
        putExtra("productId", productId)
        // When forwardInfo is null the extra is left out entirely, so the receiver finds no
        // "forwardInfo" key at all.
        forwardInfo?.let {
            putExtra("forwardInfo", it)
        }
    }

    context.startActivity(intent)
}

fun openOrderInfo(
    context: Context
) {
    val intent = Intent(context, OrderInfoActivity::class.java)
    context.startActivity(intent)
}

fun openOrderRecords(context: Context) {
    val intent = Intent(context, OrderRecordsActivity::class.java)
    context.startActivity(intent)
}
}
