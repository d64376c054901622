/*
 * Checks each screen on its own: the interstitial and banner paths through UnityAdManager, the
 * names screen's validation and score bands, the result screen's count-up and share intent, and
 * the up arrow. Some tests come through the launcher with start so ads are initialized, while
 * others build a screen directly. The ad tests lean on UnityAds, where show fires start then
 * finish, marks the placement not ready until load is called again, and reports an error over a
 * finishing screen.
 */
package com.daltanor.calculator;

import static com.daltanor.calculator.MainActivityTest.enterNames;
import static com.daltanor.calculator.MainActivityTest.next;
import static com.daltanor.calculator.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static int imageOf(AppCompatActivity activity, int id) {
        // Reads which drawable resource the image view was inflated from, so the tests can compare
        // it with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void boyShowsTheInterstitialThenAsksForAFemalePartner() {
        GenderActivity gender = start();
        // Ready at first because the launcher's onCreate initialized ads; after show the placement
        // stays not ready until it is loaded again, so the check after the click only passes if
        // the finish handler reloads it.
        assertTrue(UnityAdManager.Instance().isInterstialLoad());
        gender.findViewById(R.id.btnBoy).performClick();
        NamesActivity names = next(gender, NamesActivity.class);
        assertEquals("Female", names.getIntent().getStringExtra(Constant.TITLE));
        assertEquals(R.drawable.boy, imageOf(names, R.id.imgGenderEnterNamesActivity));
        // the interstitial was reloaded when it finished
        assertTrue(UnityAdManager.Instance().isInterstialLoad());
    }

    @Test
    public void adErrorStillMovesOn() {
        GenderActivity gender = start();
        // Finishing the screen first makes UnityAds.show report SHOW_ERROR instead of playing, and
        // the test expects the boy button to move on anyway.
        gender.finish();
        gender.findViewById(R.id.btnBoy).performClick();
        assertEquals("Female", next(gender, NamesActivity.class).getIntent().getStringExtra(Constant.TITLE));
    }

    @Test
    public void withoutInitializedAdsGirlMovesOnAndTheBannerFails() throws Exception {
        Field instance = UnityAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object initialized = instance.get(null);
        // With the static instance field cleared, the asserts below expect a manager that never
        // initialized ads: bannerLoad false and no banner view added.
        instance.set(null, null);
        try {
            GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
            assertFalse(UnityAdManager.Instance().bannerLoad);
            assertEquals(0, ((ViewGroup) gender.findViewById(R.id.banner_container)).getChildCount());
            gender.findViewById(R.id.btnGirl).performClick();
            NamesActivity names = next(gender, NamesActivity.class);
            assertEquals("Male", names.getIntent().getStringExtra(Constant.TITLE));
            assertEquals(R.drawable.girl, imageOf(names, R.id.imgGenderEnterNamesActivity));
        } finally {
            // Putting the saved manager back keeps the cleared field from reaching later code.
            instance.set(null, initialized);
        }
    }

    private static int score(NamesActivity names, String you, String partner) {
        enterNames(names, you, partner);
        // Calls the handler directly instead of clicking; each call pops its own started intent,
        // so one names screen can be scored again and again.
        names.calculate_onClick();
        return shadowOf(names).getNextStartedActivity().getIntExtra(Constant.SCORE, 0);
    }

    @Test
    public void scoreRules() {
        // One screen serves every case, since enterNames overwrites both fields before each score.
        NamesActivity names = Robolectric.buildActivity(NamesActivity.class).setup().get();
        // Every name holds the empty letter at index 18, and uppercase letters never match.
        assertEquals(98, score(names, "ANN", "BOB"));   // 18: up to 20 adds 80
        assertEquals(62, score(names, "x", "x"));       // 4 + 18 = 22: 21..40 adds 40
        assertEquals(90, score(names, "et", "u"));      // 25 + 24 + 23 + 18 = 90: 80 or more is kept
        assertEquals(70, score(names, "true", "fest")); // 24 + 21 + 23 + 25 + 19 + 20 + 18 = 150: 50 + 20
        assertEquals(66, score(names, "דנה", "k"));     // Hebrew letters: ד0 + נ7 + ה1 + k0 + 18 = 26
    }

    @Test
    public void emptyNameShowsItsToastAndStays() {
        NamesActivity names = Robolectric.buildActivity(NamesActivity.class).setup().get();
        enterNames(names, "", "bob");
        names.findViewById(R.id.btnCalculate).performClick();
        assertEquals(names.getString(R.string.enter_your_name), ShadowToast.getTextOfLatestToast());
        enterNames(names, "ann", "");
        names.findViewById(R.id.btnCalculate).performClick();
        assertEquals(names.getString(R.string.enter_partner_name), ShadowToast.getTextOfLatestToast());
        // Null shows that neither empty-name click started a screen, because any started intent
        // would still be queued here.
        assertNull(shadowOf(names).getNextStartedActivity());
    }

    @Test
    public void resultCountsUpThenShares() {
        ResultActivity result = MainActivityTest.result("et", "u");
        View share = result.findViewById(R.id.imgShareResult);
        assertFalse(share.isShown());
        // Advancing the main looper's clock by 20 seconds runs the delayed steps of the count-up
        // to its end; before that the share icon is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("90%", ((TextView) result.findViewById(R.id.tvPrecents)).getText().toString());
        assertEquals("et + u\n90% match", ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        assertEquals(R.drawable.heart_icon2, imageOf(result, R.id.imgHeartResult));
        assertTrue(share.isShown());
        share.performClick();
        Intent sent = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The shared text joins the names with "and" where the screen shows "+".
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("et and u\n90% match\n"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.daltanor.calculator"));
    }

    @Test
    public void upArrowFinishesEachScreen() {
        for (Class<? extends AppCompatActivity> screen : new Class[]{GenderActivity.class, NamesActivity.class, ResultActivity.class}) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            // Each screen is built without intent extras; the simple name labels whichever one
            // fails the up-arrow check.
            assertTrue(screen.getSimpleName(), (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            // Selecting home must both report the item handled and finish the screen.
            assertTrue(activity.isFinishing());
        }
    }
}
