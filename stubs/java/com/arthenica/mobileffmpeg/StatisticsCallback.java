// Stand-in for mobile-ffmpeg's StatisticsCallback (com.arthenica.mobileffmpeg): told each progress
// report of a running FFmpeg.executeAsync, on its worker thread.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
