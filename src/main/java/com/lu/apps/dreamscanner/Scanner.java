/*
 * Runs the app's single game activity: it sizes the camera from the display, loads graphics and
 * hosts a background scene whose child scene is swapped between the scanner, lucid editor and
 * lucid modifier views. Every view change goes through switchView, which rebuilds on the engine
 * update thread and records mCurrentView; menus and the back key read that field to decide what to
 * offer and where to go. An in-app purchase unlocks the lucid editor and removes ads, with the
 * unlock flag kept in shared preferences and refreshed from the billing inventory at start. The
 * user's name is normalised, shown on the scanner view and stored in the same preferences.
 */
package com.lu.apps.dreamscanner;

import ads.SimpleBaseAdGameActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lu.apps.dreamscanner.data.DataManager;
import com.lu.apps.dreamscanner.data.ResourceManager;
import com.lu.apps.dreamscanner.data.util.IabHelper;
import com.lu.apps.dreamscanner.data.util.IabResult;
import com.lu.apps.dreamscanner.data.util.Inventory;
import com.lu.apps.dreamscanner.data.util.Purchase;
import com.lu.apps.dreamscanner.views.BackgroundView;
import com.lu.apps.dreamscanner.views.GeneratorView;
import com.lu.apps.dreamscanner.views.LucidEditView;
import com.lu.apps.dreamscanner.views.LucidModifierView;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.ui.dialog.StringInputDialogBuilder;
import org.andengine.util.call.Callback;

/**
 * Implements Callback<String> so the name dialog hands the confirmed text straight to onCallback.
 */
public class Scanner extends SimpleBaseAdGameActivity implements Callback<String> {
    public static final int MAX_DREAMS = 8;
    public static final int MIN_DREAMS = 5;
    /**
     * Request code passed to the purchase flow; onActivityResult lets the billing helper match
     * results carrying it.
     */
    static final int RC_REQUEST = 10001;
    /**
     * Camera size in scene units; starts at 320x480 and becomes 480x800 when the display is at
     * least 800 pixels tall.
     */
    public static int mHeight = 480;
    public static int mWidth = 320;
    public static SmoothCamera mMainCamera = null;
    public static boolean mIsHighRes = false;
    public static final int mHighResWidth = 480;
    public static final int mHighResHeight = 800;
    /**
     * Height in pixels reserved below the game view for a banner; set to zero when the lucid
     * editor is owned.
     */
    public static int mBannerHeight = 0;
    /**
     * Set in onCreateScene and read by switchView and the scene-creation check, so it is null
     * before the first scene is built.
     */
    public static Scanner mInstance = null;
    /**
     * Current user name loaded from preferences; null means none was ever stored, which makes the
     * scanner view prompt for one.
     */
    public static String mName = null;
    /**
     * Preference file and keys shared by onCreateEngineOptions, onPause and onCallback.
     */
    private static final String PREFS_NAME = "DREAM_SCANNER_PREFS";
    private static final String DATA_NAME = "DATA_NAME";
    private static final String DATA_PREMIUM = "DATA_PREMIUM";
    private static final String SKU_LUCID_EDIT_MODE = "lucid_edit_mode";
    private static final String DEFAULT_NAME = "Noname";
    /**
     * Read from preferences at start, overwritten by a successful inventory query or purchase, and
     * saved on every pause.
     */
    private boolean mHasLucidEditMode = false;
    Dialog mNameDialog = null;
    private HUD mHUD = null;
    private BackgroundView mBackgroundView = null;
    private GeneratorView mGeneratorView = null;
    private LucidEditView mLucidEditView = null;
    private LucidModifierView mLucidModifierView = null;
    /**
     * Last view committed by switchView; drives the options menu, item handling and the back key.
     */
    EView mCurrentView = EView.ENone;
    IabHelper mHelper = null;
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // On failure the flag keeps its stored value; on success it is replaced by what the
            // inventory reports, so a stored true can become false.
            if (!result.isFailure()) {
                Scanner.this.mHasLucidEditMode = inventory.hasPurchase(Scanner.SKU_LUCID_EDIT_MODE);
                if (Scanner.this.mHasLucidEditMode) {
                    Scanner.this.hideAdvertisement();
                }
            }
        }
    };
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
            Scanner.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any failed purchase returns to the scanner view; a success for a different
                    // SKU changes nothing.
                    if (result.isFailure()) {
                        Scanner.this.switchView(EView.EScannerView);
                    } else if (purchase.getSku().equals(Scanner.SKU_LUCID_EDIT_MODE)) {
                        Scanner.this.mHasLucidEditMode = true;
                        Scanner.this.switchView(EView.ELucidEditView);
                    }
                }
            });
        }
    };

    /**
     * ENone is the state before the first switch; EFullscreenAd gets no menu and no special back
     * handling.
     */
    public enum EView {
        ENone,
        EFullscreenAd,
        EScannerView,
        ELucidEditView,
        ELucidModifierView
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A display at least 800 pixels tall switches to the 480x800 camera and a 32 pixel per
        // metre physics scale; smaller displays keep 320x480 and the existing physics ratio.
        if (dm.heightPixels >= mHighResHeight) {
            mIsHighRes = true;
            mWidth = mHighResWidth;
            mHeight = mHighResHeight;
            PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
        }
        // The banner strip is removed from the height given to the resolution policy, so a 1280
        // pixel tall display yields 1280 minus BANNER_HEIGHT, or the full 1280 when the editor is
        // owned.
        mBannerHeight = BANNER_HEIGHT;
        mMainCamera = new SmoothCamera(0.0f, 0.0f, mWidth, mHeight, 10.0f, 10.0f, 1.0f);
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mName = settings.getString(DATA_NAME, null);
        this.mHasLucidEditMode = settings.getBoolean(DATA_PREMIUM, false);
        // Billing setup completes through a callback, so the layout below relies on the stored
        // flag; an inventory result arriving later can hide the ad but cannot return the banner
        // space.
        initIAP();
        if (this.mHasLucidEditMode) {
            mBannerHeight = 0;
        }
        return new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(dm.widthPixels, dm.heightPixels - mBannerHeight), mMainCamera);
    }

    /**
     * Creates the billing helper and queries owned items only if setup succeeds; the helper must
     * exist before onActivityResult or a purchase flow uses it.
     */
    private void initIAP() {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        this.mHelper = new IabHelper(this, base64EncodedPublicKey);
        this.mHelper.enableDebugLogging(true);
        this.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    Scanner.this.mHelper.queryInventoryAsync(Scanner.this.mGotInventoryListener);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees each result first so purchase responses are consumed there; anything it
        // does not claim goes to the normal handler.
        if (!this.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreateResources() {
        ResourceManager.loadGameGfx(this, getEngine());
    }

    @Override
    public synchronized void onResumeGame() {
        super.onResumeGame();
    }

    @Override
    protected Scene onCreateScene() {
        // Must be set before the posted switch runs, because switchView and the install check read
        // it.
        mInstance = this;
        getEngine().enableVibrator(this);
        createHUD();
        this.mBackgroundView = new BackgroundView();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fullscreen ad appears at most once per process: switching to it sets
                // mBannerAlreadyShown, so later scene creation goes straight to the scanner, as it
                // also does when the named package is installed or the editor is owned.
                if (BackgroundView.mBannerAlreadyShown || Scanner.appIsInstalled("com.lu.games.kawakiworld", Scanner.mInstance) || Scanner.this.mHasLucidEditMode) {
                    Scanner.this.switchView(EView.EScannerView);
                } else {
                    Scanner.this.switchView(EView.EFullscreenAd);
                }
            }
        });
        // The background view is the root scene; the chosen view is attached to it later as a
        // child on the update thread.
        return this.mBackgroundView;
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        // The generator view exists only after a scanner switch, so the sensor is re-enabled only
        // then; onPause disables it unconditionally.
        if (this.mGeneratorView != null) {
            enableAccelerationSensor(this.mGeneratorView);
        }
        if (!this.mHasLucidEditMode) {
            showAdvertisment();
        } else {
            hideAdvertisement();
        }
    }

    @Override
    protected void onPause() {
        disableAccelerationSensor();
        // The purchase flag is committed synchronously on each pause so the next
        // onCreateEngineOptions can size the banner without waiting for billing.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(DATA_PREMIUM, this.mHasLucidEditMode);
        editor.commit();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from mCurrentView each time it is prepared; ENone and EFullscreenAd
        // leave it empty.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        if (this.mCurrentView == EView.EScannerView) {
            inflater.inflate(R.menu.scanner_menu, menu);
        } else if (this.mCurrentView == EView.ELucidEditView) {
            inflater.inflate(R.menu.lucid_menu, menu);
        } else if (this.mCurrentView == EView.ELucidModifierView) {
            inflater.inflate(R.menu.lucid_modifier_menu, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.mCurrentView == EView.EScannerView) {
            switch (item.getItemId()) {
                case R.id.menu_about:
                    showScannerHelpScreen();
                    break;
                case R.id.lucid_edit:
                    // When lucid dreams are already set for the next day, a confirmation dialog
                    // decides whether the editor opens.
                    if (DataManager.hasLucidSetForNextDay()) {
                        showOnlyOnceDialog();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Scanner.this.switchView(EView.ELucidEditView);
                            }
                        });
                    }
                    break;
                case R.id.change_name:
                    showNameInput();
                    break;
                case R.id.menu_clear:
                    // mGeneratorView is assigned whenever the scanner view is built, and
                    // mCurrentView only becomes EScannerView after that build.
                    this.mGeneratorView.clearScreen();
                    break;
            }
        } else if (this.mCurrentView == EView.ELucidEditView) {
            switch (item.getItemId()) {
                case R.id.scanner:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Scanner.this.switchView(EView.EScannerView);
                        }
                    });
                    break;
                case R.id.menu_about:
                    showLucidHelpScreen();
                    break;
            }
        } else if (this.mCurrentView == EView.ELucidModifierView) {
            switch (item.getItemId()) {
                case R.id.menu_about:
                    showLucidModifierHelpScreen();
                    break;
                case R.id.lucid_edit:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Scanner.this.switchView(EView.ELucidEditView);
                        }
                    });
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void switchView(final EView viewState) {
        runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the engine update thread so the scene graph is not changed during a
                // frame; the old child scene and all HUD entities are dropped before the new view
                // is built.
                Scanner.this.mBackgroundView.clearChildScene();
                Scanner.this.mHUD.detachChildren();
                switch (viewState) {
                    case EFullscreenAd:
                        // Marking the banner as shown makes onCreateScene skip the fullscreen ad
                        // on any later scene creation.
                        Scanner.mInstance.getBackgroundView().initFullscreenBanner();
                        BackgroundView.mBannerAlreadyShown = true;
                        break;
                    case EScannerView:
                        // A new GeneratorView is built on every switch to the scanner, replacing
                        // the instance that onResume, clearing and the name handlers use.
                        Scanner.this.mGeneratorView = new GeneratorView();
                        Scanner.this.mGeneratorView.setBackgroundEnabled(false);
                        Scanner.this.mBackgroundView.setChildScene(Scanner.this.mGeneratorView, false, false, true);
                        Scanner.this.mBackgroundView.changeBackground(BackgroundView.EBackground.EScanner);
                        // Dialogs must be shown from the UI thread, so the name prompt is posted
                        // there; until it is answered, the view has no name set.
                        if (Scanner.mName == null) {
                            Scanner.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Scanner.this.showNameInput();
                                }
                            });
                        } else {
                            Scanner.this.mGeneratorView.setName(Scanner.mName);
                        }
                        Scanner.this.enableAccelerationSensor(Scanner.this.mGeneratorView);
                        break;
                    case ELucidEditView:
                        // Without the purchase, start the buy flow instead of opening the editor
                        if (!Scanner.this.mHasLucidEditMode) {
                            Scanner.this.mHelper.launchPurchaseFlow(Scanner.mInstance, Scanner.SKU_LUCID_EDIT_MODE, Scanner.RC_REQUEST, Scanner.this.mPurchaseFinishedListener);
                            break;
                        }
                        Scanner.this.mLucidEditView = new LucidEditView();
                        Scanner.this.mLucidEditView.setBackgroundEnabled(false);
                        Scanner.this.mBackgroundView.setChildScene(Scanner.this.mLucidEditView, false, false, true);
                        Scanner.this.mBackgroundView.changeBackground(BackgroundView.EBackground.ELucid);
                        break;
                    case ELucidModifierView:
                        Scanner.this.mLucidModifierView = new LucidModifierView();
                        Scanner.this.mLucidModifierView.setBackgroundEnabled(false);
                        Scanner.this.mBackgroundView.setChildScene(Scanner.this.mLucidModifierView, false, false, true);
                        Scanner.this.mBackgroundView.changeBackground(BackgroundView.EBackground.ELucid);
                        break;
                    default:
                        break;
                }
                // Recorded even when a purchase flow was launched instead of building the editor;
                // the purchase listener then switches again, to the scanner on failure or to the
                // editor on success.
                Scanner.this.mCurrentView = viewState;
            }
        });
    }

    private void showScannerHelpScreen() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Dream Scanner\n\nFirst insert your name. Then tab for 5 seconds at the fingerprint to scan your dreams from the last night.").setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showLucidHelpScreen() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Lucid Edit\n\nSelect 5 different icons. Every icon represents a different kind of dream. The upper bar is the lucid energy bar. It will recharge every day - so you can choose 5 lucid dreams a day.").setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showLucidModifierHelpScreen() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Lucid Edit\n\nTab for 8 seconds at the fingerprint to set up your dreams for the next night.").setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showNameInput() {
        // Only one name dialog is kept open; a previous one is dismissed before a new one is
        // built.
        if (this.mNameDialog != null) {
            this.mNameDialog.dismiss();
        }
        // The dialog starts with the current name; OK reaches onCallback through this activity,
        // while cancelling applies checkName to the old name without saving it.
        StringInputDialogBuilder builder = new StringInputDialogBuilder(this, R.string.change_name, 0, 0, 0, mName, this, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                final String name = Scanner.this.checkName(Scanner.mName);
                Scanner.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: on first launch mName is null, so cancelling shows Noname on
                        // the scanner and sets mName, but preferences still hold no name and the
                        // prompt returns on the next launch.
                        if (Scanner.mName == null || !Scanner.mName.equals(name)) {
                            Scanner.this.mGeneratorView.clearScreen();
                            Scanner.this.mGeneratorView.setName(name);
                            Scanner.mName = name;
                        }
                    }
                });
            }
        });
        this.mNameDialog = builder.create();
        this.mNameDialog.show();
    }

    /**
     * Null, empty or names of 32 or more characters become Noname; then semicolons, newlines and
     * carriage returns are stripped and the rest trimmed, falling back to Noname if nothing is
     * left. Example: two spaces, a;b, newline, space becomes ab.
     */
    private String checkName(String name) {
        String checkedName = name;
        if (checkedName == null || checkedName.isEmpty() || checkedName.length() >= 32) {
            checkedName = DEFAULT_NAME;
        }
        String withoutSemicolons = removeString(checkedName, ";");
        String withoutNewlines = removeString(withoutSemicolons, "\n");
        String withoutReturns = removeString(withoutNewlines, "\r");
        withoutReturns = withoutReturns.trim();
        if (withoutReturns.isEmpty()) {
            withoutReturns = DEFAULT_NAME;
        }
        return withoutReturns;
    }

    @Override
    public void onCallback(String pCallbackValue) {
        final String name = checkName(pCallbackValue);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a changed name clears the scanner and is written to preferences; commit
                // writes synchronously on the UI thread.
                if (Scanner.mName == null || !Scanner.mName.equals(name)) {
                    Scanner.this.mGeneratorView.clearScreen();
                    Scanner.this.mGeneratorView.setName(name);
                    Scanner.mName = name;
                    SharedPreferences settings = Scanner.this.getSharedPreferences(Scanner.PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(Scanner.DATA_NAME, Scanner.mName);
                    editor.commit();
                }
            }
        });
    }

    /**
     * Cuts out the one character at the first match and searches again until none remain; callers
     * pass single-character strings. Example: a;b;c loses index 1, then index 2, and becomes abc.
     */
    private String removeString(String string, String removeStr) {
        String newStr = string;
        while (newStr.contains(removeStr)) {
            int index = newStr.indexOf(removeStr);
            String secondSubString = index <= newStr.length() - 1 ? newStr.substring(index + 1) : "";
            newStr = newStr.substring(0, index) + secondSubString;
        }
        return newStr;
    }

    @Override
    public void onBackPressed() {
        // Back steps from the modifier to the editor and from the editor to the scanner; from any
        // other view the default handling leaves the activity.
        switch (this.mCurrentView) {
            case ELucidEditView:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Scanner.this.switchView(EView.EScannerView);
                    }
                });
                return;
            case ELucidModifierView:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Scanner.this.switchView(EView.ELucidEditView);
                    }
                });
                return;
            default:
                super.onBackPressed();
                return;
        }
    }

    private void createHUD() {
        this.mHUD = new HUD();
        // The HUD is owned by the main camera, so its entities draw above every scene; switchView
        // empties it on each change.
        mMainCamera.setHUD(this.mHUD);
    }

    public HUD getHUD() {
        return this.mHUD;
    }

    public BackgroundView getBackgroundView() {
        return this.mBackgroundView;
    }

    @Override
    protected void onDestroy() {
        // The helper is released here and is null afterwards, so nothing may use it after destroy.
        if (this.mHelper != null) {
            this.mHelper.dispose();
            this.mHelper = null;
        }
        super.onDestroy();
    }

    public void showSleepDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the only way out is the button, which returns to the scanner view.
        builder.setMessage("Lucid dreams successfully set! Sleep well :)").setCancelable(false).setPositiveButton("Ok...zZZzzZZ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Scanner.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Scanner.this.switchView(EView.EScannerView);
                    }
                });
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showOnlyOnceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // OK reopens the editor to override the existing choice; Cancel or back just closes the
        // dialog and leaves the scanner view in place.
        builder.setMessage("You can only set lucid dreams once a day. Do you want to override the settings?").setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Scanner.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Scanner.this.switchView(EView.ELucidEditView);
                    }
                });
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks the package manager for the package; a NameNotFoundException means it is absent and
     * yields false, any successful lookup yields true.
     */
    public static boolean appIsInstalled(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return app_installed;
    }
}
