/*
 * Base class for Robolectric tests of Scanner. The @Before reset puts the app's statics back to a
 * 320x480 low-res world, a banner already shown, an unpaid lucid SKU, no lucid ids and full
 * energy, because these statics outlive one test. start() builds the activity through its whole
 * lifecycle. The helpers then act as a user would, through touches scaled from camera to view
 * pixels, menu choices and dialog buttons. Each action is followed by a short run of the main
 * looper so that posted work and engine frames take place. Reading helpers return HUD texts,
 * entity children, private fields and shared preferences.
 */
package com.lu.apps.dreamscanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.lu.apps.dreamscanner.data.DataManager;
import com.lu.apps.dreamscanner.data.util.IabHelper;
import com.lu.apps.dreamscanner.views.BackgroundView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Starts Scanner as the launcher does and drives it as a user would: touches, menus, dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScannerHarness {
    protected static final String SKU = "lucid_edit_mode";
    protected ActivityController<Scanner> controller;
    protected Scanner scanner;

    /** The app keeps state in statics that outlive a test in the sandbox. */
    @Before
    public void resetStatics() {
        Scanner.mName = null;
        Scanner.mIsHighRes = false;
        Scanner.mWidth = 320;
        Scanner.mHeight = 480;
        // True lets tests start on the scanner view; a test clears it to see the fullscreen
        // banner.
        BackgroundView.mBannerAlreadyShown = true;
        IabHelper.setPaid(SKU, false);
        DataManager.removeLucidIds();
        // addLucidEnergy caps at the total, so adding the whole total always refills to full,
        // whatever was left.
        DataManager.addLucidEnergy(DataManager.getTotalLucidEnergy());
    }

    protected void start() {
        controller = Robolectric.buildActivity(Scanner.class).setup();
        scanner = controller.get();
        // 100 ms of looper time lets setup's posted work run, such as the billing answers and the
        // name dialog.
        run(0.1f);
    }

    /** Starts and answers the name dialog. */
    protected void start(String name) {
        start();
        enterName(name);
    }

    protected static void run(float seconds) {
        // Runs everything due within that span of the main looper's clock; 0.1 s becomes 100 ms.
        ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
    }

    protected View content(int index) {
        // Child 0 of the root layout is the game view and child 1 is the ad banner, in the order
        // AdGameActivity adds them.
        return ((ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    /** A touch at camera coordinates, through the game view. */
    protected void touch(int action, float x, float y) {
        View view = content(0);
        // Scales camera coordinates to view pixels: on a 320-wide camera with a 640-pixel view, x
        // = 160 becomes 320. The event's down and event times are both 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth() / Scanner.mWidth, y * view.getHeight() / Scanner.mHeight, 0));
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.1f);
    }

    /** Holds the fingerprint at the screen's centre, then lifts the finger. */
    protected void scan(float seconds) {
        touch(MotionEvent.ACTION_DOWN, Scanner.mWidth / 2, Scanner.mHeight / 2);
        run(seconds);
        touch(MotionEvent.ACTION_UP, Scanner.mWidth / 2, Scanner.mHeight / 2);
        run(0.1f);
    }

    /** Chooses an item of the menu that the activity prepares for its current view. */
    protected void menu(int id) {
        // The PopupMenu only supplies an empty Menu. onPrepareOptionsMenu fills it for the current
        // view, so the item found depends on the view the activity is showing.
        Menu menu = new PopupMenu(scanner, content(0)).getMenu();
        scanner.onPrepareOptionsMenu(menu);
        scanner.onOptionsItemSelected(menu.findItem(id));
        run(0.1f);
    }

    protected AlertDialog dialog() {
        // Returns the most recently shown dialog, so each call follows whatever the last action
        // opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected void press(int button) {
        dialog().getButton(button).performClick();
        run(0.1f);
    }

    protected void enterName(String name) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    protected String hud() {
        StringBuilder texts = new StringBuilder();
        for (Text text : children(scanner.getHUD(), Text.class)) {
            // Each text is followed by '|', so two texts "A" and "B" read "A|B|".
            texts.append(text.getText()).append('|');
        }
        return texts.toString();
    }

    /**
     * Looks only at direct children, not at their children.
     */
    protected <T> List<T> children(Entity parent, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildByIndex(i))) {
                found.add(type.cast(parent.getChildByIndex(i)));
            }
        }
        return found;
    }

    protected <T> T view(String field) {
        // The field's type is inferred from the caller's assignment, so a wrong type fails with a
        // ClassCastException there.
        return ReflectionHelpers.getField(scanner, field);
    }

    protected SharedPreferences prefs(String file) {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0);
    }
}
