package com.solletor.game;

import android.app.Activity;

/**
 * Stand-in for the engine's game screen, which is not rebuilt here: a plain Activity that the login
 * screen starts with user_name, user_id and user_sign.
 */
public class game extends Activity {
}
