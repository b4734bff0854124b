/*
 * Lists the screens the screen manager can switch to. Each constant builds a fresh screen instance
 * in getScreen. Only SCREEN_PREVIEW reads params: it casts params[0] to WallpaperData, so a caller
 * must pass one. The others ignore params.
 */
package pl.oblevia.birdsfree.screens;

import pl.oblevia.birdsfree.WallpaperData;

public enum ScreenEnum
{
    // _____________________________________________________ENUMERATORY

    SCREEN_MENU
    {
        @Override protected AbstractScreen getScreen (Object... params) { return new MenuScreen(); }
    },

    SCREEN_RATING
    {
        @Override protected AbstractScreen getScreen (Object... params) { return new RatingScreen(); }
    },

    SCREEN_WALLPAPERS_LIST
    {
        @Override protected AbstractScreen getScreen (Object... params) { return new WallpapersScreen(); }
    },

    SCREEN_PREVIEW
    {
        @Override protected AbstractScreen getScreen (Object... params) { return new ScreenWallpaperPreview((WallpaperData) params[0]); }
    },

    SCREEN_CROSSPROMO
    {
        @Override protected CrossPromoScreen getScreen(Object... params) { return new CrossPromoScreen(); }
    }

    ;

    // _____________________________________________________METODY

    protected abstract AbstractScreen getScreen (Object... params);
}
