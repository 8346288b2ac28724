package com.zenrira.fsgrid.college.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ServerTestCase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account job tests: a screen is opened with the intent its caller started, and filled as a user would. */
public abstract class AccountTestCase extends ServerTestCase {

    /** The screen the caller just started, built from the caller's own intent. */
    protected static <T extends Activity> T next(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    protected static void signIn(LoginActivity login, String mobile, String password, boolean remember) {
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cbPassword)).setChecked(remember);
        login.findViewById(R.id.text_login).performClick();
    }

    /** Signs in with "remember password" ticked and opens the home screen the login screen starts. */
    protected GridCollegeActivity home(String mobile, String password) throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        signIn(controller.get(), mobile, password, true);
        idleUntil(controller.get()::isFinishing);
        GridCollegeActivity home = next(controller.get(), GridCollegeActivity.class);
        controller.pause().stop().destroy();
        return home;
    }

    /** Taps the settings icon of the home screen's page and opens the settings screen it starts. */
    protected static SettingsActivity settings(GridCollegeActivity home) {
        homePage(home).findViewById(R.id.title_bar_right).performClick();
        return next(home, SettingsActivity.class);
    }

    protected static View homePage(GridCollegeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    protected static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    protected static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the row showing the text, as a finger on it would (tree items, dialog rows). */
    protected static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
