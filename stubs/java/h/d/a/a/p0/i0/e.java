// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. AdPlaybackState: immutable; every change gives
// a new state. Ad states: 0 unavailable, 1 available, 2 skipped, 3 played, 4 error.
package h.d.a.a.p0.i0;

import android.net.Uri;

import java.util.Arrays;

public final class e {
    /** NONE */
    public static final e f = new e();

    /** adGroupCount */
    public final int a;
    /** adGroupTimesUs (C.TIME_END_OF_SOURCE for a post-roll) */
    public final long[] b;
    /** adGroups */
    public final a[] c;
    public final long adResumePositionUs;
    public final long contentDurationUs;

    public e(long... adGroupTimesUs) {
        this(adGroupTimesUs.clone(), newGroups(adGroupTimesUs.length), 0, h.d.a.a.c.TIME_UNSET);
    }

    private e(long[] adGroupTimesUs, a[] adGroups, long adResumePositionUs, long contentDurationUs) {
        this.a = adGroupTimesUs.length;
        this.b = adGroupTimesUs;
        this.c = adGroups;
        this.adResumePositionUs = adResumePositionUs;
        this.contentDurationUs = contentDurationUs;
    }

    private static a[] newGroups(int count) {
        a[] groups = new a[count];
        for (int i = 0; i < count; i++) {
            groups[i] = new a(-1, new int[0], new Uri[0]);
        }
        return groups;
    }

    private e withGroup(int adGroupIndex, a group) {
        a[] groups = c.clone();
        groups[adGroupIndex] = group;
        return new e(b, groups, adResumePositionUs, contentDurationUs);
    }

    /** withAdCount */
    public e d(int adGroupIndex, int adCount) {
        a group = c[adGroupIndex];
        // The count is set with no check, and copyOf cuts off the known ads when the new count is
        // smaller. ExoPlayer's AdGroup instead requires the count to be still unset and no smaller
        // than the ads already known.
        return withGroup(adGroupIndex, new a(adCount, Arrays.copyOf(group.c, adCount), Arrays.copyOf(group.b, adCount)));
    }

    /** withAdUri: the ad becomes available. */
    public e i(int adGroupIndex, int adIndexInAdGroup, Uri uri) {
        return withAd(adGroupIndex, adIndexInAdGroup, 1, uri);
    }

    /** withPlayedAd */
    public e l(int adGroupIndex, int adIndexInAdGroup) {
        return withAd(adGroupIndex, adIndexInAdGroup, 3, null);
    }

    /** withAdLoadError */
    public e g(int adGroupIndex, int adIndexInAdGroup) {
        return withAd(adGroupIndex, adIndexInAdGroup, 4, null);
    }

    private e withAd(int adGroupIndex, int adIndex, int state, Uri uri) {
        a group = c[adGroupIndex];
        // An index past a known count grows the group, and an unset count of -1 becomes the index
        // plus one, so setting one ad fixes the count. ExoPlayer keeps an unset count as it is and
        // rejects an index past a known count. It also rejects a change away from a skipped,
        // played or error state, which this stub allows.
        int count = Math.max(group.a, adIndex + 1);
        int[] states = Arrays.copyOf(group.c, count);
        Uri[] uris = Arrays.copyOf(group.b, count);
        states[adIndex] = state;
        if (uri != null) {
            uris[adIndex] = uri;
        }
        return withGroup(adGroupIndex, new a(count, states, uris));
    }

    /** withSkippedAdGroup: every ad still to play is skipped. */
    public e m(int adGroupIndex) {
        a group = c[adGroupIndex];
        int[] states = group.c.clone();
        for (int i = 0; i < states.length; i++) {
            if (states[i] == 0 || states[i] == 1) {
                states[i] = 2;
            }
        }
        return withGroup(adGroupIndex, new a(Math.max(group.a, 0), states, group.b));
    }

    /** The build's own: the skipped and played ads of a group play again (an error stays). */
    public e j(int adGroupIndex) {
        a group = c[adGroupIndex];
        int[] states = group.c.clone();
        for (int i = 0; i < states.length; i++) {
            if (states[i] == 2 || states[i] == 3) {
                states[i] = group.b[i] != null ? 1 : 0;
            }
        }
        return withGroup(adGroupIndex, new a(group.a, states, group.b));
    }

    /** withAdResumePositionUs */
    public e h(long adResumePositionUs) {
        return new e(b, c, adResumePositionUs, contentDurationUs);
    }

    /** withContentDurationUs */
    public e k(long contentDurationUs) {
        return new e(b, c, adResumePositionUs, contentDurationUs);
    }

    /** The build's own: the groups move to these times. */
    public e f(long[] adGroupTimesUs) {
        return new e(adGroupTimesUs.clone(), c, adResumePositionUs, contentDurationUs);
    }

    /** AdGroup */
    public static final class a {
        /** count, or -1 while unknown */
        public final int a;
        /** uris */
        public final Uri[] b;
        /** states */
        public final int[] c;

        a(int count, int[] states, Uri[] uris) {
            this.a = count;
            this.c = states;
            this.b = uris;
        }

        /** getFirstAdIndexToPlay: the first ad unavailable or available, or the count when none is. */
        public int c() {
            int index = 0;
            while (index < c.length && c[index] != 0 && c[index] != 1) {
                index++;
            }
            return index;
        }
    }
}
