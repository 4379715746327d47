/*
 * Entry screen for self ordering: it applies the saved language, then its button opens
 * OrderActivity for a result unless the stored bill count is over the limit and the saved active
 * flag is false. Pressing back starts FirstActivity.
 */
package com.VeltaTor;

import DBLayer.DBController;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quameria.R;

import java.util.Locale;

public class SelfOrderActivity extends Activity {
    /**
     * Static, so it is shared with other classes; onCreate overwrites it from the active
     * preference, falling back to its current value.
     */
    static boolean active = false;
    DBController db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = prefs.getString("language", "en");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // The locale is applied before setContentView so the layout's strings load in the chosen
        // language.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_self_order);
        active = prefs.getBoolean("active", active);
        db = new DBController(getApplicationContext());

        Button btn = (Button) findViewById(R.id.new_order_btn);
        btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // E.g. 120 bills still opens an order; 121 bills shows the bill_exceed toast
                // unless active is true.
                if(db.getBillCount() <= 120 || active){
                    Intent intent = new Intent(v.getContext(), OrderActivity.class);
                    startActivityForResult(intent, 0);
                }else{
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.bill_exceed), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this code starts FirstActivity without finishing
        // this screen.
        Intent in = new Intent(this, FirstActivity.class);
        startActivity(in);
    }
}
