/*
 * Tests the splash screen's consent flow. With nothing stored under PrivateVersion, launching
 * shows a popup whose text links to the user agreement and the privacy policy, each opened in
 * SingleWebActivity. Agreeing stores the key and starts MainActivity, while declining only
 * finishes. Once consent is stored, the splash goes straight to MainActivity after one second
 * without a popup. resetSharedPref is shared with the other test classes so that each test starts
 * without a cached SharedPref.
 */
package com.norteno.wsdyx.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** SharedPref keeps its instance across tests; each test's application gets a fresh one. */
    static void resetSharedPref() throws Exception {
        // Clears the private static field by reflection; renaming that field in SharedPref breaks
        // every test class that calls this.
        Field instance = SharedPref.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetSharedPref();
    }

    /**
     * Builds the activity through setup, then runs the main-looper tasks that fall due within the
     * given wait, so delayed popups or launches happen.
     */
    private SplashActivity launch(Duration wait) {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        return activity;
    }

    private View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void firstLaunchShowsConsentWithPolicyLinks() {
        SplashActivity activity = launch(Duration.ofMillis(500));
        TextView content = popup().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().startsWith("我们非常重视您的个人和隐私信息保护"));
        Spanned text = (Spanned) content.getText();
        // The loop below relies on the spans coming back with the agreement link first and the
        // policy link second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {
                {"《用户协议》", "https://games-two.example/App/userPolicy", "用户协议"},
                {"《隐私政策》", "https://games-two.example/App/privacyPolicy", "隐私政策"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Clicking a span must start SingleWebActivity with the page URL and title extras,
            // read back from the recorded started intent.
            links[i].onClick(content);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SingleWebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(expected[i][1], started.getStringExtra("url"));
            assertEquals(expected[i][2], started.getStringExtra("title"));
        }
    }

    @Test
    public void policyPageLoadsUrlUnderTitle() {
        SingleWebActivity page = Robolectric.buildActivity(SingleWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SingleWebActivity.class).putExtra("url", "https://games-two.example/App/userPolicy").putExtra("title", "用户协议")).setup().get();
        assertEquals("用户协议", page.getTitle());
        // SingleWebActivity sets a bare WebView as its content view, so it is the first child of
        // the content frame.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://games-two.example/App/userPolicy", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void agreeStoresConsentAndStartsGame() {
        SplashActivity activity = launch(Duration.ofMillis(500));
        popup().findViewById(R.id.btn_sure).performClick();
        // Agreeing stores the value PrivateVersion under the key PrivateVersion; the default 0
        // would show that the key was never written.
        assertEquals("PrivateVersion", SharedPref.getInstance().getString("PrivateVersion", "0"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineFinishesWithoutStoring() {
        SplashActivity activity = launch(Duration.ofMillis(500));
        popup().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Declining must leave the key unset, so the next launch shows the consent popup again.
        assertTrue(!SharedPref.getInstance().contains("PrivateVersion"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLaunchStartsGameAfterOneSecond() {
        // Storing consent in advance takes the path without a popup.
        SharedPref.getInstance().putString("PrivateVersion", "PrivateVersion");
        // The one-second wait must cover the delay before MainActivity is started on this path.
        SplashActivity activity = launch(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
