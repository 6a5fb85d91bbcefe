/*
 * Process-wide holder of the user-centre screen state. It keeps one shared data object per row,
 * plus LiveData for user info and VIP expiry, and both LiveData values start in Loading.
 */
package app.user.ui

import androidx.lifecycle.MutableLiveData
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.code.bean.UserInfo
import com.renrofen.sinology.code.bean.VipExpireInfo
import com.renrofen.sinology.ui.user.presenter.CollectionRowPresenter
import com.renrofen.sinology.ui.user.presenter.HistoryRowPresenter
import com.renrofen.sinology.ui.user.presenter.MoreRowPresenter
import com.renrofen.sinology.ui.user.presenter.UserInfoRowPresenter

/**
 * 用户信息界面状态
 */
object UserStateHolder {

    // 用户数据绑定对象
    val userInfoRowItem = UserInfoRowPresenter.UserInfoItem()
    val moreRowItem = MoreRowPresenter.MoreItemGroup()
    val historyRowItem = HistoryRowPresenter.HistoryRowData()
    val collectionRowItem = CollectionRowPresenter.CollectionRowData()

    /**
     * Exposes the private userInfoState. Because it is a getter, it works even though that field
     * is declared below.
     */
    val userInfoLiveData: MutableLiveData<UiState<UserInfo>>
        get() = userInfoState
    private val userInfoState =
        MutableLiveData<UiState<UserInfo>>(UiState.Loading)

    /**
     * This is a var, so assigning a new LiveData here leaves the observers of the old one without
     * updates.
     */
    var vipExpireLiveData: MutableLiveData<UiState<VipExpireInfo>> =
        MutableLiveData(UiState.Loading)

}
