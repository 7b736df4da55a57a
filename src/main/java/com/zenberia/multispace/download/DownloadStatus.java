/*
 * Integer codes for a download's status, from FAILED at -1 to STOPPED at 5.
 */
package com.zenberia.multispace.download;

public interface DownloadStatus {
    int FAILED = -1;
    int IDLE = 0;
    int DOWNLOADING = 1;
    int PAUSED = 2;
    int COMPLETED = 3;
    int CANCELED = 4;
    int STOPPED = 5;
}
