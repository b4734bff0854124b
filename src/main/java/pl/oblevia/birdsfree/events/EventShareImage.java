/*
 * Immutable share request whose five values are fixed at construction. The path names the file to
 * share, and the boolean flags choose between the system chooser and a specific app. Getters exist
 * for path and shareChooser.
 */
package pl.oblevia.birdsfree.events;

/**
 * Asks Android to share the file at path, through the chooser or one of the named apps.
 */
public class EventShareImage {

    private String path;
    private boolean shareChooser;
    private boolean facebook;
    private boolean instagram;
    private boolean whatsapp;

    public EventShareImage(String path, boolean shareChooser, boolean facebook, boolean instagram, boolean whatsapp) {
        this.path = path;
        this.shareChooser = shareChooser;
        this.facebook = facebook;
        this.instagram = instagram;
        this.whatsapp = whatsapp;
    }

    public String getPath() {
        return path;
    }

    public boolean isShareChooser() {
        return shareChooser;
    }
}
