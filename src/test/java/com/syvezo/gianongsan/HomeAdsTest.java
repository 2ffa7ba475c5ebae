/*
 * Drives the home category grid to check its ads. A category tap shows the full-screen ad or not
 * depending on the time_open_app counter. The full-screen and banner ads fall back when the "fan"
 * network fails, and a native-ad variant can replace the banner. The ad fragment's view can also
 * be detached and reattached. Each tap test also asserts that exactly one navigation to the coffee
 * screen follows, so a path that launches the screen twice fails.
 */
package com.syvezo.gianongsan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.syvezo.gianongsan.activity.CapheActivity;
import com.syvezo.gianongsan.activity.CategoryActivity;
import com.syvezo.gianongsan.data.Settings;
import com.syvezo.gianongsan.fragment.AdFragment;
import com.syvezo.gianongsan.fragment.NativeAdFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class HomeAdsTest extends AppTestCase {

    /**
     * The same Settings store the app reads, so values put here before start decide the ad
     * behaviour the activity sees.
     */
    private static Settings settings() {
        return Settings.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Taps the coffee cell and returns the screen the app asked for (null when none). */
    private static Intent tapCoffee(CategoryActivity home) {
        // Position 0 of the grid is the coffee cell. assertOpensCoffee checks that the tap leads
        // to category 101.
        RecyclerView grid = home.findViewById(R.id.gns_categoryActivity_rcvCategories);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the main-looper work the click posted, so any ad-closed or direct navigation has
        // happened before the started intent is read.
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpensCoffee(Intent next) {
        assertEquals(CapheActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("category_id", -1));
        // A second started activity would mean both the ad path and the direct path launched the
        // coffee screen.
        assertNull("navigation ran twice",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Fragment adFragment(CategoryActivity home) {
        // The banner or native ad lives in the fragment hosted in this container, so its type and
        // view are read from there.
        return home.getSupportFragmentManager()
                .findFragmentById(R.id.gns_categoryActivity_adContainer);
    }

    @Test
    public void interstitialShownOnCategoryTapThenNavigates() throws Exception {
        // At the frequency of 3, the tap shows the full-screen ad and the counter resets to 0. The
        // reset is what proves the ad path ran.
        settings().put("time_open_app", 3); // gcp_fullscreen_ad_frequency = 3
        CategoryActivity home = start(CategoryActivity.class, null);
        idle();

        assertOpensCoffee(tapCoffee(home));
        assertEquals(0, settings().get("time_open_app", -1));
    }

    @Test
    public void belowFrequencyCountsOpenAndNavigatesAtOnce() throws Exception {
        settings().put("time_open_app", 2);
        CategoryActivity home = start(CategoryActivity.class, null);
        idle();
        // Opening home counts one open, so 2 becomes 3. The tap then leaves it at 3, meaning no
        // full-screen ad was shown in this session.
        assertEquals(3, settings().get("time_open_app", -1));

        assertOpensCoffee(tapCoffee(home));
        assertEquals(3, settings().get("time_open_app", -1));
    }

    @Test
    public void facebookInterstitialFailsOverToAdmob() throws Exception {
        setConfig("gcp_default_ad", "fan");
        settings().put("time_open_app", 3);
        CategoryActivity home = start(CategoryActivity.class, null);
        // Idling one second lets the "fan" full-screen load fail and the fallback load before the
        // tap. The counter still resets to 0, so an ad was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertOpensCoffee(tapCoffee(home));
        assertEquals(0, settings().get("time_open_app", -1));
    }

    @Test
    public void homeBannerShowsAfterLoadFallingBackFromFacebook() throws Exception {
        setConfig("gcp_default_ad", "fan");
        CategoryActivity home = start(CategoryActivity.class, null);
        assertTrue(adFragment(home) instanceof AdFragment);
        View adView = home.findViewById(R.id.adView);
        // The banner view stays GONE until some network has delivered an ad.
        assertEquals(View.GONE, adView.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, adView.getVisibility());
        // After the fallback, the container holds a single ad view.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.adContainer))
                .getChildCount()); // the failed Facebook banner is gone
    }

    @Test
    public void homeShowsNativeAdWhenConfigured() throws Exception {
        setConfig("is_show_native_ad", "true");
        CategoryActivity home = start(CategoryActivity.class, null);
        idle();

        assertTrue(adFragment(home) instanceof NativeAdFragment);
        // The native fragment binds the headline of UnifiedNativeAd.placeholder() into tvTitle,
        // which shows that the native layout was filled.
        assertEquals(UnifiedNativeAd.placeholder().getHeadline(),
                ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void nativeAdFallsBackToAdmobWhenFacebookFails() throws Exception {
        setConfig("is_show_native_ad", "true");
        setConfig("default_native_ad", "fan");
        CategoryActivity home = start(CategoryActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView title = home.findViewById(R.id.tvTitle);
        // With "fan" as the default native network, its failure still ends with the same headline
        // bound, through the fallback.
        assertEquals(UnifiedNativeAd.placeholder().getHeadline(), title.getText().toString());
    }

    /** The ad fragment's view goes (detach) and comes back (attach), as on a back stack. */
    private static Fragment recreateAdView(CategoryActivity home, boolean attachAgain) {
        Fragment ad = adFragment(home);
        // commitNow runs each transaction at once, so the fragment's view is destroyed by detach
        // and created anew by attach before this returns.
        home.getSupportFragmentManager().beginTransaction().detach(ad).commitNow();
        if (attachAgain) home.getSupportFragmentManager().beginTransaction().attach(ad).commitNow();
        return ad;
    }

    @Test
    public void recreatedBannerViewGetsANewFacebookBanner() throws Exception {
        setConfig("gcp_default_ad", "fan");
        CategoryActivity home = start(CategoryActivity.class, null);
        ViewGroup container = recreateAdView(home, true).getView().findViewById(R.id.adContainer);
        // Two children after reattaching show that the new view received a banner of its own,
        // rather than ending with only the AdMob view.
        assertEquals(2, container.getChildCount()); // the AdMob view and the Facebook banner
    }

    @Test
    public void nativeAdLoadsNothingForAViewThatIsGone() throws Exception {
        setConfig("is_show_native_ad", "true");
        setConfig("default_native_ad", "fan");
        CategoryActivity home = start(CategoryActivity.class, null);
        // Keeps the first view, then detaches without reattaching, so the view is gone while the
        // "fan" native load is still pending.
        View old = adFragment(home).getView();
        recreateAdView(home, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Facebook fails meanwhile
        // The fallback's result was not inflated into the detached view: it still has no tvTitle.
        assertNull(old.findViewById(R.id.tvTitle));
    }
}
