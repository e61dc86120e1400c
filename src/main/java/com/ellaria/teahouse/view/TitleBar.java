/*
 * Wraps a title bar layout, either found in the activity by id or passed in, and lets callers fill
 * its left, center and right areas with views keyed by integer tags. Every added view gets its tag
 * and this object as click listener, and is recorded in a SparseArray so it can later be hidden,
 * shown, enabled or disabled by tag. Clicks, and a long press on the title text reported with
 * TAG_TITLE_TXT, go to the single OnTitleClickListner given at construction. init must run from a
 * constructor before any other method, since the containers, the texts and the button map are set
 * there.
 */
package com.ellaria.teahouse.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaria.teahouse.CmApplication;
import com.ellaria.teahouse.OnTitleClickListner;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.util.DensityUtil;
import com.ellaria.teahouse.util.L;

public class TitleBar implements View.OnClickListener {

    private static final String defaultMLogTag = "custom_title";
	protected final Activity activity;
	
    /**
     * May be null; every dispatch checks it first, so clicks and long presses are then ignored.
     */
    protected OnTitleClickListner titleListener;

	/**
	 * Maps each tag to the most recently added view with it; reusing a tag replaces the entry
	 * while the older view stays in its container, no longer reachable by tag.
	 */
	private SparseArray<View> buttons;

    /**
     * Tag passed to the listener for a long press on the title text; it is never stored in
     * buttons.
     */
    public static final int TAG_TITLE_TXT = -9;

    protected LinearLayout leftContainer ;
    protected LinearLayout rightContainer ;
    protected LinearLayout centerContainer ;
    protected TextView titleText;
    protected String curTitle;

    protected View titleLayout;

    protected TextView rightText;


    private static final String TAG = "TitleBar";
    private static final int MARGIN_DEFAULT = DensityUtil.dip2px(0);

    /**
     * 应用给标题栏布局
     *
     * @param activity
     */
    public TitleBar(Activity activity, OnTitleClickListner titleListener) {
        this.activity = activity;
        this.titleListener = titleListener;
        // Found by id, so the activity's content view must already be set and contain this layout,
        // or the lookups in init run on a null titleLayout and fail.
        this.titleLayout = this.activity.findViewById(R.id.custom_titile);
        init();
    }

    /**
     * 使用传入的标题栏布局
     *
     * @param activity
     */
    public TitleBar(Activity activity, View titleLayout, OnTitleClickListner titleListener) {
        this.activity = activity;
        this.titleListener = titleListener;
        this.titleLayout = titleLayout;
        init();
    }

    /**
     * 创建标题栏
     */
    private void init() {

        titleText = (TextView) titleLayout.findViewById(R.id.title_text);
        rightContainer = (LinearLayout) titleLayout.findViewById(R.id.titlebar_image_right_layout);
        leftContainer = (LinearLayout) titleLayout.findViewById(R.id.titlebar_image_left_layout);
        centerContainer = (LinearLayout) titleLayout.findViewById(R.id.titlebar_center_layout);
        rightText = (TextView) titleLayout.findViewById(R.id.tv_right_title) ;

        // The title text may be absent from the layout; the title methods check it before use.
        if (titleText != null) {
            titleText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (titleListener != null) {
                        titleListener.onTitleClicked(v, TAG_TITLE_TXT);
                    }
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }
            });
        }
        buttons = new SparseArray<View>();
    }

    @SuppressLint("NewApi")
	public void addRightTitleText(String text, int tag){
    	// An empty string hides the right text instead of registering it, and a null text throws
    	// here; after hiding this way any earlier entry for the same tag remains in buttons.
    	if (text.isEmpty()) {
    		rightText.setVisibility(View.GONE) ;
		}else{
	    	rightText.setVisibility(View.VISIBLE) ;
	    	rightText.setText(text);
	        rightText.setTag(tag);
	        rightText.setOnClickListener(this);
	        buttons.put(tag, rightText);
		}
    }
    
    public void setRightTitleTextColor(int color){
    	rightText.setTextColor(color) ;
    }

    /**
     * Any exception or error, such as an unknown drawable id, is caught and discarded, so the
     * caller gets no signal and the icon may be missing or only partly set up.
     */
    public void addRightTitleButton(int drawable, int tag) {
        try {
            ImageView icon = getSimpleImageView(activity);
            icon.setTag(tag);
            // The drawable comes from the application context's resources rather than the
            // activity's.
            icon.setImageDrawable(CmApplication.context.getResources().getDrawable(drawable));
            icon.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, MARGIN_DEFAULT, 0);
            icon.setLayoutParams(params);

            rightContainer.addView(icon);

            buttons.put(tag, icon);
            layoutChanged();
        } catch (Exception e) {
        } catch (Throwable ignored) {
        }
    }

    public void addRightTitleButton(View view, int tag) {
        if (view != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            Log.e("qjq", "rightMARGIN_DEFAULT==" +MARGIN_DEFAULT);
            // Uses a fixed 25 px right margin; MARGIN_DEFAULT is only written to the log.
            params.setMargins(0, 0, 25, 0);
            addRightTitleButton(view, tag, params);
        }
    }

    /**
     * Caller-supplied params replace any the view already had; the view must not already have a
     * parent, since addView would then throw and that exception is swallowed.
     */
    public void addRightTitleButton(View view, int tag, LinearLayout.LayoutParams params) {
        if (view != null) {
            try {
                view.setTag(tag);
                view.setOnClickListener(this);
                view.setLayoutParams(params);
                rightContainer.addView(view);

                buttons.put(tag, view);
                layoutChanged();
            } catch (Exception e) {
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns a bare ImageView with wrap-content params; each caller replaces these params with
     * its own margins.
     */
    static ImageView getSimpleImageView(Context context) {
        ImageView iv = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(params);
        return iv;
    }

    /**
     * Works like the right-side drawable variant but with a 30 px left margin and without calling
     * layoutChanged.
     */
    public void addLeftTitleButton(int drawable, int tag) {
        try {
            ImageView icon = getSimpleImageView(activity);
            icon.setTag(tag);
            icon.setImageDrawable(CmApplication.context.getResources().getDrawable(drawable));
            icon.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(30, 0, 0, 0);
            icon.setLayoutParams(params);

            leftContainer.addView(icon);

            buttons.put(tag, icon);
        } catch (Exception e) {
        } catch (Throwable ignored) {
        }
    }

    public void addLeftTitleButton(View view, int tag) {
        if (view != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            L.d("leftMARGIN_DEFAULT==" +MARGIN_DEFAULT);
            // Vertically centred with a fixed 25 px left margin.
            params.setMargins(25, 0, 0, 0);
            params.gravity= Gravity.CENTER_VERTICAL ;
            addLeftTitleButton(view, tag, params);
        }
    }

    public void addLeftTitleButton(View view, int tag, LinearLayout.LayoutParams params) {
        if (view != null) {
            try {
                view.setTag(tag);
                view.setOnClickListener(this);
                view.setLayoutParams(params);
                leftContainer.addView(view);

                buttons.put(tag, view);
            } catch (Exception e) {
            } catch (Throwable ignored) {
            }
        }
    }

    public void addCenterTitleButton(View view, int tag) {
        if (view != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(MARGIN_DEFAULT, 0, 0, 0);
            addCenterTitleButton(view, tag, params);
        }
    }

    public void addCenterTitleButton(View view, int tag, LinearLayout.LayoutParams params) {
        if (view != null) {
            try {
                view.setTag(tag);
                view.setOnClickListener(this);
                view.setLayoutParams(params);
                centerContainer.addView(view);

                buttons.put(tag, view);
                layoutChanged();
            } catch (Exception e) {
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Hides every registered view, including the right text once it has been added, but leaves the
     * containers and the title text visible.
     */
    public void hideAllButtons() {
        int size = buttons.size();
        for (int i = 0; i < size; i++) {
            int key = buttons.keyAt(i);
            View view = buttons.get(key);
            view.setVisibility(View.GONE);
        }
        layoutChanged();
    }

    /**
     * Unknown tags are ignored; layoutChanged runs either way.
     */
    public void hideTitleButton(int tag) {
        View view = buttons.get(tag);
        if (view != null)
            view.setVisibility(View.GONE);
        layoutChanged();
        return;
    }

    /**
     * The view stays visible, but a disabled view no longer delivers clicks to onClick.
     */
    public void disableTitleButton(int tag) {
        View view = buttons.get(tag);
        if (view != null)
            view.setEnabled(false);
        return;

    }

    public void enableTitleButton(int tag) {
        View view = buttons.get(tag);
        if (view != null)
            view.setEnabled(true);
        return;
    }

    public void showTitleButton(int tag) {
        View view = buttons.get(tag);
        if (view != null)
            view.setVisibility(View.VISIBLE);
        layoutChanged();
        return;
    }
    protected void layoutChanged() {
        if (titleText != null) {
            int maxTxtLength = 0;
            for (int i = 0; i < buttons.size(); i++) {
                int key = buttons.keyAt(i);
                View view = buttons.get(key);

                if (view instanceof TextView) {
                    int txtLength = ((TextView) view).getText().length();
                    if (maxTxtLength <= txtLength) {
                        maxTxtLength = txtLength;
                    }
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (titleListener != null) {
            try {
                // Tags set by this class are autoboxed ints; a non-Integer tag throws
                // ClassCastException and a null tag throws on unboxing, both caught and logged so
                // the click is dropped.
                int tagId = (Integer) v.getTag();
                titleListener.onTitleClicked(v, tagId);
            } catch (Throwable t) {
                Log.e(defaultMLogTag, "exception happened", t);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title, int color) {
        try {
            // The colour is a packed ARGB int; when the title text is absent neither the colour
            // nor curTitle changes.
            if (titleText != null) {

                titleText.setTextColor(color);
                curTitle = title;

                titleText.setText(title);
                layoutChanged();
            }
        } catch (Throwable t) {
            Log.e(TAG, "exception happened", t);
        }
    }



    public void setTitle(String title) {
        if (titleText != null) {

            // curTitle holds the last text set through either setTitle overload.
            curTitle = title;
            titleText.setText(title);
            layoutChanged();
        }
    }

	public void showTitleBar() {
		titleLayout.setVisibility(View.VISIBLE);

	}


	public void hideTitleBar() {
		titleLayout.setVisibility(View.GONE);

	}

    public void setTitleBarBackgroundColor(String color){
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else, which is not caught here.
        titleLayout.setBackgroundColor(Color.parseColor(color));
    }
}
