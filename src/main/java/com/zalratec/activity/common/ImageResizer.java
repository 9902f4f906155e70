/*
 * Singleton that builds resized image URLs for a fixed width of 740 pixels and maps layout type
 * codes to the width-to-height ratio used to derive the height.
 */
package com.zalratec.activity.common;

/**
 * 图片缩放管理器
 */
public class ImageResizer {
    private static volatile ImageResizer instance = null;

    private ImageResizer() {
    }

    public static ImageResizer getInstance() {
        if (instance == null) {
            synchronized (ImageResizer.class) {
                if (instance == null) {
                    instance = new ImageResizer();
                }
            }
        }
        return instance;
    }

    /**
     * 根据图片比例获取适合的分辨率
     */
    public String getResizedImageUrl(String url, float ratio) {
        //x
        int width = 740;
        //y
        int height = (int) (width / ratio);
        // Height is width divided by ratio, truncated: ratio 3 gives 740/3 = 246.67, so 246. A
        // ratio of 0 divides to Infinity, which the int cast turns into Integer.MAX_VALUE. url
        // must be non-null.
        StringBuilder imageUrlBuilder = new StringBuilder(url);
        // Only the exact suffixes .gif and .GIF skip the webp format step; a mixed-case ".Gif"
        // goes to the else branch.
        if (url.endsWith(".gif") || url.endsWith(".GIF")) {
            imageUrlBuilder.append("?x-oss-process=image/resize,m_fill,w_")
                    .append(width)
                    .append(",h_")
                    .append(height)
                    .append(",limit_0/auto-orient,1");
        } else {
            imageUrlBuilder.append("?x-oss-process=image/resize,m_fill,w_")
                    .append(width)
                    .append(",h_")
                    .append(height)
                    .append(",limit_0/auto-orient,1/format,webp");
        }
        return imageUrlBuilder.toString();
    }

    /**
     * 根据图片比例类型获取宽高比。
     * 0、3 为3:1，1 为4:3，2 为2:1，4 为4:1，5 为16:9，6 为1:1，7 为3:2，其他为4:3
     */
    public float getAspectRatio(int type) {
        float ratio;
        switch (type) {
            case 0:
                ratio = 3f;
                break;
            case 1:
                // 1.334 and 1.778 are rounded values of 4:3 and 16:9; with width 740 they give
                // heights of 554 and 416.
                ratio = 1.334f;
                break;
            case 2:
                ratio = 2f;
                break;
            case 3:
                ratio = 3f;
                break;
            case 4:
                ratio = 4f;
                break;
            case 5:
                ratio = 1.778f;
                break;
            case 6:
                ratio = 1f;
                break;
            case 7:
                ratio = 3f / 2f;
                break;
            default:
                ratio = 1.334f;
                break;
        }
        return ratio;
    }
}
