package com.daltanor.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: initializes Unity Ads, then opens the gender screen or one of the two info dialogs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UnityAdManager.Instance().initializeUnityAds(this);
    }

    //region Btn Click Functions

    public void start_onClick(View view) {
        startActivity(new Intent(this, GenderActivity.class));
    }

    public void privacyPolicy_onClick(View view) {
        new PrivacyPolicyDialog(this);
    }

    public void thirdPartyLibraries_onClick(View view) {
        new ThirdPartyLibraries(this);
    }

    //endregion
}
