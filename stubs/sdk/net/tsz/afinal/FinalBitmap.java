// Stand-in for the afinal library's FinalBitmap: loads a URL's image off the main thread and sets it on the
// ImageView on the main thread; null or empty URLs and failures leave the view as it is.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The last URL asked for each view, so a reused list row shows its latest image only. */
	private final Map<ImageView, String> latest = new WeakHashMap<ImageView, String>();

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(final ImageView view, final String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		latest.put(view, url);
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
					if (bitmap != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (url.equals(latest.get(view))) {
									view.setImageBitmap(bitmap);
								}
							}
						});
					}
				} catch (Exception e) {
					// 加载失败时保留原图
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
