/*
 * Chooses the row presenter for each Pages item by its layoutCode and caches one presenter per
 * code, so every row with the same layout shares a single presenter instance within this selector.
 * Every presenter gets the click callback; layout_009 also gets pageBean, and layout_095 and
 * layout_243 also get blockCode and pageBean. Any code not listed falls back to
 * Layout001Presenter, and that fallback is cached under the unknown code, so "layout_005" and
 * "layout_006" would each get their own Layout001Presenter. The map is created lazily, so
 * presenters exist only for layouts that have actually appeared.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.pages.callback.PagesCallback
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean

class BlockPresenterSelector(
    val presenterClick: PagesCallback<ProgramBean>,
    val blockCode: String?,
    private val pageBean: PageBean?
) : PresenterSelector() {
    /**
     * Keyed by layoutCode; entries are added on first use and never removed.
     */
    val presenters = mutableMapOf<String, Presenter>()

    override fun getPresenter(item: Any): Presenter? {
        val pages = item as Pages
        // Creates the presenter only on the first request for a code; later calls reuse the stored
        // instance.
        if (presenters[pages.layoutCode] == null) {
            presenters[pages.layoutCode] = when (pages.layoutCode) {
                "layout_001" -> Layout001Presenter(
                    presenterClick
                )
                "layout_002" -> Layout002Presenter(
                    presenterClick
                )
                "layout_003" -> Layout003Presenter(
                    presenterClick
                )
                "layout_004" -> Layout004Presenter(
                    presenterClick
                )
                "layout_008" -> Layout008Presenter(
                    presenterClick
                )
                "layout_009" -> Layout009Presenter(
                    presenterClick, pageBean
                )
                "layout_010" -> Layout010Presenter(
                    presenterClick
                )
                "layout_011" -> Layout011Presenter(
                    presenterClick
                )
                "layout_012" -> Layout012Presenter(
                    presenterClick
                )
                "layout_013" -> Layout013Presenter(
                    presenterClick
                )
                "layout_014" -> Layout014Presenter(
                    presenterClick
                )
                "layout_015" -> Layout015Presenter(
                    presenterClick
                )
                "layout_016" -> Layout016Presenter(
                    presenterClick
                )
                "layout_017" -> Layout017Presenter(
                    presenterClick
                )
                "layout_018" -> Layout018Presenter(
                    presenterClick
                )
                "layout_019" -> Layout019Presenter(
                    presenterClick
                )
                "layout_023" -> Layout023Presenter(
                    presenterClick
                )
                "layout_025" -> Layout025Presenter(
                    presenterClick
                )
                "layout_095" -> Layout095Presenter(
                    presenterClick, blockCode, pageBean
                )
                "layout_243" -> Layout243Presenter(
                    presenterClick, blockCode, pageBean
                )
                "layout_027" -> Layout027Presenter(
                    presenterClick
                )
                "layout_028" -> Layout028Presenter(
                    presenterClick
                )

                else -> Layout001Presenter(
                    presenterClick
                )
            }
        }
        // The lookup is nullable in type, so the elvis supplies a Layout001Presenter; after the
        // block above, the entry for this code has already been stored.
        return presenters[pages.layoutCode] ?: Layout001Presenter(
            presenterClick
        )
    }
}
