package app.ad.model;

import java.util.List;

/**
 * No constructor, so materials stays null until assigned.
 */
public class AdGroup {

    public String groupId;
    public String groupType;
    public String groupName;
    public String groupPath;
    public String groupTip;
    /** Where a middle group plays, as the ad system gives it (empty: no position). */
    public String groupPosition;
    public List<MaterialInfo> materials;

}
