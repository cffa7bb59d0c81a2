/*
 * Lays out the activity as a vertical column with the game's render surface on top and an ad
 * banner of fixed height below it, the surface taking whatever height the banner leaves. Showing
 * or hiding the banner only switches its visibility, and the switch is always posted to the UI
 * thread, so the engine's own threads may call it. GONE removes the banner from the layout, so the
 * game view grows into its room. The switch has an effect only after onSetContentView has created
 * the banner.
 */
package ads;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Game activity with an ad banner below the game view.
 */
public abstract class AdGameActivity extends BaseGameActivity {
    /**
     * Passed straight to LayoutParams, so the value is in raw pixels, not dp.
     */
    public static final int BANNER_HEIGHT = 50;

    /**
     * Stays null until onSetContentView runs, which is why the posted switch checks it.
     */
    private AdView mAdView = null;

    @Override
    protected void onSetContentView() {
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine);
        // A height of 0 with weight 1 gives the surface all the vertical space the banner does not
        // take.
        layout.addView(this.mRenderSurfaceView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        this.mAdView = new AdView(this);
        // Added second, the banner sits below the game view as child 1 of the layout.
        layout.addView(this.mAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BANNER_HEIGHT));

        setContentView(layout);
    }

    public void showAdvertisment() {
        setAdVisibility(View.VISIBLE);
    }

    public void hideAdvertisement() {
        setAdVisibility(View.GONE);
    }

    private void setAdVisibility(final int visibility) {
        // Views may only be changed on the UI thread, so a caller on another thread sees the
        // change later, once the main looper runs it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner exists only once the content view is set.
                if (AdGameActivity.this.mAdView != null) {
                    AdGameActivity.this.mAdView.setVisibility(visibility);
                }
            }
        });
    }
}
