/*
 * Gives access to the data map bound to a row.
 */
package com.telrara.treeview.widget;

import java.util.Map;

public interface  DataHolder {
  Map getData();
}
