package com.frank.ffmpeg.handler;

import android.os.Handler;

import com.frank.ffmpeg.listener.OnHandleListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for FFmpegAndroid's com.frank.ffmpeg.handler.FFmpegHandler (not served by any
 * registry). Where the library runs ffmpeg inside the app, this runs the host's ffmpeg program
 * (Debian's, argv[0] "ffmpeg") with the same arguments.
 */
public class FFmpegHandler {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** The callers pass null: the listener is called directly, on the thread of executeSync. */
    public FFmpegHandler(Handler handler) {
    }

    /** Runs ffmpeg and returns when it has ended, after onEnd. */
    public void executeSync(String[] commandLine, OnHandleListener listener) {
        List<String> argv = new ArrayList<>(Arrays.asList(commandLine));
        argv.add(1, "-nostdin");
        listener.onBegin();
        int resultCode;
        String lastLine = "";
        Process process = null;
        try {
            process = new ProcessBuilder(argv).redirectErrorStream(true).start();
            Reader out = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            long durationMs = 0;
            int c;
            do {
                c = out.read();
                if (c != -1 && c != '\n' && c != '\r') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                // ffmpeg ends its status lines ("... time=00:00:01.50 ...") with \r
                lastLine = line.toString();
                line.setLength(0);
                listener.onMsg(lastLine);
                Matcher duration = DURATION.matcher(lastLine);
                Matcher time = TIME.matcher(lastLine);
                if (durationMs == 0 && duration.find()) {
                    durationMs = toMs(duration);
                } else if (durationMs > 0 && time.find()) {
                    listener.onProgress((int) Math.min(100, toMs(time) * 100 / durationMs), (int) durationMs);
                }
            } while (c != -1);
            resultCode = process.waitFor();
        } catch (IOException e) {
            resultCode = -1;
            lastLine = e.toString();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            resultCode = -1;
            lastLine = e.toString();
        }
        listener.onEnd(resultCode, lastLine);
    }

    private static long toMs(Matcher hms) {
        return Long.parseLong(hms.group(1)) * 3600_000L + Long.parseLong(hms.group(2)) * 60_000L
                + Math.round(Double.parseDouble(hms.group(3)) * 1000);
    }
}
