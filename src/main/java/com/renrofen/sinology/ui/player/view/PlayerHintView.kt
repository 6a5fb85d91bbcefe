/*
 * Shows a player message chosen by ErrorType: each value pushed through playerHolder.hint goes to
 * showHint, which hides the try-see view, resets the subtitle and fills in the title text. The
 * holder's locked value switches both text views between two sizes. The last type shown is kept,
 * so callers can ask whether a pay or try-see-end message is on screen. hide also clears any
 * pending auto-dismiss job.
 */
package com.renrofen.sinology.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import app.resources.ViewIds
import app.cache.ViewUtils
import ui.player.state.ErrorType
import ui.player.state.ViewType
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.player.holder.PlayerHolder
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Job

class PlayerHintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePlayerChildView(context, attrs, defStyleAttr) {
    override val childViewType: ViewType
        get() = ViewType.HINT_VIEW

    // 当前 hint 类型
    var type: ErrorType? = null

    // 本类内部的自动关闭 job
    private var autoDismissJob2: Job? = null

    init {
        Log.d("PlayerHintView", "hint初始化")
        needAutoDismiss = false
        LayoutInflater.from(context).inflate(R.layout.ai21_layout_player_hint,this, true)
    }

    override fun bindHolder(playerHolder: PlayerHolder) {
        observeHintTypes()
        // The locked flag is passed as onFourK, so true gives 40px text and false gives 24px.
        playerHolder.locked.observe(this) { isLocked ->
            updateTextSizes(isLocked)
        }
    }

    override fun hide() {
        super.hide()
        // Any pending auto-dismiss job is dropped after the base hide has run.
        cancelAutoDismiss()
    }

    /**
     * 显示对应的hint
     * @param type
     */
    fun showHint(type: ErrorType) {

        // 取消之前的自动隐藏
        cancelAutoDismiss()

        // Stored before the texts change so that isPayOrTrySeeEnd answers for the hint now on
        // screen.
        this.type = type
        // Every hint type takes the place of the try-see view, before any text is set.
        playerHolder.hideViews(ViewType.TRY_SEE_VIEW)
        //隐藏次要提示
        ViewUtils.hide(findViewById<TextView>(ViewIds.hintSubtitle))
        // The subtitle stays hidden unless the type is PAY_VIEW, and for a type not listed here
        // the title keeps whatever text it had before.
        when (type) {
            ErrorType.NOR_ERROR -> {
                findViewById<TextView>(ViewIds.hintTitle).text = resources.getString(R.string.ai_tv_player_error_hint)
            }

            // Timeouts reuse the generic error text, so NOR_ERROR and TIME_OUT look the same to
            // the user.
            ErrorType.TIME_OUT -> {
                findViewById<TextView>(ViewIds.hintTitle).text = resources.getString(R.string.ai_tv_player_error_hint)
            }

            ErrorType.NET_ERROR -> {
                findViewById<TextView>(ViewIds.hintTitle).text = resources.getString(R.string.ai_tv_player_net_error_hint)
            }

            ErrorType.PAY_VIEW -> {
                findViewById<TextView>(ViewIds.hintTitle).text = resources.getString(R.string.ai_tv_player_pay_login_error_program_hint)
                ViewUtils.show(findViewById<TextView>(ViewIds.hintSubtitle))
                findViewById<TextView>(ViewIds.hintSubtitle).text = resources.getString(R.string.ai_tv_player_pay_login_error_program_hint2)
            }

            ErrorType.TRY_SEE_END -> {
                findViewById<TextView>(ViewIds.hintTitle).text = resources.getString(R.string.ai_tv_player_pay_try_see_end_hint)
            }

            ErrorType.ALL_COMPLETION ->{
                findViewById<TextView>(ViewIds.hintTitle).text = resources.getString(R.string.ai_tv_player_all_complete)
            }

            else -> {}
        }
    }

    /**
     * 更新textSize
     */
    fun updateTextSizes(onFourK: Boolean) {
        findViewById<TextView>(ViewIds.hintTitle).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(
                if (onFourK) R.dimen.width_40px
                else R.dimen.width_24px
            )
        )
        findViewById<TextView>(ViewIds.hintSubtitle).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(
                if (onFourK) R.dimen.width_40px
                else R.dimen.width_24px
            )
        )
    }

    // ================= LiveData 监听 =================

    fun observeHintTypes() {
        //监听错误类型
        playerHolder.hint.observe(this) { type ->
            showHint(type)
        }
    }

    /**
     * 当前是否为付费或试看结束提示
     */
    fun isPayOrTrySeeEnd(): Boolean {
        // Returns false while type is still null, that is, before any hint has been shown.
        return type == ErrorType.PAY_VIEW || type == ErrorType.TRY_SEE_END
    }

    /**
     * 取消自动隐藏Job
     */
    fun cancelAutoDismiss() {
        // Does nothing when no job is pending, and clearing the field means a later call also does
        // nothing.
        autoDismissJob2?.cancel()
        autoDismissJob2 = null
    }
}
