/*
 * Declares no methods; ImagePicker holds one in its listener field.
 */
package com.miravik.wdb.net;

public interface PickListener {
}
