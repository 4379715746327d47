package com.VeltaTor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quameria.R;

import java.util.Locale;

/**
 * Shows this device's id and takes the licence key issued for it. Only a key that
 * EncryptUtil.verifyLicense accepts for this id sets the "active" preference; any other key
 * changes nothing.
 */
public class ActivationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout inflates in the chosen language.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Locale locale = new Locale(prefs.getString("language", "en"));
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_activation);

        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The id goes after the label the layout gives the field.
        TextView activeText = (TextView) findViewById(R.id.activeText);
        activeText.append(" " + deviceId);
        final EditText activeEdit = (EditText) findViewById(R.id.activeEdit);

        Button activebtn = (Button) findViewById(R.id.activebtn);
        activebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EncryptUtil.verifyLicense(deviceId, activeEdit.getText().toString())) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("active", true);
                    editor.apply();
                    FirstActivity.active = true;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.active_yes), Toast.LENGTH_LONG).show();
                    // FirstActivity reads "active" again and drops the activate menu item.
                    startActivity(new Intent(ActivationActivity.this, FirstActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.active_no), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens FirstActivity and does not finish this activity.
        Intent intent = new Intent(this, FirstActivity.class);
        startActivity(intent);
    }
}
