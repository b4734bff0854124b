package pl.oblevia.birdsfree.events;

/**
 * Posted by the game to share the app.
 */
public class EventShareApp {
}
