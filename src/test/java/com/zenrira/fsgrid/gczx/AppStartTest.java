/*
 * Checks start-up the way the system performs it: the application object is MyApplication, the
 * package manager resolves the launcher intent to LoginActivity, and launching that component
 * shows the login form. Preferences and the base URL are already set up by then.
 */
package com.zenrira.fsgrid.gczx;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.activity.LoginActivity;
import com.zenrira.fsgrid.college.utils.CollegePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts: the launcher intent of the manifest opens the login form, after MyApplication's init. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensLoginFormAfterApplicationInit() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only this package's launcher activities are queried, and the first match must be
        // LoginActivity.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);

        // Launched with the resolved component set on the same intent, as a launcher would do.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)).setup().get();

        // CollegeModule.init ran: preferences work and the base URL comes from SERVER_IP / SERVER_PORT.
        assertEquals("http://127.0.0.1:18080", BuzPreferenceHelper.baseUrl());
        // Saving account "7" makes getUserId return "7", which shows the preference store is
        // usable.
        CollegePreference.saveAccount("7");
        assertEquals("7", CollegePreference.getUserId());
        for (int id : new int[]{R.id.et_account, R.id.et_password, R.id.text_login, R.id.text_register}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertTrue(activity.findViewById(R.id.et_password) instanceof EditText);
        // The login button must show a non-empty label.
        assertTrue(((TextView) activity.findViewById(R.id.text_login)).getText().length() > 0);
    }
}
