package app.user.presenter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 *  desc   : 当前app中的有的公共功能
 */
abstract class BasePresenter {

    private val disposables = CompositeDisposable()

    /**
     * A null disposable throws NullPointerException here rather than being skipped.
     */
    fun addDisposable(disposable: Disposable?) {
        disposables.add(disposable!!)
    }

    /**
     * Disposes every subscription added so far; the screen that owns the presenter calls this when
     * it is destroyed.
     */
    fun clear() {
        disposables.clear()
    }

}
