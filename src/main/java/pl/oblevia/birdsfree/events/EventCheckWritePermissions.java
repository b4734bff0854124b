package pl.oblevia.birdsfree.events;

/**
 * Posted by the game to ask Android whether it may write to external storage.
 */
public class EventCheckWritePermissions {
}
