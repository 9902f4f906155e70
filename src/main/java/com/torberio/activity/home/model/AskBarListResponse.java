package com.torberio.activity.home.model;

import java.io.Serializable;

public class AskBarListResponse implements Serializable {
    public static class ListEntity implements Serializable {
    }
}
