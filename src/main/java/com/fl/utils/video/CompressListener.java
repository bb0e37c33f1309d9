/*
 * Callback for a compressor run: success, failure, progress messages.
 */
package com.fl.utils.video;

public interface CompressListener {
    void onExecSuccess(String message);

    void onExecFail(String reason);

    void onExecProgress(String message);
}
