/*
 * Pins the player's video stream to one bitrate, or hands selection back to automatic.
 * loadBitrates walks every track of each renderer whose t value is 2 and appends each format's c
 * value to bitrates. It also stores that renderer's index in selectedIndex. setBandwidth then
 * branches on its argument: 0 calls clearOverride on selectedIndex, and any other value makes
 * selectBitrate search the same tracks for a format whose c equals it and install an override
 * built from the match.
 */
package app.ads;

import android.util.Pair;

import h.d.a.a.m_2;
import h.d.a.a.p0.f0;
import h.d.a.a.p0.g0;
import h.d.a.a.r0.c;
import h.d.a.a.r0.e.a;
import h.d.a.a.t0.o_2;
import h.d.a.a.w;

import java.util.ArrayList;
import java.util.List;

public class BandwidthSelector {
    public static final String TAG = "t";
    public w rendererCapabilities;
    public c player;
    public List<Integer> bitrates;
    /**
     * Stays -1 until loadBitrates sees a type-2 renderer and then holds the last such index;
     * clearOverride does nothing while it is -1, so loadBitrates must run first.
     */
    public int selectedIndex = -1;
    public BandwidthSelector(c player, w rendererCapabilities) {
        this.player = player;
        this.rendererCapabilities = rendererCapabilities;
        bitrates = new ArrayList<>();
    }

    /**
     * Takes a builder from player.l(), calls b with the stored renderer index and passes the
     * builder back through L. Any exception is caught and reported through o_2, so callers never
     * see a failure.
     */
    public final void clearOverride() {
        try {
            o_2.e(TAG, "clearOverrideBandWidth, restore to Auto");
            if (player != null && selectedIndex != -1) {
                c.e builder = player.l();
                builder.b(selectedIndex);
                player.L(builder);
            }
        } catch (Exception e) {
            o_2.f(TAG, "clearOverrideBandWidth e=" + e);
        }
    }

    public List<Integer> getBitrates() {
        return bitrates;
    }

    /**
     * Accepts a format only when its c equals bandWidth and f reports 4 for that renderer, group
     * and track. The break leaves only the innermost track loop, so later groups and renderers are
     * still scanned and a later match overwrites index. rendererIndex and trackGroup always come
     * from the last type-2 renderer scanned.
     */
    public final void selectBitrate(int bandWidth) {
        try {
            a trackInfo = player.g();
            if (trackInfo != null) {
                Pair<Integer, Integer> index = null;
                int rendererIndex = -1;
                g0 trackGroup = null;

                for (int r = 0; r < trackInfo.c(); r++) {
                    // 2: video renderer
                    if (rendererCapabilities.t(r) == 2) {
                        trackGroup = trackInfo.e(r);
                        for (int g = 0; g < trackGroup.a; g++) {
                            f0 group = trackGroup.a(g);
                            for (int t = 0; t < group.a; t++) {
                                m_2 format = group.a(t);
                                if (format.c == bandWidth) {
                                    // 4: format fully supported by the renderer
                                    if (trackInfo.f(r, g, t) == 4) {
                                        o_2.e(TAG, "update bandWidth to [" + bandWidth + "]");
                                        index = Pair.create(g, t);
                                        break;
                                    }
                                }
                            }

                        }
                        rendererIndex = r;
                    }
                }
                // With no supported match the current selection stays as it is and only the
                // unknown value is reported.
                if (index != null) {
                    c.f_2 override = new c.f_2(index.first, index.second);
                    c.e builder = player.l();
                    builder.d(rendererIndex, trackGroup, override);
                    player.L(builder);
                } else {
                    o_2.c(TAG, "unknown bandwidth :" + bandWidth);
                }
            }
        } catch (Exception e) {
            o_2.e(TAG, "selectVideoTrack  e=" + e);
        }
    }

    /**
     * 0 means automatic selection; every other value, negatives included, is treated as an exact
     * bitrate to match.
     */
    public void setBandwidth(int bandWidth) {
        o_2.e(TAG, "setBandWidth :" + bandWidth);
        if (bandWidth == 0) {
            clearOverride();
        } else {
            selectBitrate(bandWidth);
        }
    }

    /**
     * Exceptions are caught here, so a failure part way through leaves bitrates partly filled and
     * selectedIndex possibly set.
     */
    public void loadBitrates() {
        o_2.e(TAG, "updateBandWidth");
        try {
            a trackInfo = player.g();
            if (trackInfo != null) {
                for (int r = 0; r < trackInfo.c(); r++) {

                    // 2: video renderer
                    if (rendererCapabilities.t(r) == 2) {
                        selectedIndex = r;
                        g0 trackGroup = trackInfo.e(r);
                        for (int g = 0; g < trackGroup.a; g++) {
                            f0 group = trackGroup.a(g);
                            for (int t = 0; t < group.a; t++) {
                                m_2 format = group.a(t);
                                o_2.e(TAG, "getformat " + format);
                                bitrates.add(format.c);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            o_2.e(TAG, "getSharpness  e=" + e);
        }
    }
}
