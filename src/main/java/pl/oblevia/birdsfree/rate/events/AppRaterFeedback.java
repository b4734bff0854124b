/*
 * Immutable value that holds a star count and a free-text message. Both are fixed by the
 * constructor and can only be read back through the getters.
 */
package pl.oblevia.birdsfree.rate.events;

public class AppRaterFeedback {

    private String message;
    private int stars;

    public AppRaterFeedback(int stars, String message) {
        this.stars = stars;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getStars() {
        return stars;
    }
}
