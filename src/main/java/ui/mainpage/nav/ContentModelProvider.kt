/*
 * Supplies the ContentViewModel scoped to the activity that hosts the page view, so repeated calls
 * share one instance; the view's context must be a FragmentActivity.
 */
package ui.mainpage.nav

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.renrofen.sinology.ui.mainpage.model.ContentViewModel
import com.renrofen.sinology.ui.mainpage.view.ImmersivePageView

class ContentModelProvider(private val pageView: ImmersivePageView) : Function0<ContentViewModel> {

    override fun invoke(): ContentViewModel {
        val activity = pageView.context as FragmentActivity
        return ViewModelProvider(activity).get(ContentViewModel::class.java)
    }

}
