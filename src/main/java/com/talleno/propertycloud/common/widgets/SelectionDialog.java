/*
 * Shows a bottom-aligned list of strings and reports taps to an OnItemSelectListener with the
 * caller's flag, the position and the text. createDialog is the only way to build one; it stores
 * the selections and flag that onCreate later gives to SelectionAdapter. The adapter builds
 * padded, centered TextViews and reuses them. Picking an item does not close the dialog.
 */
package com.talleno.propertycloud.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talleno.propertycloud.R;

public class SelectionDialog extends Dialog {

    private ListView mLvSelections;
    private int mLvHeight = 0;
    public String[] mSelection;
    private OnItemSelectListener mListener;
    public int mFlag;

    private SelectionDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The DefaultDialog theme is fixed here. The selections array is stored as given, and flag is
     * passed back unchanged with each selection.
     */
    public static SelectionDialog createDialog(Context context, int flag, String[] selections) {
        SelectionDialog selectionDialog = new SelectionDialog(context, R.style.DefaultDialog);
        selectionDialog.mSelection = selections;
        selectionDialog.mFlag = flag;
        return selectionDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selections);
        mLvSelections = (ListView) findViewById(R.id.lvSelections);
        Display defaultDisplay = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int screenWidth = defaultDisplay.getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(screenWidth, mLvHeight);
        // A height of 0 gives a list that wraps its content; any other value would be a fixed
        // pixel height. Either way the list is as wide as the screen.
        if (mLvHeight == 0) {
            mLvSelections.setLayoutParams(params);
        } else {
            mLvSelections.setLayoutParams(params2);
        }
        SelectionAdapter adapter = new SelectionAdapter(getContext(), mSelection);
        mLvSelections.setAdapter(adapter);
        mLvSelections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mListener != null) {
                    // The flag lets one listener serve several dialogs. The text comes from
                    // mSelection, so changing that array after onCreate makes it differ from what
                    // the list shows.
                    mListener.OnItemSelected(mFlag, position, mSelection[position]);
                }
            }
        });
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void setListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    private class SelectionAdapter extends ArrayAdapter<String> {

        private SelectionAdapter(Context context, String[] selections) {
            super(context, 0, selections);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            TextView textView;
            // A new cell is a bare TextView styled once here. A recycled cell is cast back to
            // TextView, which holds because every cell this adapter makes is one.
            if (convertView == null) {
                textView = new TextView(getContext());
                view = textView;
                textView.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.space15), getContext().getResources().getDimensionPixelOffset(R.dimen.space15),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.space15), getContext().getResources().getDimensionPixelOffset(R.dimen.space15));
                // getDimensionPixelSize already returns pixels, so the PX unit keeps the size from
                // being scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getContext().getResources().getDimensionPixelSize(R.dimen.font16));
                textView.setTextColor(getContext().getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.selector_list_item_bg);
                textView.setGravity(Gravity.CENTER);
            } else {
                view = convertView;
                textView = (TextView) view;
            }

            String selection = getItem(position);
            textView.setText(selection);

            return view;
        }

    }

    /**
     * Called with the dialog's flag, the tapped position and the string at that position.
     */
    public interface OnItemSelectListener {
        void OnItemSelected(int flag, int position, String selection);
    }
}
