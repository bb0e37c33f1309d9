/*
 * Callback for locating the ffmpeg binary: loaded or failed, with a reason.
 */
package com.fl.utils.video;

public interface InitListener {
    void onLoadSuccess();

    void onLoadFail(String reason);
}
