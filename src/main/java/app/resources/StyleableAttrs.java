/*
 * Gathers int arrays in two groups: arrays written out as number literals, and aliases to the
 * generated R.styleable arrays for the custom views declared in res/values/attrs.xml.
 */
package app.resources;

import com.renrofen.sinology.R;

public final class StyleableAttrs {
    /**
     * These literal arrays are fixed in this source and do not follow changes to generated
     * resource numbering. Every array here is public and mutable, so callers must not write into
     * it.
     */
    public static final int[] styleableA = {2130903480};
    public static final int[] styleableB = {2130903908};
    public static final int[] styleableC = {2130904175};
    public static final int[] styleableD = {2130903462};
    public static final int[] styleableE = {2130903102, 2130903271, 2130903367, 2130903700, 2130903928, 2130904176};
    public static final int[] styleableF = {2130903437, 2130903597, 2130903622, 2130903956};
    public static final int[] styleableG = {2130903569, 2130903890, 2130903891, 2130903892, 2130903893, 2130903966,
            2130903967, 2130903968, 2130903969, 2130903970, 2130903971, 2130903972, 2130903973, 2130903974, 2130903975,
            2130903976, 2130904144, 2130904145};
    public static final int[] styleableH = {2130903596};
    public static final int[] styleableI = {2130903806};
    public static final int[] styleableJ = {2130903833};
    public static final int[] styleableK = {2130903282, 2130903297, 2130903484, 2130903485, 2130903991};
    public static final int[] styleableL = {2130903594};
    public static final int[] styleableM = {2130903181, 2130903798, 2130903807, 2130903990, 2130904133};
    public static final int[] styleableN = {2130903595, 2130903942, 2130903943};
    public static final int[] styleableO = {2130903561, 2130903578, 2130903579, 2130903827, 2130903959, 2130904077};
    public static final int[] styleableP = {2130903119};
    public static final int[] styleableQ = {2130903193, 2130903907, 2130903909};
    public static final int[] styleableR = {2130903177, 2130903178, 2130903179, 2130903180, 2130903977, 2130903978,
            2130903979, 2130903980, 2130904146};
    public static final int[] styleableS = {2130903103, 2130903272, 2130903368, 2130903701, 2130903929, 2130903947,
            2130904177};

    // declare-styleables of res/values/attrs.xml
    public static final int[] NoResultView = R.styleable.NoResultView;
    /**
     * Each alias refers to the same array object as its R.styleable field, so its contents follow
     * the resource build.
     */
    public static final int[] PosterView = R.styleable.PosterView;
    public static final int[] StatusBarView = R.styleable.StatusBarView;
    public static final int[] VerticalListView = R.styleable.VerticalListView;
    /**
     * Field names here start lowercase even though the R.styleable names they point to are
     * capitalized.
     */
    public static final int[] circleImageView = R.styleable.CircleImageView;
    public static final int[] episodeView = R.styleable.EpisodeView;
    public static final int[] focusToggleView = R.styleable.FocusToggleView;
    public static final int[] frameLayoutFocusView = R.styleable.FrameLayoutFocusView;
    public static final int[] itemKeyView = R.styleable.ItemKeyView;
    public static final int[] lightningView = R.styleable.LightningView;
    public static final int[] paddingTypeFaceTextView = R.styleable.PaddingTypeFaceTextView;
    public static final int[] selectorView = R.styleable.SelectorView;
    public static final int[] scaleRelativeLayout = R.styleable.ScaleRelativeLayout;
}
