// Stand-in for SlideDateTimePicker: a dialog in which the user picks a date and (with two tabs,
// the default) a time, between optional bounds; the listener gets the chosen Date, or a cancel.
// Built with SlideDateTimePicker.Builder and opened with show().
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {

    private static final String TAG = "SlideDateTimePicker";

    private final FragmentManager mFragmentManager;
    private final SlideDateTimeListener mListener;
    private final Date mInitialDate;
    private final Date mMinDate;
    private final Date mMaxDate;
    private final Boolean mIs24HourTime;
    private final String mTitle;
    private final int mTabCount;

    private SlideDateTimePicker(Builder builder) {
        mFragmentManager = builder.fragmentManager;
        mListener = builder.listener;
        mInitialDate = builder.initialDate;
        mMinDate = builder.minDate;
        mMaxDate = builder.maxDate;
        mIs24HourTime = builder.is24HourTime;
        mTitle = builder.title;
        mTabCount = builder.tabCount;
    }

    /** Opens the picker dialog. */
    public void show() {
        if (mListener == null) {
            throw new NullPointerException("SlideDateTimePicker needs a listener (setListener)");
        }
        Bundle args = new Bundle();
        Date initial = mInitialDate != null ? mInitialDate : new Date();
        args.putLong(PickerDialog.ARG_INITIAL, initial.getTime());
        if (mMinDate != null) {
            args.putLong(PickerDialog.ARG_MIN, mMinDate.getTime());
        }
        if (mMaxDate != null) {
            args.putLong(PickerDialog.ARG_MAX, mMaxDate.getTime());
        }
        if (mIs24HourTime != null) {
            args.putBoolean(PickerDialog.ARG_24_HOUR, mIs24HourTime);
        }
        args.putString(PickerDialog.ARG_TITLE, mTitle);
        args.putInt(PickerDialog.ARG_TAB_COUNT, mTabCount);

        PickerDialog dialog = new PickerDialog();
        dialog.setArguments(args);
        dialog.mListener = mListener;
        dialog.show(mFragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date minDate;
        private Date maxDate;
        private Boolean is24HourTime;
        private String title;
        private int tabCount = 2;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        /** The date and time shown when the picker opens; now if not set. */
        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        /** Whether the time is picked on a 24-hour clock; the device setting if not set. */
        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 1: only the date is picked (the time of day stays the initial one); 2: date and time. */
        public Builder setTabCount(int tabCount) {
            this.tabCount = tabCount;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /** The dialog itself; public so that the FragmentManager can re-create it. */
    public static class PickerDialog extends DialogFragment {
        static final String ARG_INITIAL = "initial";
        static final String ARG_MIN = "min";
        static final String ARG_MAX = "max";
        static final String ARG_24_HOUR = "is24Hour";
        static final String ARG_TITLE = "title";
        static final String ARG_TAB_COUNT = "tabCount";

        SlideDateTimeListener mListener;
        private boolean mAnswered;
        private final Calendar mCalendar = Calendar.getInstance();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mListener == null) {
                // Re-created by the system: whoever asked is gone, so nobody would get the date.
                dismissAllowingStateLoss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            final Context context = getActivity();
            final boolean is24Hour = args.containsKey(ARG_24_HOUR)
                    ? args.getBoolean(ARG_24_HOUR) : DateFormat.is24HourFormat(context);
            final long min = args.getLong(ARG_MIN, Long.MIN_VALUE);
            final long max = args.getLong(ARG_MAX, Long.MAX_VALUE);
            mCalendar.setTimeInMillis(clamp(args.getLong(ARG_INITIAL), min, max));
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND, 0);

            final DatePicker datePicker = new DatePicker(context);
            final TimePicker timePicker = new TimePicker(context);
            final Button dateTab = new Button(context);
            final Button timeTab = new Button(context);

            if (min != Long.MIN_VALUE) {
                datePicker.setMinDate(min);
            }
            if (max != Long.MAX_VALUE) {
                datePicker.setMaxDate(max);
            }
            datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int month, int day) {
                            mCalendar.set(year, month, day);
                            dateTab.setText(formatDate(context));
                        }
                    });
            timePicker.setIs24HourView(is24Hour);
            timePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    mCalendar.set(Calendar.MINUTE, minute);
                    timeTab.setText(formatTime(is24Hour));
                }
            });

            FrameLayout pages = new FrameLayout(context);
            pages.addView(datePicker);
            pages.addView(timePicker);
            timePicker.setVisibility(View.GONE);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            if (args.getInt(ARG_TAB_COUNT, 2) > 1) {
                LinearLayout tabs = new LinearLayout(context);
                tabs.setOrientation(LinearLayout.HORIZONTAL);
                dateTab.setText(formatDate(context));
                timeTab.setText(formatTime(is24Hour));
                dateTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datePicker.setVisibility(View.VISIBLE);
                        timePicker.setVisibility(View.GONE);
                    }
                });
                timeTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datePicker.setVisibility(View.GONE);
                        timePicker.setVisibility(View.VISIBLE);
                    }
                });
                tabs.addView(dateTab, new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                tabs.addView(timeTab, new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                content.addView(tabs);
            }
            content.addView(pages);

            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setView(content)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAnswered = true;
                            if (mListener != null) {
                                mListener.onDateTimeSet(
                                        new Date(clamp(mCalendar.getTimeInMillis(), min, max)));
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);
            String title = args.getString(ARG_TITLE);
            if (title != null) {
                builder.setTitle(title);
            }
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (!mAnswered && mListener != null) {
                mAnswered = true;
                mListener.onDateTimeCancel();
            }
        }

        private String formatDate(Context context) {
            return DateFormat.getDateFormat(context).format(mCalendar.getTime());
        }

        private String formatTime(boolean is24Hour) {
            return DateFormat.format(is24Hour ? "HH:mm" : "h:mm a", mCalendar).toString();
        }

        private static long clamp(long time, long min, long max) {
            return Math.max(min, Math.min(max, time));
        }
    }
}
