package com.lu.apps.dreamscanner;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts Scanner in its host, Robolectric, as the launcher would, runs three seconds of the
 * engine's frames and prints what is on screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        final Scanner scanner = Robolectric.buildActivity(Scanner.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        System.out.println("Dream Scanner, " + Scanner.mWidth + "x" + Scanner.mHeight + " world, view: " + scanner.mCurrentView);
        final Entity hud = scanner.getHUD();
        for (int i = 0; i < hud.getChildCount(); i++) {
            final Entity child = hud.getChildByIndex(i);
            System.out.println("  HUD: " + (child.getClass().isAnonymousClass() ? child.getClass().getSuperclass() : child.getClass()).getSimpleName() + (child instanceof Text ? " \"" + ((Text) child).getText() + "\"" : "")
                    + " at " + child.getX() + "," + child.getY() + " size " + child.getWidth() + "x" + child.getHeight());
        }
    }
}
