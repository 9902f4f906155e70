package com.torberio.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MyAskBarFollowsBean implements Serializable {
    private List<MyAskBarFollowsBean.ListEntity> list;

    public static MyAskBarFollowsBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MyAskBarFollowsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MyAskBarFollowsBean.ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable {
    }
}
