/*
 * Parses a catalog reply into a tree of named nodes using Gson. The outer class carries no data of
 * its own. Its static parser builds a ListBean, whose three lists (acceptDep, region, type) all
 * hold RegionBean roots. Each root's children are ChildrenBean nodes, which can hold further
 * ChildrenBean lists to any depth.
 */
package com.torberio.activity.political.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoliticalCatalogResponse implements Serializable {
    /**
     * Gson is asked for the nested ListBean, not the outer class. On failure it prints the stack
     * trace and returns null, so a bad reply and an absent one look the same to the caller.
     */
    public static PoliticalCatalogResponse.ListBean arrayPoliticalCatalogListFromData(String str) {
        try {
            return new Gson().fromJson(str, PoliticalCatalogResponse.ListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class ListBean implements Serializable {
        private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> acceptDep;
        private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> region;
        private List<PoliticalCatalogResponse.ListBean.RegionBean> type;

        public ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> getAcceptDep() {
            return acceptDep;
        }

        public ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> getRegion() {
            return region;
        }

        public List<PoliticalCatalogResponse.ListBean.RegionBean> getType() {
            return type;
        }

        public static class RegionBean implements Serializable {
            private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> children;
            private int id;
            private String name;

            public ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> getChildren() {
                return children;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Its id is a String while RegionBean's id is an int, so code walking both levels
             * can't compare ids directly. children is null where the JSON omits it, so a recursive
             * walk must check for null before descending.
             */
            public static class ChildrenBean implements Serializable {
                private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> children;
                private String id;
                private String name;

                public ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> getChildren() {
                    return children;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
