package com.torberio.activity.memberCenter.beans;

import android.app.Activity;
import android.content.Context;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.Md5Util;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class Account implements Serializable {
}
