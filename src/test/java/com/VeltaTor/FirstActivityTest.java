/*
 * Checks under Robolectric that the app's launcher entry opens FirstActivity with its login form,
 * and that logging in with nothing typed is refused.
 */
package com.VeltaTor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.quameria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void launcherShowsLoginFormAndRefusesAnEmptyUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(FirstActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs the create, start and resume steps, so the views below exist and their
        // click listeners are set.
        Activity activity = Robolectric.buildActivity(FirstActivity.class, launcher).setup().get();
        assertTrue(activity.findViewById(R.id.editUser) instanceof EditText);
        assertTrue(activity.findViewById(R.id.editPass) instanceof EditText);
        assertNotNull(activity.findViewById(R.id.userSetBtn));

        ((Button) activity.findViewById(R.id.logBtn)).performClick();
        // Both fields are still empty here, so the click ends with the first_login toast and opens
        // no other screen.
        assertEquals(context.getString(R.string.first_login), ShadowToast.getTextOfLatestToast());
    }
}
