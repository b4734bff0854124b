/*
 * Immutable answer event. screenLocation repeats the location from the request, so a screen can
 * ignore answers meant for another one; granted gives the outcome.
 */
package pl.oblevia.birdsfree.events;

import pl.oblevia.birdsfree.data.ScreenLocation;

/**
 * Android's answer to EventCheckPermissions: the screen that asked and whether access is granted.
 */
public class EventPermissionAccess {

    private ScreenLocation screenLocation;
    private boolean granted;

    public EventPermissionAccess(ScreenLocation screenLocation, boolean granted) {
        this.screenLocation = screenLocation;
        this.granted = granted;
    }

    public ScreenLocation getScreenLocation() {
        return screenLocation;
    }

    public boolean isGranted() {
        return granted;
    }
}
