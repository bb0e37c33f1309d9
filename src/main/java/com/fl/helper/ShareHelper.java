/*
 * Opens the ShareSDK one-key share panel for a ShareEntity, filling an empty title, content or
 * link with a default before configuring OnekeyShare.
 */
package com.fl.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fl.R;
import com.fl.entity.ShareEntity;

public class ShareHelper {

    public static void showShare(@NonNull Context context, @NonNull ShareEntity shareEntity) {
        String title = shareEntity.getTitle();
        String content = shareEntity.getContent();
        String url = shareEntity.getUrl();
        String coverUrl = shareEntity.getCover();

        // Each empty field falls back on its own: the title to the app name, the content to a
        // fixed slogan, the link to a fixed default.
        if (TextUtils.isEmpty(title)) title = context.getString(R.string.app_name); //标题
        if (TextUtils.isEmpty(content)) content = "精彩内容就在福利姬"; //内容
        if (TextUtils.isEmpty(url)) url = "http://www.baidu.coom"; // 路径

        ShareSDK.initSDK(context);

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // The one url feeds the title link, the shared link and the site link, and the content
        // also becomes the comment.
        oks.setTitle(title);
        oks.setTitleUrl(url); // 标题的超链接
        oks.setText(content);
        // The image is set only when a cover exists, so a share without one carries no picture.
        if (!TextUtils.isEmpty(coverUrl)) oks.setImageUrl(coverUrl); //图片

        oks.setUrl(url);   //网友点进链接后，可以看到分享的详情
        //备注
        oks.setComment(content);
        oks.setSite(context.getString(R.string.app_name));  //应用的名字
        oks.setSiteUrl(url);   //应用的点击url
        //启动分享
        oks.show(context);
    }

}
