package com.example.rocketgame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric, as a player would start it: the backend stand-in on this
 * machine, the splash screen, then the main screen; the game prints what the SDK answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void run() throws Exception {
        StartedGame.start().backend.close();
    }
}
