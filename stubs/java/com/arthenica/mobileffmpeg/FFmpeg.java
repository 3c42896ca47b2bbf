// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg): runs the command through the
// ffmpeg program that org.bytedeco:ffmpeg ships (found by javacpp's Loader), else the one on PATH.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong lastExecutionId = new AtomicLong();

    /**
     * Runs ffmpeg with the arguments on a worker thread, reports its progress to Config's
     * statistics callback and its exit code to the callback on the main thread.
     */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = lastExecutionId.incrementAndGet();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = execute(executionId, arguments);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }).start();
        return executionId;
    }

    private static int execute(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList(program(), "-hide_banner", "-loglevel", "warning", "-nostdin", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            BufferedReader progress = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Each progress block holds out_time_us=<microseconds written> among other key=value lines.
            for (String line; (line = progress.readLine()) != null; ) {
                if (line.startsWith("out_time_us=") && !line.endsWith("N/A")) {
                    Statistics statistics = new Statistics(executionId, (int) (Long.parseLong(line.substring(12)) / 1000));
                    Config.lastReceivedStatistics = statistics;
                    StatisticsCallback callback = Config.statisticsCallback;
                    if (callback != null) {
                        callback.apply(statistics);
                    }
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    private static String program() {
        try {
            Class<?> loader = Class.forName("org.bytedeco.javacpp.Loader");
            return (String) loader.getMethod("load", Class.class).invoke(null, Class.forName("org.bytedeco.ffmpeg.ffmpeg"));
        } catch (ReflectiveOperationException e) {
            return "ffmpeg";
        }
    }
}
