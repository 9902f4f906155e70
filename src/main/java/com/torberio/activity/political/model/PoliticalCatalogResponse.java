package com.torberio.activity.political.model;

import java.io.Serializable;

public class PoliticalCatalogResponse implements Serializable {
    public static class ListBean implements Serializable {
        public static class RegionBean implements Serializable {
            public static class ChildrenBean implements Serializable {
            }
        }
    }
}
