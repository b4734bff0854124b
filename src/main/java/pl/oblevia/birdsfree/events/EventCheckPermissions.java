/*
 * Immutable event carrying the screen that wants the check, so the answer, EventPermissionAccess,
 * can name the same screen back.
 */
package pl.oblevia.birdsfree.events;

import pl.oblevia.birdsfree.data.ScreenLocation;

/**
 * Posted by the game to check permissions before it opens the given screen.
 */
public class EventCheckPermissions {

    private ScreenLocation screenLocation;

    public EventCheckPermissions(ScreenLocation screenLocation) {
        this.screenLocation = screenLocation;
    }

    public ScreenLocation getScreenLocation() {
        return screenLocation;
    }
}
