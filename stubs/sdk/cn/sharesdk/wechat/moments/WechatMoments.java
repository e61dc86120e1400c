// Stand-in for ShareSDK's WechatMoments platform: only its NAME, which util.ShareUtil maps to an intent.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
