/*
 * Public fields for one category entry: an int id, plus name, description and creation time as
 * strings.
 */
package com.torberio.activity.home.model;

import java.io.Serializable;

public class TipOffClassBean implements Serializable {
    public String createTime;
    public String description;
    public int id;
    public String name;
}
