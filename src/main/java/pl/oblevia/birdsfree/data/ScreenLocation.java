/*
 * Fixed set of screen tags carried by permission events and kept by ScreenManager as the current
 * screen.
 */
package pl.oblevia.birdsfree.data;

/**
 * Screens a permission check or an asset unload can refer to.
 */
public enum ScreenLocation {
    SCREEN_MENU,
    SCREEN_WALLPAPERS_LIST,
    SCREEN_RATING
}
