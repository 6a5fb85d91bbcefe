/*
 * Click callbacks for user-centre rows. The defaults on onRowItemClick let callers pass only the
 * view and whichever extra values they have.
 */
package app.user.ui.listener

import android.view.View
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import app.user.presenter.ContentRow

interface RowItemClickListener {

    /**
     * 点击用户行最近播放表示的内容
     */
    fun onRowItemClick(
        view: View?,
        first: String = "",
        second: String = "",
        row: ContentRow? = null,
        data: Any? = null,
        third: String? = ""
    )

    fun onProgramClick(view: View?, program: ProgramBean, pages: Pages)

}
