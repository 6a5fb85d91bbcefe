/*
 * Loads fonts by name and applies them to TextViews, keeping one TypeFaceTarget per name. init
 * supplies the Application, server base and downloader that every target reads. Creating a target
 * starts loading. A copy under filesDir/typeface is used if it parses; otherwise the downloader
 * fetches the file and calls onDownloaded. Views given to applyTo before the font is ready are
 * held weakly and receive it in applyTypeface, and detached views are dropped.
 */
package app.typeface

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.renrofen.tvlog.Log
import java.io.File
import java.lang.ref.WeakReference

class TypeFaceManager {

    interface TypeFaceCallback {
        fun onDownloaded(filePath: String)
    }

    interface TypeFaceDownloader {
        fun download(url: String, path: String?, callback: TypeFaceCallback?)
    }

    companion object {

        private lateinit var mApplication: Application

        private var server: String? = null

        private var downloader: TypeFaceDownloader? = null

        /**
         * One target per face name; the shown code never removes entries.
         */
        private val targets = HashMap<String, TypeFaceTarget>()

        // 服务器地址为空或不以 "/" 结尾时补上 "/"
        private fun buildPath(name: String): String {
            // With server "s" or "s/" and name "f", the result is "s/f" in both cases.
            return "${server}${if (!server.isNullOrEmpty() && server?.last()?.toString() == "/") "" else "/"}$name"
        }

        /**
         * Must run before any getTarget, because targets read the lateinit mApplication as soon as
         * they are constructed.
         */
        fun init(application: Application, server: String, loader: TypeFaceDownloader) {
            Log.d("TypeFaceManager", "s:${server}")
            mApplication = application
            this.server = server
            downloader = loader
        }

        @JvmStatic
        fun getTarget(context: Context, name: String?): TypeFaceTarget? {
            if (name == null) return null

            // Later calls with the same name return the cached target, so loading starts only once
            // per name.
            if (!targets.containsKey(name)) {
                targets[name] = TypeFaceTarget(context, name)
            }
            return targets[name]
        }
    }

    class TypeFaceTarget(context: Context, private val faceName: String) :
        View.OnAttachStateChangeListener,
        TypeFaceCallback {
        //0 未加载 1 加载中 2 已加载 3 加载错误
        private var state: Int = 0
        /**
         * Null until applyTypeface runs.
         */
        private var typeface: Typeface? = null

        private val viewList: ArrayList<WeakReference<TextView>> = ArrayList()

        /**
         * Construction itself triggers the local file check or the download.
         */
        init {
            load(faceName, buildPath(faceName))
        }

        /**
         * Called by the downloader with the saved file path. If the file cannot be turned into a
         * Typeface, the state becomes 3 (failed).
         */
        override fun onDownloaded(filePath: String) {
            createTypeface(filePath)?.apply {
                applyTypeface(this)
            } ?: setState(3)
        }

        @Synchronized
        fun applyTo(view: TextView?) {
            // State 2 sets the font at once. State 3 returns. States 0 and 1 queue the view.
            // Passing the same view twice queues it twice.
            when (state) {
                2 -> view?.typeface = typeface
                else -> {
                    //加载错误时不再等待
                    if (state == 3) return
                    view?.let {//等待加载完成后再设置
                        it.addOnAttachStateChangeListener(this)
                        // Entries whose views have been collected are pruned before the new one is
                        // added.
                        viewList.removeAll { v -> v.get() == null }
                        viewList.add(WeakReference(it))
                    }
                }
            }
        }

        fun load(fileName: String, url: String) {
            setState(1)
            // The same path is handed to the downloader as the place to save the file.
            val path = "${mApplication.filesDir.absolutePath}/typeface/$fileName"
            File(path).let {
                // A local file that fails to parse falls through to a fresh download.
                if (it.exists()) {
                    createTypeface(path)?.let { typeface ->
                        applyTypeface(typeface)
                        return
                    }
                }
                Log.d("TypeFaceTarget", "download url=$url path=$path")
                // With no downloader set, the state stays at 1 and only an error is logged.
                downloader?.download(url, path, this) ?: Log.e(
                    "TypeFaceTarget",
                    "have you forget to set TypeFaceManager.setDownloader(loader: TypeFaceDownLoader)???"
                )
            }
        }

        /**
         * Returns null both for a null path and for any exception from Typeface.createFromFile.
         */
        private fun createTypeface(filePath: String?): Typeface? {
            return try {
                filePath?.let {
                    Typeface.createFromFile(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        }

        private fun applyTypeface(typeface: Typeface?) {
            setState(2)//修改状态
            this.typeface = typeface
            // Each queued view that is still alive gets the font and loses the detach listener.
            // Then its entry is removed.
            viewList.iterator().apply {
                this.forEach {
                    it.get()?.typeface = typeface
                    it.get()?.removeOnAttachStateChangeListener(this@TypeFaceTarget)
                    // Removing through the iterator keeps the loop from failing while the list
                    // shrinks.
                    remove()
                }
            }
        }

        @Synchronized
        fun removeView(v: TextView?) {
            if (v == null) return
            // Drops this view's entries and any cleared references in one pass.
            viewList.removeAll {
                it.get() == v || it.get() == null
            }
            v.removeOnAttachStateChangeListener(this@TypeFaceTarget)
        }


        private fun setState(s: Int) {
            Log.d("TypeFaceTarget", "$faceName state=$s")
            state = s
        }

        /**
         * The listener is attached only to views queued by applyTo, so this re-enables those
         * views.
         */
        override fun onViewAttachedToWindow(v: View?) {
            v?.isEnabled = true
        }

        /**
         * A detached TextView leaves the queue, so it will not receive the font later.
         */
        override fun onViewDetachedFromWindow(v: View?) {
            if (v != null && v is TextView) {
                removeView(v)
            }
        }

    }

}
