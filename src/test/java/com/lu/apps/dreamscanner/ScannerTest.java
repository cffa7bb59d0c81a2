/*
 * Tests Scanner's features as a user meets them, starting each from the launcher after the harness
 * reset: assets by screen size, the fullscreen banner, the name dialog, scanning dreams, tilt, the
 * scanner menu, lucid edit and its modifier behind the purchase, and the ad banner. Run times sit
 * on either side of the app's thresholds, such as a dream every five seconds of holding and eight
 * seconds in the modifier. This is so that a short scan proves nothing happens yet and a longer
 * one proves it does.
 */
package com.lu.apps.dreamscanner;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;

import com.lu.apps.dreamscanner.Scanner.EView;
import com.lu.apps.dreamscanner.data.DataManager;
import com.lu.apps.dreamscanner.data.ResourceManager;
import com.lu.apps.dreamscanner.data.textures;
import com.lu.apps.dreamscanner.data.util.IabHelper;
import com.lu.apps.dreamscanner.entities.DreamBubble;
import com.lu.apps.dreamscanner.entities.DreamPearl;
import com.lu.apps.dreamscanner.entities.FadeOutSprite;
import com.lu.apps.dreamscanner.views.BackgroundView;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** One test a job of the app, each from the launcher's start. */
public class ScannerTest extends ScannerHarness {

    @Test
    public void startLoadsTheSmallScreenAssetsAndRunsFrames() {
        start("Tester");
        assertFalse(Scanner.mIsHighRes);
        assertEquals(320f, ResourceManager.getTexture(textures.BLUEBG_ID).getWidth(), 0);
        assertEquals(16f, ResourceManager.getWhiteFont().getLineHeight(), 0);
        assertEquals(8, ResourceManager.getScannerRegion().getTileCount());
        // The name is shown in two texts, and today's maximum of dreams lies between 5 and 7,
        // fixed by the name.
        assertTrue(hud().matches("Name: Tester\\|Name: Tester\\|Dreams last Night: 0 / [5-7]\\|.*"));
        assertSame(ResourceManager.getTexture(textures.BLUEBG_ID), children(scanner.getBackgroundView(), Sprite.class).get(0).getTextureRegion());
    }

    @Test
    @Config(qualifiers = "w480dp-h854dp")
    public void startOnATallScreenLoadsTheLargeAssets() {
        start("Tester");
        assertTrue(Scanner.mIsHighRes);
        assertEquals(800, Scanner.mHeight);
        assertEquals(480f, ResourceManager.getTexture(textures.BLUEBG_ID).getWidth(), 0);
        assertEquals(96f, ResourceManager.getDreamIconById(1).getWidth(), 0);
        assertEquals(26f, ResourceManager.getWhiteFont().getLineHeight(), 0);
        // 5.1 s is just over the five seconds one dream takes.
        scan(5.1f);
        assertTrue(hud().contains("Dreams last Night: 1 / "));
    }

    @Test
    public void bannerClosesToTheScannerOrOpensItsStorePage() {
        BackgroundView.mBannerAlreadyShown = false;
        start();
        // With the flag cleared, the start shows the fullscreen banner and sets the flag, so the
        // banner is shown once.
        assertEquals(EView.EFullscreenAd, scanner.mCurrentView);
        assertTrue(BackgroundView.mBannerAlreadyShown);
        assertSame(ResourceManager.getTexture(textures.BANNER_FULLSCREEN_01_ID), ((Sprite) scanner.getHUD().getChildByIndex(0)).getTextureRegion());
        assertSame(ResourceManager.getTexture(textures.BUTTON_CLOSE_ID), ((Sprite) scanner.getHUD().getChildByIndex(1)).getTextureRegion());
        // The top-left corner holds the close button, which returns to the scanner without
        // starting an activity.
        tap(10, 10);
        assertEquals(EView.EScannerView, scanner.mCurrentView);
        assertNull(shadowOf(scanner).getNextStartedActivity());

        BackgroundView.mBannerAlreadyShown = false;
        start();
        // A tap on the banner's body starts a VIEW intent and also returns to the scanner.
        tap(160, 300);
        assertEquals(Intent.ACTION_VIEW, shadowOf(scanner).getNextStartedActivity().getAction());
        assertEquals(EView.EScannerView, scanner.mCurrentView);
    }

    @Test
    public void bannerIsSkippedWhenShownTheOtherGameInstalledOrPurchased() {
        start();
        assertEquals(EView.EScannerView, scanner.mCurrentView);

        BackgroundView.mBannerAlreadyShown = false;
        PackageInfo other = new PackageInfo();
        other.packageName = "com.lu.games.kawakiworld";
        // With a package of this name installed the banner is skipped; it is removed again so the
        // later starts in this test do not see it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        start();
        assertEquals(EView.EScannerView, scanner.mCurrentView);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(other.packageName);

        IabHelper.setPaid(SKU, true);
        start();
        // Pausing, stopping and destroying the paid start saves the purchase, so the next start
        // skips the banner and keeps no height for it.
        controller.pause().stop().destroy();
        BackgroundView.mBannerAlreadyShown = false;
        start();
        assertEquals(EView.EScannerView, scanner.mCurrentView);
        assertEquals(0, Scanner.mBannerHeight);
    }

    @Test
    public void nameDialogSavesTheCheckedNameAndANewNameRecomputesTheDreams() {
        start();
        assertEquals(scanner.getString(R.string.change_name), shadowOf(dialog()).getTitle());
        // Spaces around the name and the ';', '\r' and '\n' inside it are dropped, leaving
        // "Alice".
        enterName("  Al;i\rc\ne ");
        assertTrue(hud().startsWith("Name: Alice|"));
        assertEquals("Alice", prefs("DREAM_SCANNER_PREFS").getString("DATA_NAME", null));

        scan(5.1f);
        assertTrue(hud().contains("Dreams last Night: 1 / "));
        menu(R.id.change_name);
        enterName("Bob");
        // A new name recomputes the night's dreams, so the count goes back to 0.
        assertTrue(hud().matches("Name: Bob\\|Name: Bob\\|Dreams last Night: 0 / .*"));
    }

    @Test
    public void nameCheckReplacesEmptyAndLongNamesAndCancelKeepsTheNameUnsaved() {
        start();
        // Cancelling the first dialog uses "Noname" but saves nothing.
        press(BUTTON_NEGATIVE);
        assertTrue(hud().startsWith("Name: Noname|"));
        assertNull(prefs("DREAM_SCANNER_PREFS").getString("DATA_NAME", null));

        // 31 characters are kept, while 32 characters and the empty name become "Noname".
        String[][] cases = {{"abcdefghijklmnopqrstuvwxyz01234", "abcdefghijklmnopqrstuvwxyz01234"},
                {"abcdefghijklmnopqrstuvwxyz012345", "Noname"}, {"Eve", "Eve"}, {"", "Noname"}};
        for (String[] c : cases) {
            menu(R.id.change_name);
            enterName(c[0]);
            assertTrue(c[0], hud().startsWith("Name: " + c[1] + "|"));
        }
        menu(R.id.change_name);
        // Cancelling a later dialog keeps the current name.
        press(BUTTON_NEGATIVE);
        assertTrue(hud().startsWith("Name: Noname|"));
    }

    @Test
    public void holdingTheFingerprintScansOneDreamEveryFiveSeconds() {
        start("Tester");
        touch(ACTION_DOWN, 160, 240);
        // 4.9 s of holding is just under five seconds, so no dream is counted yet.
        run(4.9f);
        assertTrue(hud().contains("Dreams last Night: 0 / "));
        Sprite bar = children(scanner.getHUD(), Sprite.class).get(1);
        // The second HUD sprite is the progress bar, 8 pixels high near the bottom and fully
        // opaque while the finger is down.
        assertEquals(8f, bar.getHeight(), 0);
        assertTrue(bar.getY() > 460 && bar.getAlpha() == 1);
        BackgroundView background = scanner.getBackgroundView();
        assertFalse(children(background, FadeOutSprite.class).isEmpty());
        assertEquals(200, shadowOf((Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Together with the earlier 4.9 s, this makes 5.1 s and one dream.
        run(0.2f);
        assertTrue(hud().contains("Dreams last Night: 1 / "));
        // Lifting the finger anywhere ends the scan; a second later no fade-out sprite remains.
        touch(ACTION_UP, 10, 10);
        run(1);
        assertTrue(children(background, FadeOutSprite.class).isEmpty());
        assertEquals(96f, children(view("mGeneratorView"), DreamBubble.class).get(0).getWidth(), 0);
    }

    @Test
    public void scanningStopsAtTodaysCountAndLiftingDropsProgress() {
        start("Tester");
        // Two 4-second holds give no dream, because lifting drops the progress and holds do not
        // add up.
        scan(4);
        scan(4);
        assertTrue(hud().contains("Dreams last Night: 0 / "));
        // Sixty seconds would be twelve dreams at five seconds each, but scanning stops at today's
        // maximum.
        scan(60);
        // Takes the single digit after the slash; the maximum is 5 to 7, so it is always one
        // digit.
        String max = hud().replaceAll("(?s).*Dreams last Night: \\d / (\\d).*", "$1");
        assertTrue(hud().contains("Dreams last Night: " + max + " / " + max));
        assertEquals(Integer.parseInt(max), children(view("mGeneratorView"), DreamBubble.class).size());
    }

    @Test
    public void tiltSetsTheBubblesGravityWhileResumed() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        start("Tester");
        scan(5.1f);
        Entity bubble = children(view("mGeneratorView"), DreamBubble.class).get(0);
        // An x reading of -9.8 pushes the bubble against the right edge within 5 s, and +9.8
        // pushes it to the left.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {-9.8f, 0, 0}).build());
        run(5);
        assertTrue(bubble.getX() > 320 - bubble.getWidth() - 10);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 0, 0}).build());
        run(5);
        assertTrue(bubble.getX() < 10);

        // Pausing unregisters the engine as a sensor listener and resuming registers it again.
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(scanner.getEngine()));
        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(scanner.getEngine()));
    }

    @Test
    public void scannerMenuShowsHelpAndClearsTheBubbles() {
        start("Tester");
        scan(5.1f);
        menu(R.id.menu_about);
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Dream Scanner"));
        Entity bubble = children(view("mGeneratorView"), DreamBubble.class).get(0);
        menu(R.id.menu_clear);
        assertTrue(hud().contains("Dreams last Night: 0 / "));
        assertTrue(children(view("mGeneratorView"), DreamBubble.class).isEmpty());
        // A cleared bubble is no longer updated, so it stays where it was put.
        bubble.setPosition(-500, -500);
        run(0.5f);
        assertEquals(-500f, bubble.getX(), 0);
    }

    @Test
    public void lucidEditWithoutThePurchaseComesBackToTheScanner() {
        start("Tester");
        menu(R.id.lucid_edit);
        assertEquals(EView.EScannerView, scanner.mCurrentView);
        Sprite button = children(view("mGeneratorView"), Sprite.class).get(0);
        assertSame(ResourceManager.getTexture(textures.BUTTON_LUCID_NORMAL_ID), button.getTextureRegion());
        // y = 480 - 50 - 30 = 400 hits the lucid button just above the 50-pixel ad banner; unpaid,
        // the tap keeps the scanner and no lucid edit view is made.
        tap(10, 480 - 50 - 30);
        assertEquals(EView.EScannerView, scanner.mCurrentView);
        assertNull(view("mLucidEditView"));
    }

    @Test
    public void lucidEditAsksBeforeOverridingTheNextDaysDreams() {
        IabHelper.setPaid(SKU, true);
        start("Tester");
        // A save made before makes the next day already set, so lucid edit first asks before
        // overriding.
        DataManager.saveLucidSettings();
        menu(R.id.lucid_edit);
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("override"));
        // Negative keeps the scanner; the positive button below opens lucid edit.
        press(BUTTON_NEGATIVE);
        assertEquals(EView.EScannerView, scanner.mCurrentView);
        menu(R.id.lucid_edit);
        press(BUTTON_POSITIVE);
        assertEquals(EView.ELucidEditView, scanner.mCurrentView);
    }

    @Test
    public void purchaseFoundAtStartHidesAdsIsSavedAndLeavesNoBannerRoom() {
        IabHelper.setPaid(SKU, true);
        start("Tester");
        assertEquals(View.GONE, content(1).getVisibility());
        controller.pause();
        // Pausing writes the premium flag to the preferences.
        assertTrue(prefs("DREAM_SCANNER_PREFS").getBoolean("DATA_PREMIUM", false));
        controller.stop().destroy();
        // Destroying releases the billing helper and clears the field.
        assertNull(scanner.mHelper);
        start();
        assertEquals(0, Scanner.mBannerHeight);
        // y = 480 - 30 = 450: with no banner room, the lucid button sits 50 pixels lower than the
        // 400 used in the unpaid test.
        tap(10, 480 - 30);
        assertEquals(EView.ELucidEditView, scanner.mCurrentView);
    }

    @Test
    public void lucidEditSelectsIconsWithEnergyScrollsAndOpensTheModifierAtFive() {
        IabHelper.setPaid(SKU, true);
        start("Tester");
        menu(R.id.lucid_edit);
        menu(R.id.menu_about);
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Lucid Edit"));
        // HUD child 0 shows the energy; its scaled width follows the energy left, 4 of 5 giving
        // 0.8 of the full width.
        Entity energy = scanner.getHUD().getChildByIndex(0);
        // A drag is not a selection, so the tap after it selects the top-left icon and uses one
        // energy; tapping it again deselects it and gives the energy back.
        drag(100, 300);
        tap(32, 32);
        assertEquals(4, DataManager.getLucidEnergy());
        Sprite icon = children(view("mLucidEditView"), Sprite.class).get(0);
        assertSame(ResourceManager.getTexture(textures.SELECT_ID), ((Sprite) icon.getChildByIndex(0)).getTextureRegion());
        assertEquals(0.8f * energy.getWidth(), energy.getWidthScaled(), 0.01f);
        tap(32, 32);
        assertEquals(5, DataManager.getLucidEnergy());

        // Scrolls the grid up without spending energy.
        drag(400, 100);
        assertEquals(5, DataManager.getLucidEnergy());
        // After the scroll this row holds ids 26 to 30, and the fifth selection opens the
        // modifier.
        tapIconRow(52);
        assertEquals("[26, 27, 28, 29, 30]", DataManager.getLucidIds().toString());
        assertEquals(EView.ELucidModifierView, scanner.mCurrentView);
        scanner.onBackPressed();
        run(0.1f);
        // The scanner menu item returns to the scanner from wherever back led.
        menu(R.id.scanner);
        assertEquals(EView.EScannerView, scanner.mCurrentView);
        menu(R.id.lucid_edit);
        // Back from lucid edit leads to the scanner.
        scanner.onBackPressed();
        run(0.1f);
        assertEquals(EView.EScannerView, scanner.mCurrentView);
    }

    /** Taps the five icons of a row of the lucid grid. */
    private void tapIconRow(float y) {
        // x = 32, 96, 160, 224 and 288 are the centres of five 64-wide columns across the 320-wide
        // world.
        for (int x = 32; x < 320; x += 64) {
            tap(x, y);
        }
    }

    private void drag(float fromY, float toY) {
        // Down, two moves and up, in a straight vertical line at x = 160.
        touch(ACTION_DOWN, 160, fromY);
        touch(ACTION_MOVE, 160, (fromY + toY) / 2);
        touch(ACTION_MOVE, 160, toY);
        touch(ACTION_UP, 160, toY);
        run(0.1f);
    }

    @Test
    public void lucidModifierPullsInThePearlsAndSavesTheDreamsForTheNextDay() {
        IabHelper.setPaid(SKU, true);
        start("Tester");
        menu(R.id.lucid_edit);
        tapIconRow(32);
        assertEquals(EView.ELucidModifierView, scanner.mCurrentView);
        menu(R.id.menu_about);
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("8 seconds"));
        // Fifty pearls of 32 pixels are placed when the modifier opens.
        assertEquals(50, children(view("mLucidModifierView"), DreamPearl.class).size());
        assertEquals(32f, children(view("mLucidModifierView"), DreamPearl.class).get(0).getWidth(), 0);
        // 7.5 s is under the eight seconds the help names, so nothing is saved yet.
        scan(7.5f);
        assertFalse(DataManager.hasLucidSetForNextDay());
        Entity pearl = children(view("mLucidModifierView"), DreamPearl.class).get(0);
        // 8.2 s pulls in every pearl and saves the chosen dreams for the next day.
        scan(8.2f);
        assertTrue(children(view("mLucidModifierView"), DreamPearl.class).isEmpty());
        pearl.setPosition(-500, -500);
        run(0.5f);
        assertEquals(-500f, pearl.getX(), 0);
        assertTrue(DataManager.hasLucidSetForNextDay());
        // Dream 1 is the top-left icon and is stored as 0, one less than its id, just as
        // DataManagerTest reads 12 back as 11.
        assertEquals(0, prefs("LUCID_DATA_FILE").getInt("LUCID_DATA_DREAM_1_" + DataManager.generateLucidDayHash(), -1));
        // The positive button of the dialog shown after saving returns to the scanner.
        press(BUTTON_POSITIVE);
        assertEquals(EView.EScannerView, scanner.mCurrentView);

        menu(R.id.lucid_edit);
        press(BUTTON_POSITIVE);
        tapIconRow(32);
        // From the modifier, both the lucid edit menu item and the back key lead back to lucid
        // edit.
        menu(R.id.lucid_edit);
        assertEquals(EView.ELucidEditView, scanner.mCurrentView);
        tapIconRow(32);
        scanner.onBackPressed();
        run(0.1f);
        assertEquals(EView.ELucidEditView, scanner.mCurrentView);
    }

    @Test
    public void adBannerShowsBelowTheGameUnlessPurchased() {
        start("Tester");
        assertEquals(View.VISIBLE, content(1).getVisibility());
        // The banner's height equals AdGameActivity.BANNER_HEIGHT in pixels.
        assertEquals(50, content(1).getHeight());
        controller.pause().resume();
        run(0.1f);
        assertEquals(View.VISIBLE, content(1).getVisibility());
    }

    @Test
    public void backOnTheScannerLeavesTheApp() {
        start("Tester");
        scanner.onBackPressed();
        // Back on the scanner view finishes the activity.
        assertTrue(scanner.isFinishing());
    }
}
