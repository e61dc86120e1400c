// Stand-in for the AMap location SDK's AMapLocationClient: no positioning device here, so each
// startLocation reports one fixed stand-in fix, later on the main thread, unless stopLocation comes first.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			listener.onLocationChanged(new AMapLocation(39.908692, 116.397477, "北京市"));
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		handler.post(report);
	}

	public void stopLocation() {
		handler.removeCallbacks(report);
	}
}
