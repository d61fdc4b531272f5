package com.example.rocketgame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The example game's main screen, which the splash starts. The SDK connects the store when it is
 * created (initOnHomeActivity, through its lifecycle callbacks).
 */
public class GameMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Rocket Game");
        setContentView(text);
        System.out.println("[game] main activity " + getIntent().getData() + " " + getIntent().getExtras());
    }
}
