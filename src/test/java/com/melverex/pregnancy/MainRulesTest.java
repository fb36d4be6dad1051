/*
 * Exercises what MainActivity does at launch, starting from an onboarded pregnancy that is reset
 * before each test: which fragment fills the container, when the rate-us activity is started,
 * whether ads are hidden, when the notification-permission dialog reappears, and that a purchase
 * the verification server rejects leaves no premium flags. Tests edit the shared prefs field
 * between launches, then start a fresh activity through the shared screen helpers and inspect its
 * fragments, started intents, dialogs or views. The rate-prompt tests rely on each launch updating
 * the stored counters, so the order of launches within a test matters.
 */
package com.melverex.pregnancy;

import static com.melverex.pregnancy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.melverex.pregnancy.activities.RateUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.banner.RewardedAdManager;
import app.notify.WorkerHelper;
import app.home.BabyFragment;
import app.home.HomeFragment3;
import app.home.WeekFragment;

/** The rules MainActivity applies when it opens: its start screen, the rate prompt, the ads. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {

    /**
     * The app's default preferences as returned by onboarded; tests edit them with commit so each
     * following launch reads the new values.
     */
    private SharedPreferences prefs;

    @Before
    public void onboard() {
        // Runs before every test, so each test begins from the same onboarded state, with 140
        // passed as the day count.
        prefs = onboarded(140);
    }

    /**
     * Launches a new MainActivity and returns the class of the fragment placed in
     * fragment_container; if no fragment is there, getClass throws.
     */
    private Class<?> startScreen() {
        MainActivity main = start(MainActivity.class);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass();
    }

    /**
     * Launches MainActivity and consumes the intents it started, one at a time, until one targets
     * RateUsActivity (true) or nextStarted returns null (false). Intents that come before the
     * match are consumed along the way.
     */
    private boolean opensRatePrompt() {
        Activity main = start(MainActivity.class);
        for (Intent next; (next = nextStarted(main)) != null; ) {
            if (RateUsActivity.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startScreenFollowsThePregnancyState() {
        assertEquals(WeekFragment.class, startScreen());
        // is_baby_born is cleared again before is_pregnancy_stop is set, so each launch sees only
        // one of the flags and the test says nothing about precedence between them.
        prefs.edit().putBoolean("is_baby_born", true).commit();
        assertEquals(BabyFragment.class, startScreen());
        prefs.edit().putBoolean("is_baby_born", false).putBoolean("is_pregnancy_stop", true).commit();
        assertEquals(HomeFragment3.class, startScreen());
    }

    @Test
    public void ratePromptComesAfterTenLaunchesAndFiveDays() {
        // With 9 launches stored and the last prompt 6 days back, the first launch here does not
        // prompt and the second does, after which promt_launches is reset to 0.
        prefs.edit().putInt("promt_launches", 9).putLong("last_promt", System.currentTimeMillis() - 6 * DAY).commit();
        assertFalse(opensRatePrompt());
        assertTrue(opensRatePrompt());
        assertEquals(0, prefs.getInt("promt_launches", -1));

        // Even 20 stored launches do not bring the prompt when the last one was only 4 days ago,
        // so both the launch count and the elapsed time are required.
        prefs.edit().putInt("promt_launches", 20).putLong("last_promt", System.currentTimeMillis() - 4 * DAY).commit();
        assertFalse(opensRatePrompt());
    }

    @Test
    public void aTurnedOffRatePromptComesBackAfter45Days() {
        // With promt_disabled set, 44 days since the last prompt is not enough. At 46 days the
        // prompt opens again and the flag is cleared, so the user can turn it off anew.
        prefs.edit().putBoolean("promt_disabled", true).putLong("last_promt", System.currentTimeMillis() - 44 * DAY).commit();
        assertFalse(opensRatePrompt());
        prefs.edit().putLong("last_promt", System.currentTimeMillis() - 46 * DAY).commit();
        assertTrue(opensRatePrompt());
        assertFalse(prefs.getBoolean("promt_disabled", true));
    }

    @Test
    public void premiumHidesTheAds() {
        // Only a test marks the user as paid; nothing in the app writes Premium=true.
        prefs.edit().putBoolean("Premium", true).commit();
        MainActivity main = start(MainActivity.class);
        // Both the banner container and next_button, which opens the rewarded-ad offer, are
        // hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ad_view_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.next_button).getVisibility());
    }

    @Test
    public void watchingTheRewardedAdRemovesTheAds() {
        MainActivity main = start(MainActivity.class);
        // next_button shows the offer as a DialogFragment, which is then found by its fragment
        // manager tag.
        click(main.findViewById(R.id.next_button));
        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ButtonStateFragment");
        click(offer.requireView().findViewById(R.id.btn_watch_ad));

        // The reward is read back through RewardedAdManager, and the banner container of the same
        // activity must already be gone.
        assertTrue(RewardedAdManager.isRewardActive(main));
        assertEquals(View.GONE, main.findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void aRefusedNotificationPermissionIsAskedForAgainFiveDaysAfterTheLastPrompt() throws Exception {
        // Gives the activity a test WorkManager instance for the work it sets up at launch.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        // Exactly five days since the last prompt, so the boundary day itself must bring the
        // dialog back.
        prefs.edit().putLong("last_permission_prompt", System.currentTimeMillis() - 5 * DAY).commit();
        MainActivity main = start(MainActivity.class);
        WorkerHelper.executor.submit(() -> { }).get(); // the lookup's listener has run and posted its result
        // Then runs what the listener posted to the main looper, which shows the dialog read
        // below.
        idle();
        // The dialog's standard message view must hold the app's permission-explanation string.
        TextView message = dialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.notification_permission_message), message.getText().toString());
    }

    @Test
    public void aPurchaseThePurchaseServerRefusesIsNotRecorded() throws Exception {
        MainActivity main = start(MainActivity.class);
        // The purchase server's stand-in, at the address the setting names, refuses every purchase.
        URI address = URI.create(main.getString(R.string.purchase_server_url));
        // Binds a local HttpServer to the host and port of purchase_server_url, so the billing
        // manager's request reaches it; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        // The handler thread completes this with the request body, which lets the test wait for
        // the request with a timeout.
        CompletableFuture<String> sent = new CompletableFuture<>();
        server.createContext(address.getPath(), exchange -> {
            sent.complete(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] refusal = "{\"success\": false, \"error\": \"Purchase not verified\"}".getBytes(StandardCharsets.UTF_8);
            // The status is 200 and the refusal is carried only by success false in the JSON body,
            // so the client must read the body, not just the status.
            exchange.sendResponseHeaders(200, refusal.length);
            exchange.getResponseBody().write(refusal);
            exchange.close();
        });
        server.start();
        try {
            // A purchase built from JSON (product, token, purchaseState 0, acknowledged), handed
            // to onPurchasesUpdated with an OK result as if the billing library had delivered it.
            Purchase purchase = new Purchase("{\"productId\":\"sub_one_month\",\"purchaseToken\":\"token-1\","
                    + "\"purchaseState\":0,\"acknowledged\":true}", "signature");
            main.billingManager.onPurchasesUpdated(
                    BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
            // The request is a form body with the product id and purchase token; get waits at most
            // 10 seconds and throws TimeoutException if no request arrives.
            assertEquals("product=sub_one_month&purchaseToken=token-1", sent.get(10, TimeUnit.SECONDS));
            // The server's answer reaches MultiListener before OkHttp counts the call as finished.
            for (int i = 0; i < 1000 && main.billingManager.httpClient.dispatcher().runningCallsCount() > 0; i++) {
                // Polls every 10 ms, at most 1000 times (about 10 seconds), until OkHttp's
                // dispatcher reports no running calls.
                Thread.sleep(10);
            }
            assertEquals(0, main.billingManager.httpClient.dispatcher().runningCallsCount());
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails; 0 means it
            // does not wait for open exchanges.
            server.stop(0);
        }
        // Runs whatever the response handling posted to the main looper before the flags are read.
        idle();
        assertFalse(prefs.getBoolean("Premium", false));
        assertFalse(prefs.getBoolean("sub_one_key", false));
    }
}
