/*
 * Serializable holder for a key-value map and a list, carried as an Intent extra; TemplatePicker
 * reads tpltypeid and logourl from its values map.
 */
package com.miravik.wdb.net;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 返回Items形式数据
 */
public class ResultHolder implements Serializable {
    /**
     * keys value
     */
    private Map values;
    private List items;

    public Map getValues() {
        return values;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setValues(Map values) {
        this.values = values;
    }

    public List getItems() {
        return items;
    }
}
