/*
 * Name-entry screen that turns two names into a match score and opens ResultActivity with it.
 * Tapping Calculate registers an interstitial listener with UnityAdManager, then shows the
 * rewarded ad directly through UnityAds. The manager's shared ads listener fires that listener
 * when any ad finishes or errors, and the listener runs calculate_onClick. If the rewarded ad is
 * not ready, the calculation runs at once. The score depends on which entries of two parallel
 * character tables appear in either name.
 */
package com.daltanor.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.UnityAds;

public class NamesActivity extends AppCompatActivity {
    RelativeLayout bannerContainer;
    /**
     * Reuses the manager's log tag so this screen's ad logs are grouped with the manager's.
     */
    private String TAG = UnityAdManager.TAG;
    /**
     * Parallel tables of equal length. An index counts toward the score when either entry at that
     * index occurs in either name.
     */
    private String[] englishChars, hebrewChars;


    Intent i;
    Button btnCalculate;
    /**
     * Rewarded placement id read from resources in onCreate; DisplayRewardedAd depends on it being
     * set.
     */
    String RewardedVideoId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_names);
        bannerContainer = findViewById(R.id.banner_container);
        btnCalculate = findViewById(R.id.btnCalculate);
        RewardedVideoId = getResources().getString(R.string.reward_id);


        // init runs before the banner and the click listener, so the tables and the image are
        // ready before any tap can reach calculate_onClick.
        init();
        UnityAdManager.Instance().showBannerAd(this, bannerContainer);
        setCalculateListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the banner only if it was created for this activity.
        UnityAdManager.Instance().release(this);
    }

    private void init() {
        // Both arrays must keep the same length and order, because calculate_onClick reads
        // hebrewChars with the index it uses for englishChars.
        englishChars = new String[]{"k", "n", "w", "b", "x", "c", "d", "m", "o", "p", "j", "b", "h", "i", "a", "y", "z", "g", "", "f", "s", "r", "q", "u", "t", "e"};
        hebrewChars = new String[]{"ד", "ה", "י", "ג", "ט", "י", "ס", "נ", "ץ", "ש", "ת", "כ", "ך", "ק", "ר", "צ", "ף", "פ", "", "ב", "מ", "א", "ל", "ח", "ז", "ו"};

        ImageView img = findViewById(R.id.imgGenderEnterNamesActivity);
        if (getIntent() != null) {
            // TITLE holds the partner's gender chosen on the previous screen. A missing extra
            // leaves the image from the layout.
            String gender = getIntent().getStringExtra(Constant.TITLE);
            if (gender != null) {
                if (gender.equals("Male"))
                    img.setImageResource(R.drawable.girl);
                else
                    img.setImageResource(R.drawable.boy);
            }
        }
    }

    void setCalculateListener() {
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before DisplayRewardedAd so that the manager's onUnityAdsFinish or
                // onUnityAdsError runs calculate_onClick after the rewarded video; those callbacks
                // do not check the placement.
                UnityAdManager.Instance().setInterstitialAdListener(new UnityAdManager.UnityAdsListenerInterstitial() {
                    @Override
                    public void onAdClosed() {
                        Log.d(TAG, "onAdClosed: " + getLocalClassName());
                        calculate_onClick();
                    }

                    @Override
                    public void onAdFailedToLoad() {
                        Log.d(TAG, "onAdFailedToLoad: " + getLocalClassName());
                        calculate_onClick();
                    }

                    @Override
                    public void stillNotInitialized() {
                        Log.d(TAG, "stillNotInitialized: " + getLocalClassName());

                        calculate_onClick();
                    }
                });

                DisplayRewardedAd();

            }
        });
    }

    /**
     * Checks both names, computes the score and starts ResultActivity. An empty name shows a toast
     * and nothing else happens. Names are not trimmed, so a name made only of spaces passes the
     * check.
     */
    public void calculate_onClick() {

        int sum, index;
        String you, partner;
        EditText et_You, et_Partner;
        et_You = findViewById(R.id.etYourName);
        et_Partner = findViewById(R.id.etPartnerName);
        you = et_You.getText().toString();
        partner = et_Partner.getText().toString();

        if (you.length() > 0) {
            if (partner.length() > 0) {
                sum = 0;
                // Each index is added at most once, however often its character appears and even
                // if it is in both names. contains is case-sensitive and the English entries are
                // lowercase, so uppercase letters match none of them.
                for (index = 0; index < englishChars.length; index++)
                    if (you.contains(englishChars[index]) || partner.contains(englishChars[index]) || partner.contains(hebrewChars[index]) || you.contains(hebrewChars[index]))
                        sum += index;
                i = new Intent(this, ResultActivity.class);
                // sum is never negative, so result is in 0..99.
                final int result = sum % 100;
                int score = result;
                // Maps result into 61..100: 0-20 gain 80 (15 becomes 95), 21-40 gain 40 (30
                // becomes 70), 41-79 gain 20 (50 becomes 70), and 80-99 stay as they are.
                if (result <= 40) {
                    if (result <= 20) {
                        score = result + 80;
                    } else {
                        score = result + 40;
                    }
                } else if (result < 80) {
                    score = result + 20;
                }
                // Sent as an int; ResultActivity reads it with getIntExtra and falls back to 82.
                i.putExtra(Constant.SCORE, score);
                i.putExtra(Constant.YOU, you);
                i.putExtra(Constant.PARTNER, partner);
                startActivity(i);
                Log.d(Constant.SCORE, sum + "(" + result);
            } else {
                Toast.makeText(getBaseContext(), R.string.enter_partner_name, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getBaseContext(), R.string.enter_your_name, Toast.LENGTH_SHORT).show();
        }

    }
    //region ToolBar OverRide Function

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_2, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //endregion


    public void DisplayRewardedAd() {
        // Readiness is checked at the moment of the tap. When the video is not ready, the
        // calculation runs without an ad.
        if (UnityAds.isReady(RewardedVideoId)) {
            // Completion arrives through the manager's shared listener, which calls the listener
            // registered just before.
            UnityAds.show(this, RewardedVideoId);
        } else {
            calculate_onClick();
        }
    }


}
