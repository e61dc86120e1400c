// Stand-in for the AMap search SDK's PoiSearch: with no map service here, a search finds one place named
// after its keyword at a stand-in point, answered with rCode 0 later on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
	private final Query query;
	private OnPoiSearchListener listener;

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		private final String query;
		private final String category;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String query, String category, String city) {
			this.query = query;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Query)) {
				return false;
			}
			Query q = (Query) o;
			return TextUtils.equals(query, q.query) && TextUtils.equals(category, q.category)
					&& TextUtils.equals(city, q.city) && pageSize == q.pageSize
					&& pageNum == q.pageNum;
		}

		@Override
		public int hashCode() {
			return (query + "|" + category + "|" + city).hashCode() * 31 + pageSize * 7 + pageNum;
		}
	}

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		// Category, city, page size and page number are ignored: the answer is always this one
		// item, while the real SDK searches by them and pages its results.
		pois.add(new PoiItem(new LatLonPoint(39.908692, 116.397477), query.query));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPoiSearched(new PoiResult(query, pois), 0);
			}
		});
	}
}
