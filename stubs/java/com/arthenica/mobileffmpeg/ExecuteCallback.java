// Stand-in for mobile-ffmpeg's ExecuteCallback (com.arthenica.mobileffmpeg): told the return code
// of an FFmpeg.executeAsync run, on the main thread.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
