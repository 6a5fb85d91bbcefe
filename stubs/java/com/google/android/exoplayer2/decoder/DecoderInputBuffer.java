// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. DecoderInputBuffer.
package com.google.android.exoplayer2.decoder;

import java.nio.ByteBuffer;

public class DecoderInputBuffer {
    public ByteBuffer data;
}
