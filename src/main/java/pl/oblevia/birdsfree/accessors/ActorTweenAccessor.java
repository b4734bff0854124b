package pl.oblevia.birdsfree.accessors;

/**
 * The actor accessor that MenuScreen registers for every Actor.
 */
public class ActorTweenAccessor extends ActorAccessor {
}
