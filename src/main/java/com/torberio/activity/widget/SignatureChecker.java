package com.torberio.activity.widget;

public class SignatureChecker {
}
