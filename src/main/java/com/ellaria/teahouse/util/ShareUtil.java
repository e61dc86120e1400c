package com.ellaria.teahouse.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.system.text.ShortMessage;

/**
 * Shares through the system: SMS goes to the messaging app with the text as its body, the other
 * platforms through a send chooser with the title as subject and the link after the text.
 */
public class ShareUtil {

	public static void show(Context context, String platformName, String title,
			String text, String url) {
		Intent intent;
		if (ShortMessage.NAME.equals(platformName)) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", text);
		} else {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, title);
			send.putExtra(Intent.EXTRA_TEXT, text + " " + url);
			intent = Intent.createChooser(send, platformName);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
