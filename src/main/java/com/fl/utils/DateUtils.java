package com.fl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * The hours and the minutes of a time, as numbers without leading zeros: {"2", "30"}.
     */
    public static String[] dateToStringNumber(Date date) {
        return new SimpleDateFormat("H:m").format(date).split(":");
    }
}
