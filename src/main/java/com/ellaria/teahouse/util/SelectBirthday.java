/*
 * Builds a popup of five number pickers preset to the current year, month, day, hour and minute.
 * Year and month changes resize the day range. The submit button formats all five values for the
 * callback before the popup closes. The constructor does all the wiring, so showAtLocation can be
 * called right after it.
 */
package com.ellaria.teahouse.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.ellaria.teahouse.InspectAppointAct;
import com.ellaria.teahouse.R;

/**
 * Bottom popup to pick a date and time; 确定 hands "yyyy-MM-dd HH:mm" to the callback. It holds
 * its PopupWindow rather than extending it: with the generic findViewById the caller's
 * showAtLocation(findViewById(..), ..) would be ambiguous against PopupWindow's IBinder overload.
 */
public class SelectBirthday implements View.OnClickListener,
		NumberPicker.OnValueChangeListener {

	private PopupWindow popup;
	private InspectAppointAct.onClickCallback callback;
	/**
	 * Only year and month get this object as their value-change listener, because the day range
	 * depends on them and nothing depends on the day, hour or minute.
	 */
	private NumberPicker year, month, day, hour, minute;

	public SelectBirthday(Activity activity, InspectAppointAct.onClickCallback callback) {
		this.callback = callback;
		View view = activity.getLayoutInflater().inflate(R.layout.birthday, null);
		Calendar now = Calendar.getInstance();
		int y = now.get(Calendar.YEAR);
		// Year offers only this year and the next, for example 2025 to 2026.
		year = picker((NumberPicker) view.findViewById(R.id.year), y, y + 1, y);
		month = picker((NumberPicker) view.findViewById(R.id.month), 1, 12, now.get(Calendar.MONTH) + 1);
		// The first day range is this month's length, so it already matches the preselected year
		// and month before any picker moves.
		day = picker((NumberPicker) view.findViewById(R.id.day), 1,
				now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
		// 时、分与年月日同一行
		ViewGroup row = (ViewGroup) day.getParent();
		hour = picker(new NumberPicker(activity), 0, 23, now.get(Calendar.HOUR_OF_DAY));
		minute = picker(new NumberPicker(activity), 0, 59, now.get(Calendar.MINUTE));
		row.addView(hour);
		row.addView(minute);
		year.setOnValueChangedListener(this);
		month.setOnValueChangedListener(this);
		view.findViewById(R.id.submit).setOnClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	private static NumberPicker picker(NumberPicker p, int min, int max, int value) {
		p.setMinValue(min);
		p.setMaxValue(max);
		p.setValue(value);
		return p;
	}

	/**
	 * Keeps the day within the chosen month.
	 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Calendar months are zero-based, hence the minus one. Choosing February 2024 builds
		// GregorianCalendar(2024, 1, 1), whose month has 29 days, so a day of 31 is lowered to 29
		// by NumberPicker.
		day.setMaxValue(new GregorianCalendar(year.getValue(), month.getValue() - 1, 1)
				.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			// Locale.US keeps the digits ASCII. The values 2025, 3, 7, 9 and 5 become "2025-03-07
			// 09:05".
			callback.OnComplete(String.format(Locale.US, "%d-%02d-%02d %02d:%02d",
					year.getValue(), month.getValue(), day.getValue(),
					hour.getValue(), minute.getValue()));
		}
		// Reached for both buttons, so cancel only closes the popup without calling back.
		popup.dismiss();
	}
}
