// Stand-in for ShareSDK's OnekeyShare: no platform can be reached here, so show() records what
// was to be shared in lastShare and reports success.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class OnekeyShare {
    /** The last share shown, keyed title, titleUrl, text, url, imageUrl, comment, site, siteUrl. */
    public static Map<String, String> lastShare;
    private final Map<String, String> mParams = new HashMap<>();

    /** There is no platform client to authorise through. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setComment(String comment) {
        mParams.put("comment", comment);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void show(Context context) {
        lastShare = new HashMap<>(mParams);
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
