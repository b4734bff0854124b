/*
 * Holder for one cross-promotion ad; its three values are fixed at construction, since there are
 * no setters.
 */
package pl.oblevia.birdsfree.data;

import com.badlogic.gdx.graphics.Texture;

/**
 * One cross-promotion ad: its title, the url it opens and its icon texture (null when the icon is
 * missing).
 */
public class LinkedAd {

    private String title;
    private String url;
    private Texture texture;

    public LinkedAd(String title, String url, Texture texture) {
        this.title = title;
        this.url = url;
        this.texture = texture;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Texture getTexture() {
        return texture;
    }
}
