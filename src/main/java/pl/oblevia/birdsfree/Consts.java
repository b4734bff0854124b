/*
 * Holds one static, non-final frame animation timing value of 50, shared across the app.
 */
package pl.oblevia.birdsfree;

public class Consts 
{
	//speed
	public static int frameAnimationTime = 50;

}
