/*
 * Mutable holder for one flow item. The image tasks decode its link and use its total as a pixel
 * width, and ImageFlowApplyTask sends its level as the message code.
 */
package com.miravik.wdb.widgets;

import java.util.Map;

public class ItemData {
    /** 等级 */
    private int level;
    
    /** 标签 */
    private String label;
    
    private int number;
    
    /**
     * Used as a pixel width: the bitmap is sampled to it, and the view's height is scaled against
     * it.
     */
    private int total;
    
    /** 链接地址 */
    private String link;
    
    /**
     * Raw Map, so key and value types are not checked.
     */
    private Map extras;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public Map getExtras() {
        return extras;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLink() {
        return link;
    }
}
