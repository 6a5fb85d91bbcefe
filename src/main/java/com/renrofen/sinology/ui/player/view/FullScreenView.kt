/*
 * Makes this view fill the topmost view on entering full screen and restores it on exit, resizing
 * every ancestor up to android.R.id.content along the way. Entering stores this view's measured
 * size, then adjustParents walks up the parents. An ancestor exactly the saved size becomes full
 * size, any other grows by the size difference, and each ancestor's original layout width and
 * height go into parentSizes. Exiting runs the same walk in reverse, restores WRAP_CONTENT and
 * MATCH_PARENT values and resets the content view's margins. Exceptions in either direction are
 * printed and swallowed.
 */
package com.renrofen.sinology.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.player.view.Size

open class FullScreenView(context: Context, attrs: AttributeSet?, defStyle: Int) : BaseFullScreen(context, attrs, defStyle) {

    private var savedWidth = 0
    private var savedHeight = 0

    /**
     * Keyed by ancestor view, in walk order from the nearest parent upward; entries are
     * overwritten on each enter.
     */
    private val parentSizes = LinkedHashMap<View, Size>()

    override fun onEnterFullScreen() {
        try {
            var layoutParams = layoutParams
            if (layoutParams != null) {
                savedWidth = measuredWidth
                savedHeight = measuredHeight
                val topView = findTopView(this)
                val vWidth = topView.measuredWidth
                val vHeight = topView.measuredHeight
                // E.g. a 640x360 view inside a 1920x1080 top view gives deltas of 1280 and 720,
                // which are added to ancestors whose size differs from the saved one.
                var pendingScalingX = vWidth.minus(savedWidth)
                var pendingScalingY = vHeight.minus(savedHeight)
                adjustParents(this, pendingScalingX, pendingScalingY, vWidth, vHeight, false,false)

                layoutParams.width = vWidth
                layoutParams.height = vHeight
                setLayoutParams(layoutParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onExitFullScreen() {
        try {
            var topView = findTopView(this)
            var vWidth = topView.measuredWidth
            var vHeight = topView.measuredHeight
            // Nothing is restored when no size was saved.
            if (savedWidth != 0 || savedHeight != 0) {
                val pendingScalingX = vWidth - savedWidth
                val pendingScalingY = vHeight - savedHeight
                adjustParents(this, pendingScalingX, pendingScalingY, vWidth, vHeight, false, true)
                var layoutParams = layoutParams
                if (layoutParams != null) {
                    layoutParams.width = savedWidth
                    layoutParams.height = savedHeight
                    setLayoutParams(layoutParams)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun adjustParents(child: View?, pendingScalingX: Int, pendingScalingY: Int, vWidth: Int, vHeight : Int,
                              needBringFront: Boolean, isExit: Boolean) {
        // Stops at the root, whose parent is not a ViewGroup.
        if (child?.parent !is ViewGroup) {
            return
        }

        val parent = child.parent as ViewGroup
        // The content view ends the walk. On exit its margins, which resetLocation may have
        // shifted, are zeroed at once and again 50 ms later.
        if (parent.id == android.R.id.content) {
            if (isExit) {
                var layoutParams = parent.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.leftMargin = 0
                layoutParams.topMargin = 0
                parent.layoutParams = layoutParams

                parent.postDelayed({
                    val params = parent.layoutParams
                    if (params is ViewGroup.MarginLayoutParams) {
                        params.leftMargin = 0
                        params.topMargin = 0
                        parent.layoutParams = params
                    }
                },50)
            }
            return
        }

        if (needBringFront) {
            child.bringToFront()
        }

        val layoutParams = parent.layoutParams
        if (!isExit) {
            // Only entering records the layout size, so exiting can tell which ancestors were
            // WRAP_CONTENT or MATCH_PARENT.
            parentSizes[parent] = Size(layoutParams.width, layoutParams.height)
        }
        if (savedWidth != 0 || savedHeight != 0) {
            // On enter, an ancestor the same size as this view gets the full size; on exit, one at
            // full size goes back to the saved size. E.g. an 800x450 parent with deltas 1280 and
            // 720 becomes 2080x1170 on enter and 800x450 again on exit.
            var srcSameFull = if(!isExit) (parent.width== savedWidth && parent.height == savedHeight) else
                (parent.width== vWidth && parent.height == vHeight)
            if (srcSameFull) {
                layoutParams.width = if(!isExit) vWidth else savedWidth
                layoutParams.height = if(!isExit) vHeight else savedHeight
            } else {
                layoutParams.width = (parent.width + if(isExit) -pendingScalingX else pendingScalingX)
                layoutParams.height = (parent.height + if(isExit) -pendingScalingY else pendingScalingY)
            }

            if (isExit) {
                // Layout sizes that were WRAP_CONTENT or MATCH_PARENT before entering replace the
                // computed pixel sizes.
                parentSizes[parent]?.let {
                    if (it.width == ViewGroup.LayoutParams.WRAP_CONTENT || it.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                        layoutParams.width = it.width
                    }
                    if (it.height == ViewGroup.LayoutParams.WRAP_CONTENT || it.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        layoutParams.height = it.height
                    }
                }
            }

        }
        parent.layoutParams = layoutParams

        // Recurses with the parent as the new child, so ancestors are handled nearest first.
        adjustParents(parent, pendingScalingX, pendingScalingY, vWidth, vHeight, needBringFront, isExit)

    }
}
