/*
 * Drives the whole app under Robolectric against a local HTTP server from MediaService. The http
 * proxy system properties send the app's requests to that server. ServerTask threads finish in the
 * background and post their results to the main looper, so await polls a condition while draining
 * that looper. The tests cover refresh after a bad response, videos by category, status button and
 * arguments, Back, and the feedback form.
 */
package com.miterix.bollyhits;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.miterix.bollyhits.fragments.CategoryFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.MediaService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String FAILED = "Something went wrong. Please try again later.";
    HttpServer server;
    MainActivity activity;
    ViewGroup grid;

    @Before
    public void startServiceAndApp() throws Exception {
        // Port 0 lets the system choose a free port; that number then becomes the proxy port.
        server = MediaService.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        startApp(2);
    }

    @After
    public void stopService() {
        server.stop(0);
    }

    void startApp(int categories) throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.list);
        await(() -> grid.getChildCount() == categories);
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 rounds of 20 ms, about 4 seconds, running queued main-thread work each
        // round so ServerTask callbacks land; the final assert fails the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    void answerErrorPage() {
        // Every service page now answers 200 with the single byte '<', which is not JSON, so
        // parsing fails although the status is success.
        server.removeContext("/wsv3/");
        server.createContext("/wsv3/", exchange -> {
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('<');
            exchange.close();
        });
    }

    String videos() throws InterruptedException {
        // A one-element array lets the lambda keep the list it finds, since a lambda cannot assign
        // a local variable.
        ListView[] list = new ListView[1];
        await(() -> (list[0] = activity.findViewById(android.R.id.list)) != null && list[0].getCount() > 0);
        String titles = "";
        for (int i = 0; i < list[0].getCount(); i++)
            titles += list[0].getItemAtPosition(i) + ";";
        return titles;
    }

    boolean back() {
        activity.onBackPressed();
        idleMainLooper();
        // True means Back reached the activity and finished it, so no fragment consumed it.
        return activity.isFinishing();
    }

    void openFeedback() {
        // Id 0 is what menu.add(title) gives, since no id was passed.
        shadowOf(activity).clickMenuItem(0);
        idleMainLooper();
    }

    void send(String toast, String... emailNameComment) throws InterruptedException {
        int[] fields = {R.id.et_email, R.id.et_name, R.id.et_comment};
        for (int i = 0; i < 3; i++)
            ((TextView) activity.findViewById(fields[i])).setText(emailNameComment[i]);
        ShadowToast.reset();
        activity.findViewById(R.id.bt_submit).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void errorPageGivesRefreshWhichLoadsOnceTheServiceIsBack() throws Exception {
        int port = server.getAddress().getPort();
        answerErrorPage();
        startApp(0);
        await(activity.findViewById(R.id.ll_refresh)::isShown);
        activity.findViewById(R.id.iv_status).performClick();
        await(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        // Restarting on the same port keeps the proxy settings valid.
        server.stop(0);
        server = MediaService.start(port);
        activity.findViewById(R.id.iv_refresh).performClick();
        await(() -> grid.getChildCount() == 2 && !activity.findViewById(R.id.ll_refresh).isShown());
    }

    @Test
    public void categoriesStatusButtonAndArgumentsOpenTheirVideosAndBackCloses() throws Exception {
        assertEquals("Dance", ((TextView) grid.getChildAt(1)).getText());
        grid.getChildAt(1).performClick();
        assertEquals("Street Beat;", videos());
        assertTrue(!back() && activity.findViewById(android.R.id.list) == null);
        assertTrue(activity.findViewById(R.id.iv_status).isShown());
        activity.findViewById(R.id.iv_status).performClick();
        assertEquals("Good Morning;", videos());
        CategoryFragment fragment = CategoryFragment.newInstance(2);
        // Putting cid "1" in the arguments before attaching should make the fragment list category
        // 1, Romance, whose two titles follow.
        fragment.getArguments().putString("cid", "1");
        fragment.getArguments().putString("cname", "Romance");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.containerView, fragment).commitNow();
        assertEquals("First Rain;Moonlit Walk;", videos());
        // The first Back closes the videos nested in this fragment; the second, with nothing left,
        // finishes the activity.
        assertTrue(!back() && back());
    }

    @Test
    public void menuOpensFeedbackWhichChecksEachFieldThenSendsAndKeepsNameAndEmail() throws Exception {
        openFeedback();
        send("Please enter the email.", "", "Asha", "Hi");
        send("Please enter a valid email.", "asha@example", "Asha", "Hi");
        send("Please enter the name", "asha@example.com", "", "Hi");
        send("Please enter the comment", "asha@example.com", "Asha", "");
        send("Successfully submitted", "asha@example.com", "Asha", "Nice app");
        assertEquals("{\"email\":\"asha@example.com\",\"name\":\"Asha\",\"comment\":\"Nice app\"}", MediaService.FEEDBACK.get(0));
        assertTrue(activity.findViewById(R.id.list).isShown());
        openFeedback();
        assertEquals("Asha", ((TextView) activity.findViewById(R.id.et_name)).getText().toString());
        answerErrorPage();
        // This covers a 200 reply with a non-JSON body; after server.stop below, the
        // connection-failure path is covered too.
        send(FAILED, "asha@example.com", "Asha", "Again");
        server.stop(0);
        send(FAILED, "asha@example.com", "Asha", "Again");
        // Back pops the entry MainActivity added for feedback, returning to the category grid
        // instead of finishing.
        assertTrue(!back() && activity.findViewById(R.id.list).isShown());
    }
}
