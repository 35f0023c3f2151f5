/*
 * Starts the screen named by the screen system property through AppTest's start, so background
 * loading has finished, then prints the activity's title and all the text in its window.
 */
package com.jalnolin.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

/** mvn test -Dtest=Start -Dscreen=ImageActivity starts that screen as Android would and prints its title and texts. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // An unknown name makes Class.forName throw ClassNotFoundException, and a class that is
        // not an activity makes asSubclass throw ClassCastException.
        Activity activity = AppTest.start(Class.forName("com.jalnolin.app." + System.getProperty("screen")).asSubclass(Activity.class));
        System.out.println("title: " + activity.getTitle() + "\nshows: " + ShadowView.innerText(activity.getWindow().getDecorView()));
    }
}
