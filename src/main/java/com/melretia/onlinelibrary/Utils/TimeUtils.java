/*
 * Formats a millisecond count as a playback clock, and adds an hours field once the duration
 * reaches one hour.
 */
package com.melretia.onlinelibrary.Utils;

import java.util.Locale;

public class TimeUtils {
    /**
     * 毫秒转为播放时长: 65000 -> "01:05", 3725000 -> "1:02:05"
     */
    public static String stringForTime(int timeMs) {
        // Integer division drops partial seconds. Example: 59999 ms gives 59 seconds and shows as
        // 00:59, while 3600000 ms shows as 1:00:00.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
