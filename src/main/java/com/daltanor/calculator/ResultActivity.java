/*
 * Result screen that counts a percentage up from 0 to the score received from NamesActivity, then
 * shows both names with the score and reveals a share button. A Handler reposts one Runnable with
 * a random delay for each step. The counter field carries the progress from step to step. The
 * heart image changes once the count passes 80, and sharing sends the names, the score and a store
 * link as plain text.
 */
package com.daltanor.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ResultActivity extends AppCompatActivity {
    LinearLayout bannerContainer;
    private String TAG = "ResultActivity";
    private ImageView imgShare;
    private TextView tvPrecents, tvResult;
    private ImageView imgResultBackground;
    /**
     * Next percentage to display. It goes up by one on each Runnable run and is compared with the
     * score to stop.
     */
    private int counter = 0;

    private String you, partner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        bannerContainer = findViewById(R.id.banner_container);
        UnityAdManager.Instance().showBannerAd(this, bannerContainer);


        tvPrecents = findViewById(R.id.tvPrecents);
        tvResult = findViewById(R.id.tvResult);
        imgShare = findViewById(R.id.imgShareResult);
        imgResultBackground = findViewById(R.id.imgHeartResult);

        // 82 is used when the SCORE extra is missing.
        final int score = getIntent().getIntExtra(Constant.SCORE, 82);
        // Either name is null if its extra is absent, and then appears as "null" in both texts.
        you = getIntent().getStringExtra(Constant.YOU);
        partner = getIntent().getStringExtra(Constant.PARTNER);
        Log.d("final_score",score+"");
        // Created on the main thread in onCreate, so the posted Runnable runs there and can update
        // the views.
        final Handler handler = new Handler();
        // Counts the percentage up to the score with a random delay per step
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Random delay of 0 to 99 ms before the next step, so the count moves at an uneven
                // pace.
                int intDelay = (int) (Math.random() * 100);
                tvPrecents.setText(counter + "%");
                counter++;
                // Stops after the score itself has been shown. With score 85, the texts 0% to 85%
                // appear, then counter becomes 86 and the final text is set.
                if (counter > score) {
                    // Together with not reposting below, this ends the loop.
                    handler.removeCallbacks(this);
                    tvResult.setText(you + " + " + partner + "\n" + score + getString(R.string.match));
                    imgShare.setVisibility(View.VISIBLE);
                } else {
                    // Tested after the increment, so a score of 80 or less never reaches
                    // heart_icon2. With a higher score, the image switches on the step that shows
                    // 80% (counter 81).
                    if (counter <= 80) {
                        imgResultBackground.setImageResource(R.drawable.heart);
                    } else {
                        imgResultBackground.setImageResource(R.drawable.heart_icon2);
                    }
                    handler.postDelayed(this, intDelay);
                }
            }


        }, 1000);

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // score is the final local captured from onCreate. The store link is built from
                // getPackageName, so it follows the installed package.
                shareIntent.putExtra(Intent.EXTRA_TEXT, you + " " + getString(R.string.and) + " " + partner + "\n" + score + getString(R.string.match)+"\nCheck out your love match: https://play.google.com/store/apps/details?id="+getPackageName());
                // The text/plain type lets apps that accept shared text handle this ACTION_SEND.
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the banner only if it belongs to this activity, and clears the manager's
        // reference to this activity.
        UnityAdManager.Instance().release(this);
    }

    //region ToolBar OverRide Function

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_2, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion

}
