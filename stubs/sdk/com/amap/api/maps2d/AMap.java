// Stand-in for the AMap 2D map SDK's AMap: a map without tiles whose camera moves and reports the change.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class AMap {
	private OnCameraChangeListener listener;

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		this.listener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		if (listener != null) {
			listener.onCameraChange(update.position);
			listener.onCameraChangeFinish(update.position);
		}
	}
}
