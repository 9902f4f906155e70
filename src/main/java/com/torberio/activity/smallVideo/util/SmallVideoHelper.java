package com.torberio.activity.smallVideo.util;

/**
 * 小视频播放页的辅助对象；播放页只声明了这个字段，没有用到任何成员。
 */
public class SmallVideoHelper {
}
