/*
 * A serializable holder for one public List; the list must itself be serializable.
 */
package com.torberio.activity.core.cache;

import java.io.Serializable;
import java.util.List;

public class ACacheList<T> implements Serializable {
    public List<T> list;
}
