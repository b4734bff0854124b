package pl.oblevia.birdsfree.events;

/**
 * Posted by Android once the write permission is granted.
 */
public class EventPermissionGranted {
}
