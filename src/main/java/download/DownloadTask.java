package download;

/**
 * One picture download: the picture's name and the GameViewModel that receives the decoded
 * PixelData (the download subscribers, their decode tasks and result observers read it from here).
 */
public final class DownloadTask {
    public final Object owner;
    public final Object pixelName;

    public DownloadTask(Object owner, String pixelName) {
        this.owner = owner;
        this.pixelName = pixelName;
    }
}
