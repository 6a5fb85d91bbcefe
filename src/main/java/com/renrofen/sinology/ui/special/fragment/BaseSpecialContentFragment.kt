/*
 * Base for special-page content fragments. Once the view exists, it reads JumpSpecialData from the
 * activity intent, copies the ids into fields that only this class writes, and then hands off to
 * the subclass through setUpUI. When the view is destroyed, the selection ids and jump data are
 * cleared and the player is torn down. playContent records the content and forwards it to the
 * player when one is set.
 */
package com.renrofen.sinology.ui.special.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.ui.detail.model.PsDetailViewModel
import com.renrofen.sinology.ui.player.PsPlayerPro
import com.renrofen.sinology.ui.special.bean.JumpSpecialData
import com.renrofen.tvlog.Log
import player.api.AdStateListener

/**
 * 专题详情页 - 右侧内容 基类,公用View 写在此处
 *
 */
abstract class BaseSpecialContentFragment<T : ViewBinding> : BaseFragment<T>() {

    var player: PsPlayerPro? = null
    var content: Content? = null

    var pageHelper: AdStateListener? = null
    var jumpData: JumpSpecialData? = null
        private set

    // 控制内容页面 选集条目 用 的 sid,
    var programSelectId: String? = null
        private set
    // 控制顶部播放器 当前播放内容 的 sid,
    var playerListSelectId: String? = null
        private set

    // special/contentUUID   为 此专题id( uuid, 页面唯一)
    var contentUuid: String? = null
        private set

    /**
     * 块内容交互对象 这里使用 activity范围的
     */
    val detailViewModel: PsDetailViewModel by lazy {
        // This is resolved on first access. The context must then be an AppCompatActivity or the
        // cast throws, and all fragments of that activity share the instance.
        ViewModelProvider(context as AppCompatActivity).get(
            PsDetailViewModel::class.java
        )
    }

    /**
     * 初始化UI
     * 子类实现
     */
    abstract fun setUpUI()

    open fun handleKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    /**
     * 设置页面model 子类实现
     */
    abstract fun setPage(page: PageBean?)


    override fun onDestroyView() {
        super.onDestroyView()
        programSelectId = null
        playerListSelectId = null
        jumpData = null
        // The player's views are removed before destroy. The reference is then dropped, so
        // playContent only stores content until a new player is assigned.
        player?.removeAllViews()
        player?.destroy()
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data is nested: a Bundle under the key "JumpSpecialData" holds the object under that
        // same key. Calling this while detached throws because of activity!!.
        jumpData = activity!!.intent.getParcelableExtra<Bundle>("JumpSpecialData")
            ?.getParcelable("JumpSpecialData")
        programSelectId = jumpData?.programSelectId
        playerListSelectId = jumpData?.playerListSelectId
        // Unlike the two ids, this falls back to an empty string, so it is non-null after this
        // line even without jump data.
        contentUuid = jumpData?.content_uuid ?: ""

        Log.i(
            "BaseSpecialContentFragment",
            "setUpUI:${jumpData?.content_uuid}==${jumpData?.programSelectId}===${jumpData?.playerListSelectId}"
        )
        // This runs last so subclasses can read the ids set above.
        setUpUI()
    }

    fun playContent(data: Content) {
        Log.d("SpecialTwelveFragment", "playerView=$player,\n contentId:${data.contentID}")
        this.content = data
        // The content is stored even when player is null.
        player?.bindContent(data)
    }

}
