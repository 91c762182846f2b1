/*
 * Lays its children out left to right in rows and wraps to a new row when a child would reach the
 * measured width; each child can also be toggled selected by a tap. onMeasure works out every
 * child's rectangle, stores it in childBounds keyed by the child, and makes this view the child's
 * click listener. onLayout only copies those stored rectangles, so it depends on a measure pass
 * having run first. Selection state lives in each child's tag as a string, and onClick,
 * unselectAll and the listener callbacks all read or write that tag.
 */
package com.talleno.propertycloud.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.propertycloud.R;

import java.util.Hashtable;
import java.util.Set;

public class CustomLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Rectangles from the latest measure pass, one fresh ChildBounds per child. Each pass
     * overwrites entries but never removes them here, and both onClick and unselectAll iterate
     * over every key.
     */
    Hashtable<View, ChildBounds> childBounds = new Hashtable<>();
    /**
     * Scratch edges of the child being placed during onMeasure, reset to zero at the start of each
     * pass; currentBottom ends as the last child's bottom.
     */
    int currentLeft;
    int currentRight;
    int currentTop;
    int currentBottom;

    private final int verticalSpacing = getResources()
            .getDimensionPixelOffset(R.dimen.space12);

    private final int horizontalSpacing = getResources()
            .getDimensionPixelOffset(R.dimen.space12);

    private boolean clickable = true;//默认可选择

    private OnItemSelectListener listener;

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemSelectListener {
        //选择事件
        void onItemSelected(View view);

        //取消选择事件
        void onItemDeselected(View view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int count = getChildCount();
        currentLeft = 0;
        currentRight = 0;
        currentTop = 0;
        currentBottom = 0;
        int firstIndex = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // A spec of 0 means UNSPECIFIED mode with size 0, so each child reports its natural
            // size however wide this layout is.
            child.measure(0, 0);

            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            //确定子View的位置，逻辑主要在这里。简单说就是先从左往右放，如果大于总宽度了那么就移到下一行从左开始放
            currentRight += childWidth;
            ChildBounds childBound = new ChildBounds();
            // i - firstIndex is the child's position within the current row, so its left edge is
            // the padding plus the widths and spacings of the earlier children in that row.
            currentLeft = computeChildLeft(i - firstIndex, i);
            currentRight = currentLeft + child.getMeasuredWidth();
            // Wrap case: with width 300, left 144 and child width 160, right is 304, so the child
            // moves to the left padding of a new row. Top grows by this child's height plus
            // verticalSpacing, and firstIndex gives the next child row position 1.
            if (currentRight >= width) {
                currentLeft = getPaddingLeft();
                currentRight = currentLeft + child.getMeasuredWidth();
                currentTop = currentTop + childHeight + verticalSpacing;
                firstIndex = i;
            }
            currentBottom = currentTop + child.getMeasuredHeight();
            childBound.left = currentLeft;
            childBound.top = currentTop;
            childBound.right = currentRight;
            childBound.bottom = currentBottom;

            childBounds.put(child, childBound);
            child.setOnClickListener(this);
        }

        //传入测量后的宽度和高度
        setMeasuredDimension(width, currentBottom + this.getPaddingBottom());
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without their own params get a 1x1 pixel size; onMeasure measures
        // children unspecified whatever their params say.
        return new LinearLayout.LayoutParams(1, 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            //对每个子View进行布局
            View childView = getChildAt(i);
            // Children that have no stored rectangle are not placed.
            ChildBounds childBound = childBounds.get(childView);
            if (childBound != null) {
                childView.layout(childBound.left, childBound.top, childBound.right, childBound.bottom);
            }
        }
    }

    /**
     * 递归计算子ChildView在父Layout中的位置x
     **/
    public int computeChildLeft(int index, int childViewIndex) {
        //递归出口，index <= 0
        if (index > 0) {
            // Recursion depth equals the row position. With left padding 10, spacing 12 and
            // earlier row widths 50 and 60, position 2 gives 12 + (12 + 10 + 50) + 60 = 144.
            return horizontalSpacing + computeChildLeft(index - 1, childViewIndex - 1)
                    + getChildAt(childViewIndex - 1).getMeasuredWidth();
        } else {
            //移动到最左边
            return this.getPaddingLeft();
        }
    }


    @Override
    public void onClick(View v) { //0为未选中，1为已选中，2为某个特殊按钮不能点击
        // The tag is read before the clickable check. A null tag is neither "1" nor "2", so the
        // first tap on an untagged child selects it.
        String isSelected = (String) v.getTag();
        if (!clickable) {
            return;
        }

        if (!"2".equals(isSelected)) {//排除特殊按钮
            ChildBounds vBound = childBounds.get(v);
            Set<View> set = childBounds.keySet();
            for (View c : set) {
                // Comparison is by identity, and each measure pass stores a fresh ChildBounds per
                // child, so only the tapped view matches. The listener receives the tapped view in
                // both branches.
                if (vBound == childBounds.get(c)) {//找到和点击的按钮对应同一个框的item
                    if ("1".equals(isSelected)) {//已处于选中状态，则反选
                        setViewUnselected(c);
                        if (null != listener) {//取消选择回调
                            listener.onItemDeselected(v);
                        }
                    } else {
                        setViewSelected(c);
                        if (null != listener) {
                            listener.onItemSelected(v);//未选中则将该标签标记为已选中并触发监听
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置item未选中
     */
    private void setViewUnselected(View v) {
        if (!"2".equals(v.getTag())) {
            // The class names must match exactly, so only a plain LinearLayout whose first child
            // is exactly an AppCompatTextView gets restyled; any other view only has its tag
            // changed.
            if (v.getClass().getName().equals("android.widget.LinearLayout")) {
                View view = ((LinearLayout) v).getChildAt(0);
                if (view.getClass().getName().equals("androidx.appcompat.widget.AppCompatTextView")) {
                    ((TextView) view).setTextColor(getContext().getResources().getColor(R.color.font_primary));
                    view.setBackgroundResource(R.drawable.shape_msg_channel);
                }
            }

            v.setTag("0");//设置tag为未选中状态
        }
    }

    /**
     * 设置item选中
     */
    private void setViewSelected(View v) {
        // Unlike setViewUnselected, this does not skip tag "2"; onClick filters those views out
        // before calling it.
        v.setTag("1");
        if (v.getClass().getName().equals("android.widget.LinearLayout")) {
            View view = ((LinearLayout) v).getChildAt(0);
            Log.e("GHG", view.getClass().getName() + "");
            if (view.getClass().getName().equals("androidx.appcompat.widget.AppCompatTextView")) {
                ((TextView) view).setTextColor(getContext().getResources().getColor(R.color.font_white));
                view.setBackgroundResource(R.drawable.shape_msg_channel_sel);
            }
        }

    }

    public void setOnItemClick(OnItemSelectListener l) {
        listener = l;
    }

    /**
     * Sets every view recorded in childBounds back to tag "0", leaving "2" views alone, and calls
     * no listener.
     */
    public void unselectAll() {
        Set<View> set = childBounds.keySet();
        for (View c : set) {
            setViewUnselected(c);
        }
    }

    //用以标识子View的范围
    private class ChildBounds {
        int left;
        int top;
        int right;
        int bottom;
    }
}
