/*
 * Application subclass that adds no startup work; its static enter and leave hooks are empty.
 */
package com.renmenex.pikachus.poke.pikachus;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void onLeave() {
    }

    public static void onEnter() {
    }
}
