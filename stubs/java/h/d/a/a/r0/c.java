// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. DefaultTrackSelector with its Parameters,
// ParametersBuilder and SelectionOverride. The stand-in plays one stream: the parameters are kept.
package h.d.a.a.r0;

import h.d.a.a.p0.g0;

import java.util.HashMap;
import java.util.Map;

public class c extends h.d.a.a.r0.e {
    private d parameters = new e().a();

    /**
     * The factory is ignored, while ExoPlayer's selector uses it to build adaptive video
     * selections.
     */
    public c(h.d.a.a.r0.a.a_2 adaptiveTrackSelectionFactory) {
    }

    /** setParameters */
    public void K(d parameters) {
        // The parameters are only stored and nothing here applies an override. ExoPlayer's
        // selector also invalidates, so that the player selects tracks again.
        this.parameters = parameters;
    }

    /** setParameters(builder) */
    public void L(e builder) {
        K(builder.a());
    }

    /** buildUponParameters */
    public e l() {
        return new e(parameters);
    }

    /** Parameters: the selection overrides per renderer. */
    public static final class d {
        public final Map<Integer, Map<g0, f_2>> selectionOverrides;

        d(Map<Integer, Map<g0, f_2>> selectionOverrides) {
            this.selectionOverrides = selectionOverrides;
        }
    }

    /** ParametersBuilder */
    public static final class e {
        private final Map<Integer, Map<g0, f_2>> selectionOverrides = new HashMap<>();

        public e() {
        }

        e(d parameters) {
            for (Map.Entry<Integer, Map<g0, f_2>> entry : parameters.selectionOverrides.entrySet()) {
                selectionOverrides.put(entry.getKey(), new HashMap<>(entry.getValue()));
            }
        }

        /** build */
        public d a() {
            Map<Integer, Map<g0, f_2>> copy = new HashMap<>();
            for (Map.Entry<Integer, Map<g0, f_2>> entry : selectionOverrides.entrySet()) {
                copy.put(entry.getKey(), new HashMap<>(entry.getValue()));
            }
            return new d(copy);
        }

        /** clearSelectionOverrides(rendererIndex) */
        public e b(int rendererIndex) {
            selectionOverrides.remove(rendererIndex);
            return this;
        }

        /** setSelectionOverride */
        public e d(int rendererIndex, g0 trackGroups, f_2 override) {
            selectionOverrides.computeIfAbsent(rendererIndex, k -> new HashMap<>()).put(trackGroups, override);
            return this;
        }
    }

    /** SelectionOverride */
    public static final class f_2 {
        public final int groupIndex;
        public final int[] tracks;

        public f_2(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }
}
