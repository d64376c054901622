/*
 * Drives the app from the launcher the way a user would, clicking real buttons and opening each
 * started screen from the intent it was given. It then checks the banner, the two info dialogs and
 * the score that reaches the result screen. The static helpers are shared with ScreensTest, and
 * each builds fresh activities. The launcher's onCreate is what initializes Unity Ads for every
 * later screen in a chain.
 */
package com.daltanor.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the screen that the given one started last, as Android would. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened once; if nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing the intent on carries its extras into the new screen, and setup runs that screen
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    static GenderActivity start() {
        MainActivity main = launch();
        main.findViewById(R.id.btnStart).performClick();
        return next(main, GenderActivity.class);
    }

    static void enterNames(Activity names, String you, String partner) {
        ((EditText) names.findViewById(R.id.etYourName)).setText(you);
        ((EditText) names.findViewById(R.id.etPartnerName)).setText(partner);
    }

    @Test
    public void startOpensGenderScreenWithLoadedBanner() {
        MainActivity main = launch();
        main.findViewById(R.id.btnStart).performClick();
        // The controller is kept, not just the activity, so the test can drive the screen's
        // lifecycle to destroy below.
        ActivityController<GenderActivity> gender = open(main, GenderActivity.class);
        ViewGroup container = gender.get().findViewById(R.id.banner_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof BannerView);
        assertTrue(UnityAdManager.Instance().bannerLoad);
        // going back destroys the screen, and the manager lets go of its banner
        gender.pause().stop().destroy();
        assertEquals(0, container.getChildCount());
    }

    private static String dialogText(int button) {
        // Each call launches its own launcher, so the two dialog tests share no screen.
        launch().findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Expects the first child of the dialog's content frame to be a text view; any other view
        // there fails with a cast exception.
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void privacyPolicyButtonShowsThePolicy() {
        assertTrue(dialogText(R.id.btnPrivacyPolicy).startsWith("Privacy policy"));
    }

    @Test
    public void thirdPartyLibrariesButtonNamesTheLibraries() {
        assertTrue(dialogText(R.id.btnThirdPartyLibraries).contains("Unity Ads"));
    }

    /** From the launcher through girl and the two names to the result screen. */
    static ResultActivity result(String you, String partner) {
        GenderActivity gender = start();
        gender.findViewById(R.id.btnGirl).performClick();
        NamesActivity names = next(gender, NamesActivity.class);
        enterNames(names, you, partner);
        names.findViewById(R.id.btnCalculate).performClick();
        return next(names, ResultActivity.class);
    }

    @Test
    public void fromLauncherToScore() {
        // a14 + n1 + b3 + b11 + o8 + the empty letter at 18 = 55, which maps to 55 + 20
        assertEquals(75, result("ann", "bob").getIntent().getIntExtra(Constant.SCORE, 0));
    }
}
