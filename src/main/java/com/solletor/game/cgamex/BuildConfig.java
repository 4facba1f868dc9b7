package com.solletor.game.cgamex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
