/*
 * A serializable holder wrapping one public ArrayList of any element type.
 */
package com.torberio.activity.core.cache;

import java.io.Serializable;
import java.util.ArrayList;

public class ACacheArrayList<T> implements Serializable {
    public ArrayList<T> list;
}
