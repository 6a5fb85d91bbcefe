/*
 * Holds two parallel groups of record data, broadcast and icp, each made of a value string, a list
 * of location strings and a title, read and written through plain getters and setters with no
 * checks. It implements Serializable, so the bean itself can go through Java serialization, though
 * the list objects stored must be serializable for that to succeed.
 */
package com.renrofen.sinology.ui.mainpage.utils.record;

import java.io.Serializable;
import java.util.List;

public class RecordNumberBean implements Serializable {

    private String broadcast;
    /**
     * Stored by reference: setters keep the list given and getters return that same list, so
     * changes through it alter the bean; null until set.
     */
    private List<String> broadcastLocation;
    private String broadcastTitle;
    private String icp;
    private List<String> icpLocation;
    private String icpTitle;

    public String getBroadcast (){
        return broadcast;
    }

    public List<String> getBroadcastLocation (){
        return broadcastLocation;
    }

    public String getBroadcastTitle (){
        return broadcastTitle;
    }

    public String getIcp (){
        return icp;
    }

    public List<String> getIcpLocation (){
        return icpLocation;
    }

    public String getIcpTitle (){
        return icpTitle;
    }

    public void setBroadcast (String broadcast){
        this.broadcast = broadcast;
    }

    public void setBroadcastLocation (List<String> broadcastLocation){
        this.broadcastLocation = broadcastLocation;
    }

    public void setBroadcastTitle (String broadcastTitle){
        this.broadcastTitle = broadcastTitle;
    }

    public void setIcp (String icp){
        this.icp = icp;
    }

    public void setIcpLocation (List<String> icpLocation){
        this.icpLocation = icpLocation;
    }

    public void setIcpTitle (String icpTitle){
        this.icpTitle = icpTitle;
    }
}
