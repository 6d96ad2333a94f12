/*
 * Maps an `SsoType` to its concrete agent, supplying the app id and scope each provider needs. The
 * activity overload builds Weixin, Sina and Suning agents explicitly and falls back to the QQ
 * agent for every other type. The fragment overload differs only for Suning; every other type is
 * delegated to the activity overload with `fragment.getActivity()`.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class SsoAgentFactory {

    public static SsoAgent create(Activity activity, SsoAgent.SsoType type) {
        SsoAgent agent;
        switch (type) {
            case WEIXIN:
                agent = new WeixinSsoAgent(activity, "YOUR_WEIXIN_APP_ID", "snsapi_userinfo");
                break;
            case SINA:
                agent = new SinaSsoAgent(activity, "YOUR_SINA_APP_KEY", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                break;
            case SUNING:
                agent = new SuningSsoAgent(activity, "YOUR_SINA_APP_KEY", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                break;
            // Every type without its own case gets a QQ agent, including `QQ`, `RENREN`, `QQTW`
            // and `ALIPAY`.
            default:
                agent = new QqSsoAgent(activity, "YOUR_QQ_APP_ID", "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo");
                break;
        }
        return agent;
    }

    public static SsoAgent create(Fragment fragment, SsoAgent.SsoType type) {
        SsoAgent agent;
        switch (type) {
            case WEIXIN:
                // `getActivity()` returns `null` for a fragment that is not attached, and that
                // `null` then becomes the agent's weakly held activity.
                agent = create(fragment.getActivity(), type);
                break;
            case SINA:
                agent = create(fragment.getActivity(), type);
                break;
            case SUNING:
                // Only the Suning agent keeps the fragment, so its result is delivered to that
                // fragment instead of the activity.
                agent = new SuningSsoAgent(fragment, "YOUR_SINA_APP_KEY", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                break;
            default:
                agent = create(fragment.getActivity(), type);
                break;
        }
        return agent;
    }
}
