/*
 * Static display helpers that move the decimal point via BigDecimal scale, so no double rounding
 * occurs; list sizing is delegated to MyUtil.
 */
package com.ellaria.teahouse.common;

import java.math.BigDecimal;

import android.widget.ListView;

import com.ellaria.teahouse.util.MyUtil;

/**
 * Display helpers for money (fen) and weights (grams).
 */
public class CommonUtil {

	/** 12345 fen → "123.45" */
	public static String changeF2Y(long fen) {
		// Both places are always kept: 12300 gives "123.00", and 5 gives "0.05".
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}

	/** 2500 g → "2.5" */
	public static String changeG2KG(long g) {
		// After stripping, 1000000 g would print "1E+3" with toString; toPlainString gives "1000".
		return BigDecimal.valueOf(g, 3).stripTrailingZeros().toPlainString();
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		MyUtil.setListViewHeightBasedOnChildren(listView);
	}
}
