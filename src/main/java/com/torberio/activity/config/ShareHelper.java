package com.torberio.activity.config;

public class ShareHelper {
}
