/*
 * Holds one article entry of a layout's list; Gson fills it from the layout JSON by field name.
 */
package com.torberio.activity.digital.epaper.bean;

import java.io.Serializable;

public class EPaperPerResponse implements Serializable {
    public String curl;
    public int id;
    public String pic1;
    public String title;
    public String version;
}
