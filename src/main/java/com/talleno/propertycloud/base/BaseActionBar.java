/*
 * Custom RelativeLayout that, during construction, inflates view_actionbar_base into itself and
 * keeps handles on its left item container, right item container and divider line. Every
 * constructor ends in init, so those references exist before any other method runs. Callers either
 * add buttons through addLeftItem, which sets the padding and layout params, or take the raw
 * containers and add views themselves. All item spacing comes from one padding value computed from
 * 6dp.
 */
package com.talleno.propertycloud.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.R;

public class BaseActionBar extends RelativeLayout {
    /**
     * Kept from the constructor and used for the inflater, for resource lookups and for dp
     * conversion.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private PopupWindow mPopView = null;
    private LinearLayout mLlRight;
    private LinearLayout mLlLeft;

    /**
     * The divider under the bar; only its visibility is changed here.
     */
    private TextView mLineActionBar;
    /**
     * Stays 0 until init sets it. The right container uses it once on its right edge, while left
     * items get twice this value on each side.
     */
    private int mActionBarButtonPadding = 0;


    public BaseActionBar(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public BaseActionBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public BaseActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void init() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //默认的actionbar
        RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.view_actionbar_base, null);
        // The layout was inflated with a null parent, so attributes on its XML root are not
        // applied; addView without params gives it this RelativeLayout's default layout params.
        addView(layout);
        mLlRight = (LinearLayout) layout.findViewById(R.id.actionbar_ll_right);
        mLlLeft = (LinearLayout) layout.findViewById(R.id.actionbar_ll_left);
        mLineActionBar = (TextView) layout.findViewById(R.id.line_actionbar_base);
        // Pixel size that Utils.dp2Px returns for 6; this must be set before addLeftItem uses it.
        mActionBarButtonPadding = Utils.dp2Px(mContext,6);
        // Pads only the right edge of the right container, so its last item keeps a gap from the
        // bar's edge.
        mLlRight.setPadding(0, 0, mActionBarButtonPadding, 0);
    }

    /**
     * 设置分割线的可见性
     *
     * @param visibility
     */
    public void setLineVisible(int visibility) {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
        mLineActionBar.setVisibility(visibility);
    }

    /**
     * 设置左侧区域的可见性
     *
     * @param visibility
     */
    public void setLeftVisible(int visibility) {
        // Hiding the left area with GONE also hides the back button that addLeftItem put there.
        mLlLeft.setVisibility(visibility);
    }

    /**
     * Views added directly to this container get none of the padding or layout params that
     * addLeftItem applies.
     */
    public LinearLayout getRightLayout() {
        return mLlRight;
    }
    public LinearLayout getLeftLayout() {
        return mLlLeft;
    }

    /**
     * 添加左边Item功能按钮
     */
    public void addLeftItem(View view, int resId, OnClickListener onclick) {
        // The check compares exact class names, so a subclass of ImageView or TextView gets
        // neither the drawable nor the text, but it is still added and given the listener. resId
        // must be a drawable for an ImageView and a string for a TextView.
        if (view.getClass().getName().equals("android.widget.ImageView")) {
            ((ImageView) view).setImageDrawable(mContext.getResources().getDrawable(resId));
        } else if (view.getClass().getName().equals("android.widget.TextView")) {
            ((TextView) view).setText(mContext.getResources().getString(resId));
        }
        // Width wraps the content and height fills the left container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // With padding p this gives 2p on the left and right and none on top or bottom; for
        // example, p = 18 px gives 36 px on each side.
        view.setPadding(mActionBarButtonPadding * 2, 0, mActionBarButtonPadding * 2, 0);
        // Items are appended in call order, so each new one sits to the right of the earlier ones.
        mLlLeft.addView(view, layoutParams);
        view.setOnClickListener(onclick);
    }
}
