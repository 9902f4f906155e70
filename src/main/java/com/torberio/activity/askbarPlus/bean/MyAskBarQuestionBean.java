package com.torberio.activity.askbarPlus.bean;

import java.io.Serializable;

public class MyAskBarQuestionBean implements Serializable {
    public static class ListEntity implements Serializable {
    }
}
