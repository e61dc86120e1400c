// Stand-in for the AMap search SDK's Inputtips: with no map service here, the tips for a keyword are the
// keyword itself and places named after it, answered with rCode 0 later on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	private final InputtipsListener listener;

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		if (keyword == null) {
			throw new AMapException("无效的参数");
		}
		final List<Tip> tips = new ArrayList<Tip>();
		if (keyword.trim().length() > 0) {
			tips.add(new Tip(keyword));
			tips.add(new Tip(keyword + "东路"));
			tips.add(new Tip(keyword + "广场"));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onGetInputtips(tips, 0);
			}
		});
	}
}
