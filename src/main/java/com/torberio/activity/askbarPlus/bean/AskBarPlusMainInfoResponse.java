package com.torberio.activity.askbarPlus.bean;

import java.io.Serializable;

public class AskBarPlusMainInfoResponse implements Serializable {
    public static class ModelBean implements Serializable {
    }
}
