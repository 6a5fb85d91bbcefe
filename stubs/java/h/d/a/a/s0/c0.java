// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. one of the build's own load-error policies
// (given to the HLS factory); the stand-in's retries as a0's.
package h.d.a.a.s0;

public class c0 extends a0 {
}
