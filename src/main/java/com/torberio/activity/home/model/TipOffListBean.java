/*
 * A serializable list of tip-off entries whose parsed fields are private and exposed through
 * getters only.
 */
package com.torberio.activity.home.model;

import java.io.Serializable;
import java.util.List;

public class TipOffListBean implements Serializable {
    private List<TipOffListBean.TipOffList> list;

    public List<TipOffListBean.TipOffList> getList() {
        return list;
    }

    public static class TipOffList implements Serializable {
        private int auditType;
        private String content;
        /**
         * These two fields are public and mutable, unlike the rest, so code can mark an entry as
         * an empty-data placeholder with a hint text without touching the parsed values.
         */
        public boolean emptyData;
        public String emptyDataHint;
        private int id;
        private int shStatus;
        private String topic;

        public int getAuditType() {
            return auditType;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public int getShStatus() {
            return shStatus;
        }

        public String getTopic() {
            return topic;
        }
    }
}
