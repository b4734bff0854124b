package pl.oblevia.birdsfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

/**
 * Launcher activity: shows the splash layout and goes on to the game.
 */
public class SplashActivity extends Activity {

    RelativeLayout splashScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);

        startActivity(new Intent(this, AndroidLauncher.class));
        finish();
    }
}
