/*
 * Callback for a window's button presses, split into enabled and disabled buttons.
 */
package pl.oblevia.birdsfree.listeners;

public interface WindowEventListener
{
    void windowButtonClicked();
    void windowDisabledButtonClicked();
}
