/*
 * Transformer that moves upstream work to the IO scheduler and delivers results on the main
 * thread, with an overridable hook run at subscription.
 */
package ui.effect

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class ThreadTransformer<Upstream> : ObservableTransformer<Upstream, Upstream> {

  override fun apply(upstream: Observable<Upstream>): ObservableSource<Upstream> {
    // The subscribeOn nearest the source decides where the upstream work runs, while the later
    // main-thread subscribeOn decides where doOnSubscribe runs. observeOn with delayError true
    // delivers buffered items before any error.
    return upstream
      .subscribeOn(Schedulers.io())
      .doOnSubscribe {
        doOnSubscribe()
      }
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread(), true)
  }

  /**
   * Empty by default; subclasses override it, and it runs on the main thread.
   */
  open fun doOnSubscribe() {

  }

}
