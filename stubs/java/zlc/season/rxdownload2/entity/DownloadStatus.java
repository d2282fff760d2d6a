// Stand-in for RxDownload2 (not served): only the members this app calls.
package zlc.season.rxdownload2.entity;

import java.util.Locale;

/** Progress of one download: bytes so far out of the total (-1 while the total is unknown). */
public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getPercentNumber() {
        return totalSize <= 0 ? 0 : downloadSize * 100 / totalSize;
    }

    public String getPercent() {
        return String.format(Locale.US, "%.2f%%", totalSize <= 0 ? 0.0 : downloadSize * 100.0 / totalSize);
    }
}
