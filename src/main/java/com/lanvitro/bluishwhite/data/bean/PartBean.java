/*
 * Read-only pair of an id and a partName string.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 街道分区
 */
public class PartBean {

    private String id;
    private String partName;

    public String getId() {
        return id;
    }

    public String getPartName() {
        return partName;
    }
}
