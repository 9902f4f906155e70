package com.torberio.activity.welcome.beans;

import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;

import java.io.Serializable;

public class ColumnClassifyResponse implements Serializable {
    public static class ColumnBean implements Serializable {
        public static class NowSvgInfoBean implements Serializable {
        }
    }
    public static class ColumnsBean implements Serializable {
        public static class NowSvgInfoBean implements Serializable {
        }
    }
}
