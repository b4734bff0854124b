/*
 * Outcome callback used by downloadWallpaper, saveDownloadedFile and saveVideoFrame.
 */
package pl.oblevia.birdsfree.listeners;

public interface DownloadListener {
    void downloadEndedSuccess();

    void downloadEndedFalse();
}
