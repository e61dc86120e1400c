// Stand-in for ShareSDK's QZone platform: only its NAME, which util.ShareUtil maps to an intent.
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
