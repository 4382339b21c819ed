// A plain stand-in for BaseGameUtils' BaseGameActivity: an AppCompatActivity whose subclasses are
// told of sign-in results; it starts no sign-in itself.
package com.google.example.games.basegameutils;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseGameActivity extends AppCompatActivity {

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
