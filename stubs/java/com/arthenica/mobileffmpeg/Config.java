// Stand-in for mobile-ffmpeg's Config (com.arthenica.mobileffmpeg): the return codes and the
// statistics callback that FFmpeg.executeAsync reports to.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    /** ffmpeg exits with 255 when a signal stops it. */
    public static final int RETURN_CODE_CANCEL = 255;

    static volatile StatisticsCallback statisticsCallback;
    static volatile Statistics lastReceivedStatistics;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static Statistics getLastReceivedStatistics() {
        return lastReceivedStatistics;
    }

    public static void resetStatistics() {
        lastReceivedStatistics = null;
    }
}
