/*
 * Finds the app's launcher activity from its launch intent and runs it through Robolectric's full
 * create-start-resume setup. It then lets one second of main-looper time pass so that posted work
 * runs. Finally it prints the activity class and the texts of the content, cancel and confirm
 * views in the most recent popup window.
 */
package com.norteno.wsdyx.legend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here, and prints what the screen shows. Run by the
 * README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Delayed tasks, such as a popup posted after start, only run once the paused main looper
        // is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Activity: " + activity.getClass().getName());
        // Expects a popup to have been shown; on a launch that shows none, getLatestPopupWindow
        // gives null and this line throws.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : new int[] {R.id.tv_content, R.id.btn_cancel, R.id.btn_sure}) {
            System.out.println("[" + ((TextView) popup.findViewById(id)).getText() + "]");
        }
    }
}
