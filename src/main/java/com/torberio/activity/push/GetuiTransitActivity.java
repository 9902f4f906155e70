/*
 * Short-lived screen opened from a push that forwards the user and then finishes. parseExtras
 * keeps the incoming Bundle, and initViews relies on it having been stored. initViews either
 * restarts the app through SplashActivity or converts the JSON under stringType into Bundle extras
 * and asks getActivityFromLinkType for the target screen. finish() is called on every path, so
 * this screen does not remain open.
 */
package com.torberio.activity.push;

import android.content.Intent;
import android.os.Bundle;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.welcome.ui.SplashActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiTransitActivity extends BaseActivity
{
    private Bundle pushBundle;

    private void openSplashActivity(Bundle pushBundle)
    {
        Intent intent = new Intent();
        // A null Bundle still reaches the splash screen, with getuiData set to null.
        String stringType = (pushBundle != null) ? pushBundle.getString("stringType") : null;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromManyGeTui", true);
        bundle.putString("getuiData", stringType);
        intent.setClass(this, SplashActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void parseExtras(Bundle savedInstanceState)
    {
        try
        {
            this.pushBundle = savedInstanceState;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews()
    {
        try
        {
            // Without a Bundle, or when readApp.isExistsHome is false, the splash path is taken
            // with the raw JSON; otherwise the target is derived from the payload.
            if ((this.pushBundle == null) || (!readApp.isExistsHome))
                openSplashActivity(pushBundle);
            else
            {
                Intent returnIntent = getActivityFromType(this.pushBundle);
                // A null target starts nothing, and the activity still finishes below.
                if (returnIntent != null)
                    startActivity(returnIntent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs after the catch as well, so an exception still closes this screen.
        finish();
    }

    @Override
    protected void initData()
    {
    }

    public Intent getActivityFromType(Bundle pushBundle)
    {
        String sbFrom = pushBundle.getString("stringType");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromGeTui", true);
        try
        {
            JSONObject object = new JSONObject(sbFrom);
            // Only Integer and String values are copied; booleans, doubles, nested objects and
            // other types are skipped. Example: {"id":12,"ti":"a","top":true} gives int id 12 and
            // string ti "a", and top is left out.
            for (Iterator keys = object.keys(); keys.hasNext(); )
            {
                Object key = keys.next();
                Object value = object.opt(key.toString());
                if ((value instanceof Integer))
                    bundle.putInt(key.toString(), object.optInt(key.toString(), 0));
                else if ((value instanceof String))
                    bundle.putString(key.toString(), object.optString(key.toString(), ""));
            }
            return getActivityFromLinkType(bundle);
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        // Malformed JSON falls back to an intent for SplashActivity.
        return new Intent(this, SplashActivity.class);
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_push_transit;
    }

    @Override
    protected int getLegacyLayoutId()
    {
        return 0;
    }

    @Override
    protected int getDarkThemeRes()
    {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightThemeRes()
    {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean isExitAnimationEnabled()
    {
        return false;
    }

    @Override
    protected boolean isEnterAnimationEnabled()
    {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return false;
    }

    @Override
    protected String getTitleText()
    {
        return null;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType)
    {

    }

    @Override
    public void onNetDisConnect()
    {

    }
}
