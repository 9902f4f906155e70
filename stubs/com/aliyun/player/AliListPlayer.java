// Stand-in for the refused Aliyun player SDK (com.aliyun.player): a player over a list of URLs, each known by a uid.
package com.aliyun.player;

import android.content.Context;

import com.aliyun.player.source.UrlSource;

import java.util.LinkedHashMap;
import java.util.Map;

public class AliListPlayer extends AliPlayer {

    private final Map<String, String> urls = new LinkedHashMap<>();
    private int preloadCount;

    AliListPlayer(Context context) {
        super(context);
    }

    public void addUrl(String url, String uid) {
        urls.put(uid, url);
    }

    public void removeSource(String uid) {
        urls.remove(uid);
    }

    public void setPreloadCount(int count) {
        preloadCount = count;
    }

    /** 切到 uid 对应的地址（或直接给出的地址）并准备播放 */
    public boolean moveTo(String uid) {
        String url = urls.get(uid);
        if (url == null && uid != null && uid.contains("://")) url = uid;
        if (url == null) return false;
        UrlSource source = new UrlSource();
        source.setUri(url);
        setDataSource(source);
        prepare();
        return true;
    }
}
