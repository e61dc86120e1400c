/*
 * checkUpdate shows a prompt when needUpdatePackage is set, and confirming it calls download.
 * download fetches upadteAPKUrl on a background thread into update.apk, reports whole-percent
 * progress through the UI thread, and then opens the system installer. A failed download re-shows
 * the prompt, and under force_update a successful one does too. The four static fields are shared
 * state and must be set before checkUpdate runs.
 */
package com.ellaria.teahouse.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.R;

/**
 * The update prompt. MainActivity fills the fields from the version check; with force_update
 * there is no way past the prompt but installing.
 */
public class PackageHelper {

	public static boolean needUpdatePackage, force_update;
	public static String updateInfo, upadteAPKUrl;

	public static void checkUpdate(final Activity activity) {
		// Does nothing unless an update has been flagged.
		if (!needUpdatePackage) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(R.string.update_title)
				.setMessage(TextUtils.isEmpty(updateInfo) ? activity
						.getString(R.string.update_message) : updateInfo)
				.setCancelable(!force_update)
				.setPositiveButton(R.string.buttonConfirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								download(activity);
							}
						});
		if (!force_update) {
			// Only the optional prompt gets a cancel button.
			builder.setNegativeButton(R.string.buttonCancel, null);
		}
		builder.show();
	}

	private static void download(final Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.package_update_dialog, null);
		final ProgressBar pb = (ProgressBar) view.findViewById(R.id.package_update_dialog_pb);
		final TextView tv = (TextView) view.findViewById(R.id.package_update_dialog_tv_msg);
		final String msg = activity.getString(R.string.app_downloading);
		tv.setText(msg);
		// The dialog is not cancelable, so the user waits until the download finishes or fails.
		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view)
				.setCancelable(false).show();
		// Network I/O runs on its own thread, because Android rejects it on the UI thread.
		new Thread() {
			@Override
			public void run() {
				File file = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(upadteAPKUrl).openConnection();
					// This is -1 when the server sends no length, and progress then stays at 0%.
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					File dir = activity.getExternalFilesDir(null);
					// Falls back to the cache dir when external storage is unavailable; the fixed
					// name overwrites any earlier download.
					file = new File(dir != null ? dir : activity.getCacheDir(), "update.apk");
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long done = 0;
					int n, shown = -1;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						done += n;
						// done is a long so done * 100 cannot overflow; e.g. 8192 of 2,000,000
						// bytes gives 819200 / 2000000 = 0%.
						final int percent = length > 0 ? (int) (done * 100 / length) : 0;
						// Posts to the UI thread only when the whole percent changes, so there is
						// one post per percent step at most.
						if (percent != shown) {
							shown = percent;
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									pb.setProgress(percent);
									tv.setText(msg + percent + "%");
								}
							});
						}
					}
					out.close();
					in.close();
				} catch (IOException e) {
					// Any I/O failure counts as a failed download; a partly written file is left
					// on disk but not used.
					file = null;
				}
				// A final copy so that the Runnable can capture it.
				final File apk = file;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The progress dialog closes in both outcomes, on the UI thread.
						dialog.dismiss();
						if (apk == null) {
							Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
							// A failure re-shows the update prompt so the user can try again.
							checkUpdate(activity);
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// ACTION_VIEW with the package-archive MIME type hands the file to the
						// system installer.
						intent.setDataAndType(Uri.fromFile(apk),
								"application/vnd.android.package-archive");
						activity.startActivity(intent);
						if (force_update) {
							// 未安装返回时仍须更新
							checkUpdate(activity);
						}
					}
				});
			}
		}.start();
	}
}
