/*
 * Contract for a surface that attaches, detaches and is given a video renderer.
 */
package video.view

import video.model.Renderer

interface VideoSurface {
    fun isAttached():Boolean
    fun attach()
    fun setVideoInfo(renderer: Renderer)
    fun detach()
}
