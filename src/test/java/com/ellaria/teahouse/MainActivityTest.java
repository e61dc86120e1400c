/*
 * Drives MainActivity under Robolectric and checks that it opens on the XueBaoFrag tab, then that
 * each tab bar tap shows its fragment and selects its tab while deselecting the tab tapped just
 * before; shown finds the fragment currently on screen.
 */
package com.ellaria.teahouse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.ellaria.teahouse.fragment.MineFrag;
import com.ellaria.teahouse.fragment.ShopCarFrag;
import com.ellaria.teahouse.fragment.TeaHouseFrag;
import com.ellaria.teahouse.fragment.XueBaoFrag;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppHarness {

	/**
	 * Returns the first non-null visible fragment, or null when none is visible, which makes the
	 * instanceof and isInstance checks fail.
	 */
	private static Fragment shown(MainActivity act) {
		for (Fragment f : act.getSupportFragmentManager().getFragments())
			if (f != null && f.isVisible())
				return f;
		return null;
	}

	@Test
	public void startsOnHomeTabAndTabBarSwitches() {
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		assertTrue(shown(act) instanceof XueBaoFrag);
		assertTrue(act.findViewById(R.id.rl_xuebao).isSelected());

		int[] tabs = { R.id.rl_store, R.id.rl_shopcar, R.id.rl_person, R.id.rl_xuebao };
		Class<?>[] frags = { TeaHouseFrag.class, ShopCarFrag.class, MineFrag.class, XueBaoFrag.class };
		for (int i = 0; i < tabs.length; i++) {
			act.findViewById(tabs[i]).performClick();
			waitFor("tab " + i, () -> true);
			assertTrue(frags[i].isInstance(shown(act)));
			assertTrue(act.findViewById(tabs[i]).isSelected());
			// (i + 3) % 4 is the previously tapped tab: for i = 0 it is index 3, rl_xuebao, which
			// was selected at start.
			assertFalse(act.findViewById(tabs[(i + 3) % 4]).isSelected());
		}
	}
}
