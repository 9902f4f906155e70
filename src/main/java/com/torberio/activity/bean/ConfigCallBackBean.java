/*
 * Pairs a response code string with a parsed ConfigResponse, both publicly assignable.
 */
package com.torberio.activity.bean;

import com.torberio.activity.welcome.beans.ConfigResponse;

import java.io.Serializable;

public class ConfigCallBackBean implements Serializable {
    public String code;
    public ConfigResponse configResponse;
}
