// Stand-in for ShareSDK's ShortMessage platform: only its NAME, which util.ShareUtil maps to an intent.
package cn.sharesdk.system.text;

public class ShortMessage {
	public static final String NAME = "ShortMessage";
}
