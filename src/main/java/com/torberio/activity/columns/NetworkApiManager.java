package com.torberio.activity.columns;

public class NetworkApiManager {
}
