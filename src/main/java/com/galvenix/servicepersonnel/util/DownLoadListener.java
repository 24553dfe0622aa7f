package com.galvenix.servicepersonnel.util;

import java.io.File;

/**
 * Progress and result of an AppFileDownUtils download, reported on the main thread.
 */
public interface DownLoadListener {

    void onDownLoadSuccess(File file);

    void onDownLoadFailed(String msg);

    /**
     * @param progress percent done, 0 to 100
     */
    void onDownLoading(int progress);
}
