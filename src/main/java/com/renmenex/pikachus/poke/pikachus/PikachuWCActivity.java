/*
 * Splash screen that shows the splash layout, sets up an ad object with the splash ad unit and a
 * first request, and starts a background fade by posting a FadeTransition to the image view.
 * WelcomeActivityCallbacks is registered on the ad object with this activity, and pressing back
 * opens MainActivity.
 */
package com.renmenex.pikachus.poke.pikachus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import app.mellavan.view.FadeTransition;
import app.mellavan.view.WelcomeActivityCallbacks;

import c.b.b.a.a.c_2;
import c.b.b.a.a.h_2;
import c.b.b.a.e.a.KF;

import game.pika.pikachus.poke.pikachus.R;

public class PikachuWCActivity extends Activity {

    public h_2 splashAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        String appId = getResources().getString(R.string.pub_id);
        KF.a().a(this, appId, null);
        splashAd = new h_2(this);

        String adUnitId = getResources().getString(R.string.ads_splash);
        splashAd.a(adUnitId);

        c_2 request = new c_2.a_2().a();

        splashAd.a.a(request.a);

        final Handler handler = new Handler();

        ImageView imageView = findViewById(R.id.splash_container);

        // The cast requires the splash_container background to be a TransitionDrawable; any other
        // drawable throws ClassCastException.
        final TransitionDrawable background = (TransitionDrawable) imageView.getBackground();

        // Posting defers the fade until the view's message queue runs it, after layout.
        imageView.post(
                new FadeTransition(
                        this,
                        handler,
                        background));

        splashAd.a(new WelcomeActivityCallbacks(this));


    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and MainActivity is then started, so
        // back leaves the splash for the game.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public static h_2 getSplashAd(PikachuWCActivity activity) {
        return activity.splashAd;
    }
}
