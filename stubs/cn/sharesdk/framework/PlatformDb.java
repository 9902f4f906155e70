// Stand-in for the refused ShareSDK (cn.sharesdk): what a platform knows of its signed-in user (here
// never anyone: nothing signs in).
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    void removeAccount() {
        values.clear();
    }
}
