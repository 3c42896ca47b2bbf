// Stand-in for mobile-ffmpeg's Statistics (com.arthenica.mobileffmpeg): one progress report of a
// running ffmpeg command.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final long executionId;
    private final int time;

    public Statistics(long executionId, int time) {
        this.executionId = executionId;
        this.time = time;
    }

    public long getExecutionId() {
        return executionId;
    }

    /** Milliseconds of the output written so far. */
    public int getTime() {
        return time;
    }
}
