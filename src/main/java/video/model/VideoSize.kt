/*
 * Declares a video size type with a read-only integer duration property.
 */
package video.model

class VideoSize {
    val duration: Int get() = throw NullPointerException()
}
