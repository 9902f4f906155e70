package com.torberio.activity.wxapi;

public class AccountManager {
}
