/*
 * Lists two render targets: a GL texture view and a GL surface view.
 */
package video.model

enum class RenderType {
    GL_TEXTURE_VIEW,

    GL_SURFACE_VIEW
}
