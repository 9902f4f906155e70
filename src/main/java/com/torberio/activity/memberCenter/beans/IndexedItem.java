/*
 * Lets a list item expose a string index, such as its section letter.
 */
package com.torberio.activity.memberCenter.beans;

public interface IndexedItem {
    public String getIndex();
}
