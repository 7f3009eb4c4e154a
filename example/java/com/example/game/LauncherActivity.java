package com.example.game;

import android.content.Intent;

import com.lanlevio.platfrom.view.ui.YZXSplashActivity;

/**
 * The game's launcher: the SDK's splash, then the game.
 */
public class LauncherActivity extends YZXSplashActivity {

    @Override
    public void onMfSplashStop() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
