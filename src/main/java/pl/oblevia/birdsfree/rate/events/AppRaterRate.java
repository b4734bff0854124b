/*
 * Immutable value that carries only a star count, set once at construction.
 */
package pl.oblevia.birdsfree.rate.events;

public class AppRaterRate {

    private int stars;

    public AppRaterRate(int stars) {
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }
}
