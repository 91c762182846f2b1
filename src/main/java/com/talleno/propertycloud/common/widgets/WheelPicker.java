package com.talleno.propertycloud.common.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.talleno.lib.widget.wheelview.OnWheelClickedListener;
import com.talleno.lib.widget.wheelview.WheelView;
import com.talleno.lib.widget.wheelview.WheelViewAdapter;
import com.talleno.propertycloud.R;

/**
 * A dialog with one wheel to pick an item from; the listener hears the picked index on confirm.
 */
public class WheelPicker extends DialogFragment {

    /** Told the index of the item picked when the dialog is confirmed. */
    public interface OnWheelChangeListener {
        void OnWheelChange(int index);
    }

    /**
     * These fields are set in createDialog, not kept in the arguments Bundle. They are lost when
     * the system re-creates the fragment, which is why onCreate and onCreateDialog check mAdapter.
     */
    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private String mTitle;
    private int mVisibleItems;
    private OnWheelChangeListener mListener;

    /**
     * @param currentItem  the item shown first
     * @param title        the dialog title, none when empty
     * @param visibleItems how many rows of the wheel show at once
     */
    public static WheelPicker createDialog(WheelViewAdapter adapter, int currentItem, String title, int visibleItems) {
        // currentItem should be a valid index of the adapter. The listener is attached afterwards
        // through setOnWheelChangeListener.
        WheelPicker picker = new WheelPicker();
        picker.mAdapter = adapter;
        picker.mCurrentItem = currentItem;
        picker.mTitle = title;
        picker.mVisibleItems = visibleItems;
        return picker;
    }

    public WheelPicker setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mAdapter == null) {
            // Re-created by the system without its items and listener: nothing to pick from.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final WheelView wheel = new WheelView(getActivity());
        // The dialog can still be built after dismissal was asked for in onCreate. With no adapter
        // the wheel stays empty instead of failing.
        if (mAdapter != null) {
            wheel.setVisibleItems(mVisibleItems);
            wheel.setViewAdapter(mAdapter);
            // false places the starting item without an animation.
            wheel.setCurrentItem(mCurrentItem, false);
            wheel.addClickingListener(new OnWheelClickedListener() {
                @Override
                public void onItemClicked(WheelView w, int itemIndex) {
                    // A tap only scrolls the tapped row into place. Nothing is reported until the
                    // dialog is confirmed.
                    w.setCurrentItem(itemIndex, true);
                }
            });
        }
        // A null handler on cancel just closes the dialog and tells no one.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(wheel)
                .setNegativeButton(R.string.name_cancel, null)
                .setPositiveButton(R.string.name_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is reported when no listener is set, the adapter was lost, or
                        // the list is empty. In those cases there is no index to give.
                        if (mListener != null && mAdapter != null && mAdapter.getItemsCount() > 0) {
                            mListener.OnWheelChange(wheel.getCurrentItem());
                        }
                    }
                });
        // A null or empty title leaves the dialog without one.
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        return builder.create();
    }
}
