// Stand-in for ShareSDK's Wechat platform: only its NAME, which util.ShareUtil maps to an intent.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
