/*
 * Callbacks for a program finishing loading and for a page change, each passing the ProgramBean
 * and its Pages.
 */
package app.program.callback

import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean

interface ProgramCallback {
    fun onProgramLoaded(loadFinished: Boolean, program: ProgramBean,page:Pages)
    fun onPageChanged(program: ProgramBean, page: Pages, page2:Int)
}
