/*
 * Pairs a plan id with its ordered list of ad groups.
 */
package app.ad.model;

import java.util.List;

public class AdPlan {

    public String planId;
    public List<AdGroup> groups;

}
