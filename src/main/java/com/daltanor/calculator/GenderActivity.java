/*
 * Gender-choice screen that shows a banner ad and, when a gender button is tapped, goes through an
 * interstitial before opening NamesActivity. Each button registers a one-shot listener with the
 * shared UnityAdManager and then asks it to show the interstitial. Whether the ad closes, fails or
 * is not ready, the listener starts NamesActivity with the opposite gender in the TITLE extra. The
 * banner is handed back to the manager in onDestroy.
 */
package com.daltanor.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class GenderActivity extends AppCompatActivity {
    /**
     * Container that the manager fills with its banner; showBannerAd makes it visible and adds the
     * BannerView to it.
     */
    RelativeLayout bannerContainer;
    private String TAG = "GenderActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gender);
        bannerContainer = findViewById(R.id.banner_container);
        init();
        // Runs after setContentView so the container exists. The manager tracks only the latest
        // banner, so the last screen to call this owns it.
        UnityAdManager.Instance().showBannerAd(this, bannerContainer);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the banner only if it was built for this activity, so a banner shown by a newer
        // screen is kept.
        UnityAdManager.Instance().release(this);
    }

    private void init() {
        // Needs a theme that provides an action bar. The up arrow enabled here is handled by
        // finishing in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    //region Btn Click Functions

    // Choosing "boy" opens the names screen for the partner's gender
    public void boy_onClick(View view) {

        // The listener must be set before showInterstial, because when no ad is ready
        // showInterstial calls stillNotInitialized at once and then clears it.
        UnityAdManager.Instance().setInterstitialAdListener(new UnityAdManager.UnityAdsListenerInterstitial() {
            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: ");
                girlIntent();
            }

            @Override
            public void onAdFailedToLoad() {
                Log.d(TAG, "onAdFailedToLoad: ");
                girlIntent();
            }

            @Override
            public void stillNotInitialized() {
                // Reached synchronously from showInterstial when no interstitial is ready, so
                // navigation happens immediately and no ad is shown.
                girlIntent();
            }
        });
        UnityAdManager.Instance().showInterstial(GenderActivity.this);

    }

    /**
     * Mirror of boy_onClick: the girl button opens the names screen with "Male".
     */
    public void girl_onClick(View view) {
        UnityAdManager.Instance().setInterstitialAdListener(new UnityAdManager.UnityAdsListenerInterstitial() {
            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: ");
                boyIntent();
            }

            @Override
            public void onAdFailedToLoad() {
                Log.d(TAG, "onAdFailedToLoad: ");
                boyIntent();
            }

            @Override
            public void stillNotInitialized() {
                boyIntent();
            }
        });
        UnityAdManager.Instance().showInterstial(GenderActivity.this);

    }
    //endregion


    //region Intents Fuctions

    void girlIntent() {
        Intent i = new Intent(this, NamesActivity.class);
        // NamesActivity shows the girl image only when TITLE is exactly "Male"; any other value
        // shows the boy image.
        i.putExtra(Constant.TITLE, "Female");
        startActivity(i);
    }

    void boyIntent() {
        Intent i = new Intent(this, NamesActivity.class);
        i.putExtra(Constant.TITLE, "Male");
        startActivity(i);
    }


    //endregion


    //region ToolBar OverRide Function

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_2, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in init; finishing returns to the previous
        // screen on the back stack.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion
}
