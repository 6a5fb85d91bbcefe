package video.model

/** What draws a video's frames (a VideoInfo's renderer, handed to a VideoSurface). */
interface Renderer
