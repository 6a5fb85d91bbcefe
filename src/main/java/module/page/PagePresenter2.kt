/*
 * Presenter holding a PageView; during construction it requests the "Page" model, which is null if
 * none is built.
 */
package module.page

import android.content.Context
import module.core.ModelHolder
import module.core.ModelView
import module.core.PageModel

class PagePresenter2(context:Context,view:PageView):ModelHolder<ModelView>(context,view){

    val view2 = view
    var page = createModel<PageModel>("Page")
}
