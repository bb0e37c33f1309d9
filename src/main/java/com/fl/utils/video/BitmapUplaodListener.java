/*
 * Callback for processing an input file: success, failure, progress.
 */
package com.fl.utils.video;

public interface BitmapUplaodListener {
    void onExecSuccess(String outPutFile, String intPutFile);

    void onExecFail(String intPutFile, String reason);

    void onExecProgress(String message);
}
