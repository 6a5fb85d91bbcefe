// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. MappingTrackSelector: maps the loaded track
// groups to the player's renderers (the video groups to the video renderers).
package h.d.a.a.r0;

import h.d.a.a.p0.g0;

public abstract class e {
    private a mappedTrackInfo;

    /** Called by the player once the media is loaded, with its renderers' track types. */
    public void selectTracks(int[] rendererTypes, g0 trackGroups) {
        g0[] groups = new g0[rendererTypes.length];
        for (int i = 0; i < rendererTypes.length; i++) {
            // Every renderer of type 2 gets all the groups and the others get none. ExoPlayer maps
            // each group to a single renderer chosen by its format support.
            groups[i] = rendererTypes[i] == 2 ? trackGroups : new g0();
        }
        mappedTrackInfo = new a(rendererTypes, groups);
    }

    /** getCurrentMappedTrackInfo, or null before the media is loaded */
    public a g() {
        return mappedTrackInfo;
    }

    /** MappedTrackInfo */
    public static final class a {
        private final int[] rendererTypes;
        private final g0[] trackGroups;

        a(int[] rendererTypes, g0[] trackGroups) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
        }

        /** getRendererCount */
        public int c() {
            return rendererTypes.length;
        }

        /** getTrackGroups */
        public g0 e(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        /** getTrackSupport: 4 (handled) for each track mapped to the renderer. */
        public int f(int rendererIndex, int groupIndex, int trackIndex) {
            // This always reports handled, where ExoPlayer asks the renderer about each format.
            return 4;
        }
    }
}
