// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. Log (its second name), as o.
package h.d.a.a.t0;

public class o_2 extends o {
}
