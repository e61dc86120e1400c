package com.ellaria.teahouse;

import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start: runs MainActivity against the stand-in server and prints the texts its first screen shows. */
public class AppStart extends AppHarness {

	@Test
	public void start() {
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		ListView hot = act.findViewById(R.id.lv_hot_house);
		waitFor("the home page", () -> hot.getCount() > 0);
		System.out.println("== MainActivity");
		for (String text : texts(act.getWindow().getDecorView()))
			System.out.println(text);
		// ShadowDialog gives the last dialog created, so isShowing skips one that is already
		// dismissed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			for (String text : texts(dialog.getWindow().getDecorView()))
				System.out.println(text);
		}
	}
}
