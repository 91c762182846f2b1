// Stand-in for SlideDateTimePicker's SlideDateTimeListener: told the date and time the user set,
// or that the picker was cancelled.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

    /** The user confirmed this date and time. */
    public abstract void onDateTimeSet(Date date);

    /** The user closed the picker without setting a date. */
    public void onDateTimeCancel() {
    }
}
