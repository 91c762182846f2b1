/*
 * Draws the letters A to Z in equal cells down the view's padded height. While a finger is down or
 * moving, it maps the touch height to a letter and moves the attached list to that section. The
 * list's adapter must implement Indexer to give each section's first position, and it is unwrapped
 * from a HeaderViewListAdapter first.
 */
package com.talleno.lib.widget.sectionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

/**
 * The A-Z bar beside a list: touching a letter moves the list to the first row of that section,
 * as the list's adapter (an {@link Indexer}) tells.
 */
public class SectionBar extends View {

    private static final String[] SECTIONS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView mListView;
    /**
     * Holds the index of the letter last jumped to, or -1 once the touch ends. This way a move
     * within one cell does not repeat the jump, while a new touch on the same letter jumps again.
     */
    private int mTouched = -1;

    public SectionBar(Context context) {
        this(context, null);
    }

    public SectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = sectionAt(event.getY());
                if (index != mTouched) {
                    mTouched = index;
                    jumpTo(SECTIONS[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouched = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Splits the inner height into 26 equal cells. With a 260 px inner height and no top padding,
     * y = 35 gives 35 * 26 / 260 = 3, which is "D". Touches above or below the bar clamp to 0..25,
     * and an unmeasured view gives 0.
     */
    private int sectionAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return 0;
        }
        int index = (int) ((y - getPaddingTop()) * SECTIONS.length / height);
        return Math.max(0, Math.min(SECTIONS.length - 1, index));
    }

    /** Moves the list to the section's first row; a section with no rows leaves it where it is. */
    void jumpTo(String section) {
        if (mListView == null) {
            return;
        }
        Adapter adapter = mListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof Indexer)) {
            return;
        }
        int position = ((Indexer) adapter).getStartPositionOfSection(section);
        if (position >= 0) {
            // The Indexer's positions exclude header rows, while the ListView counts them, so the
            // header count is added before selecting.
            mListView.setSelection(position + mListView.getHeaderViewsCount());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = height / (float) SECTIONS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Subtracting half of ascent plus descent (ascent is negative) puts the glyphs' vertical
        // center on the middle of each cell.
        float baseline = cell / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < SECTIONS.length; i++) {
            canvas.drawText(SECTIONS[i], x, getPaddingTop() + i * cell + baseline, mPaint);
        }
    }
}
