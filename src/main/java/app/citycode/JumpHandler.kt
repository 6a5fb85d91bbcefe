/*
 * Routes navigation requests to activities by turning data beans and URIs into a JumpData. jump
 * then picks the target activity from that JumpData's contentType and actionType. jumpByData
 * copies each recognised bean type's fields into the JumpData, while jumpByUri reads them from
 * query parameters named by the key properties. Every start call goes through context?.run or
 * context?.let, so a JumpData without a context starts nothing.
 */
package app.citycode

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.cache.logException
import com.renrofen.sinology.code.bean.Alternate
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.ui.alternate.AlternateDetailActivity
import com.renrofen.sinology.ui.detail.PsDetailActivity
import com.renrofen.sinology.ui.filter.FilterActivity
import com.renrofen.sinology.ui.mainpage.MainPageActivity
import com.renrofen.sinology.ui.search.SearchActivity
import com.renrofen.sinology.ui.special.SpecialActivity
import com.renrofen.sinology.ui.special.bean.JumpSpecialData
import com.renrofen.sinology.ui.user.CollectionRecordsActivity
import com.renrofen.sinology.ui.user.HistoryRecordsActivity
import com.renrofen.sinology.ui.user.MemberCenterActivity
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import com.renrofen.tvlog.Log

/**
 * Describe:总跳转入口
 */
object JumpHandler {
    private val TAG = javaClass.name

    private val ACTION_KEY = "action"
    private val TYPE_KEY = "type"
    private val ID_KEY = "id"
    private val FID_KEY = "fid"

    private val PRODUCT_ID_KEY = "productId"

    /**
     * Public read-only views of the query parameter names, so code that builds a jump URI can use
     * the same names that jumpByUri reads.
     */
    val actionKey: String
        get() = ACTION_KEY
    val idKey: String
        get() = ID_KEY
    val typeKey: String
        get() = TYPE_KEY
    val fidKey: String
        get() = FID_KEY
    val productIdKey: String
        get() = PRODUCT_ID_KEY

    fun jump(jumpData: JumpData) {
        // contentType LB is checked before actionType, so an LB item opens AlternateDetailActivity
        // with only its content id, whatever its action; lFocusId and formOut are dropped on this
        // path.
        if (jumpData.contentType == "LB") {
            jumpData.context?.run {
                startActivity(Intent(this, AlternateDetailActivity::class.java)
                        .apply {
                            putExtra("content_id", jumpData.contentId)
                        })
            }
            Log.i(TAG, "OPEN_LB")
            return
        }
        // Matching is by exact, case-sensitive string, and a null or unrecognised actionType falls
        // into the else branch, which opens MainPageActivity without extras.
        when (jumpData.actionType) {
            "OPEN_DETAILS" -> {
                Log.i(TAG, "OPEN_DETAIL")
                jumpData.context?.run {
                    startActivity(Intent(this, PsDetailActivity::class.java)
                            .apply {
                                putExtra("content_id", jumpData.contentId)
                                putExtra("focus_id", jumpData.lFocusId)
                                // jumpByUri sets formOut to true, while jumpByData leaves it at
                                // the default false.
                                putExtra("formOut",jumpData.formOut)
                            })
                }
            }
            "panel" -> {
                Log.i(TAG, "OPEN_PANEL")
                jumpData.context?.run {
                    startActivity(Intent(this, MainPageActivity::class.java)
                        .apply {
                            putExtra("nav_id",jumpData.contentId)
                        }
                    )
                }
            }

            "OPEN_FILTER" ->{
                jumpData.context?.run {
                    startActivity(Intent(this, FilterActivity::class.java).apply {
                        putExtra("focus_id",jumpData.lFocusId)

                    })
                }
            }

            "OPEN_SEARCH" -> {
                jumpData.context?.run {
                    startActivity(Intent(this, SearchActivity::class.java))
                }
                Log.i(TAG, "OPEN_SEARCH")
            }
            "OPEN_HISTORY" -> {
                Log.i(TAG, "OPEN_HISTORY")
                jumpData.context?.run {
                    startActivity(Intent(this, HistoryRecordsActivity::class.java))
                }
            }
            "OPEN_SPECIAL" -> {
                Log.i(TAG, "OPEN_SPECIAL")
                // The special page gets a Parcelable JumpSpecialData wrapped in a Bundle, and that
                // Bundle is stored under the same JumpSpecialData key, so the receiver has to
                // unwrap both levels.
                jumpData.context?.let {
                    val jumpSpecialData = JumpSpecialData(jumpData.contentId,
                            jumpData.lFocusId, "0")
                    val specialActivity = Intent(it, SpecialActivity::class.java)
                    // Only this branch adds FLAG_ACTIVITY_NEW_TASK; the others start the activity
                    // in the caller's task.
                    specialActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val bundle = Bundle()
                    bundle.putParcelable("JumpSpecialData", jumpSpecialData)
                    specialActivity.putExtra("JumpSpecialData", bundle)
                    it.startActivity(specialActivity)
                }
            }
            "OPEN_COLLECTION" -> {
                jumpData.context?.run {
                    startActivity(Intent(this, CollectionRecordsActivity::class.java))
                }
            }
            "OPEN_VIPCENTER" -> {
                jumpData.context?.run {
                    startActivity(Intent(this, MemberCenterActivity::class.java))
                }
            }
            else -> {
                Log.i(TAG, "do Jump else branch, unresolved action : ${jumpData.actionType}")
                jumpData.context?.run {
                    startActivity(Intent(this, MainPageActivity::class.java))
                }
            }
        }

    }

    /**
     * Each type check is a separate if rather than an else-if; data of any other type, or null,
     * matches none of them and starts nothing.
     */
    fun jumpByData(data: Any?, context: Context) {
        if (data is ProgramBean) {
            jump(JumpData().apply {
                actionType = data.l_actionType
                contentId = data.contentId
                lFocusId = data.l_focusId
                contentType = data.contentType
                this.context = context
            })
        }
        // SubContent always uses the details action, but its contentType is still copied, so an LB
        // value sends it to AlternateDetailActivity instead.
        if (data is SubContent) {
            jump(JumpData().apply {
                actionType = "OPEN_DETAILS"
                contentId = data.contentID
                this.context = context
                contentType = data.contentType
            })
        }
        if (data is HistoryCollectBodyBean) {
            jump(JumpData().apply {
                actionType = data.actionType
                contentId = data.content
                this.context = context
                contentType = data.contentType
            })
        }
        if (data is CollectionBodyBean) {
            jump(JumpData().apply {
                actionType = data.actionType
                contentId = data.content
                this.context = context
                contentType = data.contentType
            })
        }
        // An Alternate is opened as a PS detail, with seriesSubId as the content id and its own
        // contentId as the focus id; for example, seriesSubId 12 and contentId "e3" open
        // PsDetailActivity with content_id "12" and focus_id "e3".
        if (data is Alternate) {
            jump(JumpData().apply {
                actionType = "OPEN_DETAILS"
                contentId = data.seriesSubId.toString()
                lFocusId = data.contentId
                this.context = context
                contentType = "PS"
            })
        }
    }

    fun jumpByUri(uri: Uri, context: Context) {
        try {
            // Missing query parameters come back as null, and with no action parameter the else
            // branch of jump opens the main page.
            jump(JumpData().apply {
                this.context = context
                actionType = uri.getQueryParameter(actionKey)
                contentType = uri.getQueryParameter(typeKey)
                contentId = uri.getQueryParameter(idKey)
                lFocusId = uri.getQueryParameter(fidKey)
                productId = uri.getQueryParameter(productIdKey)
                formOut = true
            })
        } catch (e: Exception) {
            e.logException()
        }
    }

}
