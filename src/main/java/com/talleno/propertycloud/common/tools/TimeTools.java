/*
 * Formats a millisecond timestamp as 今天 HH:mm when it falls on the current calendar day, and
 * otherwise as yyyy-MM-dd HH:mm, using the default time zone.
 */
package com.talleno.propertycloud.common.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeTools {
      private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
      private static final SimpleDateFormat sdf2 = new SimpleDateFormat("今天 HH:mm",Locale.CHINA);

      public static String longToTimeStr(long curTime){
          String result = "";
          Calendar calendarCur = Calendar.getInstance();
          calendarCur.setTimeInMillis(curTime);
          int mday = calendarCur.get(Calendar.DAY_OF_YEAR);
          Calendar calendarToday = Calendar.getInstance();
          // Both the day of year and the year must match; day of year alone would treat the same
          // date a year apart as today.
          if(calendarCur.get(Calendar.DAY_OF_YEAR) == calendarToday.get(Calendar.DAY_OF_YEAR)
                  && calendarCur.get(Calendar.YEAR) == calendarToday.get(Calendar.YEAR)){
              //是同一天
              result = sdf2.format(calendarCur.getTime());
          }else{
              result = sdf.format(calendarCur.getTime());
          }
          return result;
      }
}
