package com.VeltaTor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.quameria.R;

import java.util.Locale;

/**
 * Shows the version and site information of activity_about, opened from FirstActivity's menu.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout inflates in the chosen language.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Locale locale = new Locale(prefs.getString("language", "en"));
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_about);
    }

    @Override
    public void onBackPressed() {
        // Back opens FirstActivity and does not finish this activity.
        Intent intent = new Intent(this, FirstActivity.class);
        startActivity(intent);
    }
}
