package com.torberio.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MyAskBarQuestionBean implements Serializable {
    private List<MyAskBarQuestionBean.ListEntity> list;

    public static MyAskBarQuestionBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MyAskBarQuestionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MyAskBarQuestionBean.ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable {
    }
}
