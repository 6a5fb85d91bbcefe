// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. Format (of a video track).
package h.d.a.a;

public final class m_2 {
    public static final int NO_VALUE = -1;

    public final String id;
    /** bitrate */
    public final int c;
    public final int width;
    public final int height;

    public m_2(String id, int bitrate, int width, int height) {
        this.id = id;
        this.c = bitrate;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Format(" + id + ", bitrate=" + c + ", " + width + "x" + height + ")";
    }
}
