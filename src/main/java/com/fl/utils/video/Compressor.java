/*
 * Finds an executable ffmpeg and runs commands with it on a background thread. loadBinary must
 * succeed first, because execCommand fails at once while binary is null. Output lines arrive as
 * progress, and the exit code picks success or failure.
 */
package com.fl.utils.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs an ffmpeg binary: the one in the app's files directory, else the first on the PATH.
 * Listeners are called on the main thread.
 */
public class Compressor {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String binary;

    public Compressor(Context context) {
        this.context = context;
    }

    public void loadBinary(InitListener listener) {
        // The files directory is checked first, then each PATH entry in order, and the first
        // executable file wins.
        List<File> candidates = new ArrayList<>();
        candidates.add(new File(context.getFilesDir(), "ffmpeg"));
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                candidates.add(new File(dir, "ffmpeg"));
            }
        }
        for (File file : candidates) {
            if (file.isFile() && file.canExecute()) {
                binary = file.getAbsolutePath();
                // Unlike command results, load results are reported on the calling thread.
                listener.onLoadSuccess();
                return;
            }
        }
        listener.onLoadFail("ffmpeg not found");
    }

    /**
     * Runs ffmpeg with the arguments of cmd (separated by spaces) on a thread of its own.
     */
    public void execCommand(final String cmd, final CompressListener listener) {
        if (binary == null) {
            // Reported on the calling thread, with no thread started.
            listener.onExecFail("ffmpeg not loaded");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<>();
                command.add(binary);
                // Splits on runs of spaces, so "-i  a.mp4 b.mp4" gives three arguments; an
                // argument cannot contain a space.
                for (String arg : cmd.trim().split(" +")) {
                    command.add(arg);
                }
                try {
                    // Merging stderr into stdout lets one reader drain both streams.
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        post(listener, 0, line);
                    }
                    // The output is read to its end before waiting, so the exit code comes after
                    // the last progress line.
                    int code = process.waitFor();
                    post(listener, code == 0 ? 1 : 2, "ffmpeg exit " + code);
                } catch (Exception e) {
                    post(listener, 2, e.toString());
                }
            }
        }).start();
    }

    /**
     * The kind chooses the callback: 0 for progress, 1 for success, anything else for failure.
     */
    private void post(final CompressListener listener, final int kind, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (kind == 0) {
                    listener.onExecProgress(message);
                } else if (kind == 1) {
                    listener.onExecSuccess(message);
                } else {
                    listener.onExecFail(message);
                }
            }
        });
    }
}
