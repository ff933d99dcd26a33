/*
 * A Gson-mapped item record. The grid adapter draws it from log and type. The editor applies it by
 * icon, checks lock against the unlocked icon names, and for type 2 tints every layer index listed
 * in senceNode. Fields come from data.json by reflection, and the setters also allow building
 * items in code.
 */
package com.lorvotor.avatar.factory.gson;

import java.util.List;

/**
 * An item of a tab, read from assets/data.json. log is what its grid cell shows (an asset path, a
 * file path, or a colour for type 2), icon what the editor applies; a locked item needs unlocking
 * first. A colour item tints the layers in its senceNode.
 */
public class DataNode {
    private String log;
    private String icon;
    private int type;
    private String nextUrl;
    private boolean ps;
    private boolean edit;
    private int tips;
    private boolean deleteAdd;
    private boolean delete;
    /**
     * The unlock check compares icon with the unlocked names, not log.
     */
    private boolean lock;
    /**
     * These are layer indices. The editor stores this list as each tinted layer's colorTos, and
     * RecycleAdapter later compares it by content to find the selected colour.
     */
    private List<Integer> senceNode;

    public String getLog() { return log; }
    public void setLog(String log) { this.log = log; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getNextUrl() { return nextUrl; }
    public void setNextUrl(String nextUrl) { this.nextUrl = nextUrl; }
    public void setPs(boolean ps) { this.ps = ps; }
    public boolean getEdit() { return edit; }
    public void setEdit(boolean edit) { this.edit = edit; }
    public int getTips() { return tips; }
    public void setTips(int tips) { this.tips = tips; }
    public void setDeleteAdd(boolean deleteAdd) { this.deleteAdd = deleteAdd; }
    public void setDelete(boolean delete) { this.delete = delete; }
    public boolean getLock() { return lock; }
    public List<Integer> getSenceNode() { return senceNode; }
}
