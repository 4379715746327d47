/*
 * Shows and saves the display settings: order mode, language, with or without detail, company
 * name, station and a logo image, all kept in the default shared preferences. onCreate loads the
 * stored values into the radio buttons, the text field and the station spinner. Picking a station
 * only updates s_index, stationID and priceType in memory. Save writes these together with the
 * other choices, applies the chosen locale and starts FirstActivity. Cancel and Back also start
 * FirstActivity but write nothing. The logo is picked from the gallery and handled in
 * onActivityResult.
 */
package com.VeltaTor;

import DBLayer.DBController;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.quameria.R;

import java.util.ArrayList;
import java.util.Locale;

public class DisplaySettingActivity extends Activity {

	/**
	 * Request code that onActivityResult checks to recognise the result of the gallery pick.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	int priceType;
	public EditText name_company;
	DBController db;
	/**
	 * Spinner position of the chosen station. It is saved as s_index and restores the selection
	 * the next time the screen opens.
	 */
	int s_index;
	/**
	 * The three station arrays run in parallel: index i of each holds one station's id, name and
	 * price type, all parsed from the same tab-separated row.
	 */
	String[] stations_id;
	String[] stations_name;
	Integer[] stations_priceType;
    String stationID;
    int isConnect = 0;

    ArrayList<String> stations_list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The locale is applied before setContentView so the layout is inflated with strings in
		// the saved language. When no language is stored, English is used.
		String languagePrefs = mPrefs.getString("language", "en");
		Locale myLocale = new Locale(languagePrefs);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		setContentView(R.layout.activity_display_setting);
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// picturePath keeps the saved logo. A picked image is written at once in onActivityResult,
		// even if Save is never pressed.

		 db = new DBController(
				getApplicationContext());
		
		RadioButton self_radio = (RadioButton) findViewById(R.id.self_radio);
		RadioButton pos_radio = (RadioButton) findViewById(R.id.pos_radio);
		RadioButton new_radio = (RadioButton) findViewById(R.id.new_radio);

		// Defaults when nothing is stored: the POS mode and without-detail, as the readers assume.
		self_radio.setChecked(sharedPreferences.getBoolean("s_order", false));
		pos_radio.setChecked(sharedPreferences.getBoolean("p_order", true));
		new_radio.setChecked(sharedPreferences.getBoolean("n_order", false));
		RadioButton raden = (RadioButton) findViewById(R.id.raden);
		RadioButton radar = (RadioButton) findViewById(R.id.radar);
		RadioButton radfr = (RadioButton) findViewById(R.id.radfr);
		name_company = (EditText) findViewById(R.id.et_namecompany);
		name_company.setText(sharedPreferences.getString("namecompany", ""));
		// Each language button is checked only when its code matches the stored code exactly, so
		// any other code leaves all three unchecked.
		raden.setChecked(languagePrefs.equals("en"));
		radar.setChecked(languagePrefs.equals("ar"));
		radfr.setChecked(languagePrefs.equals("fr"));
		RadioButton radWithDet = (RadioButton) findViewById(R.id.radWithDet);
		RadioButton radWoutDet = (RadioButton) findViewById(R.id.radWoutDet);
		radWithDet.setChecked(sharedPreferences.getBoolean("detail", false));
		radWoutDet.setChecked(sharedPreferences.getBoolean("woutDet", true));
		    
		
		    
		Spinner stations_spinner = (Spinner) findViewById(R.id.station_spinner);
		
		// Each station row is split on tabs into id, name and price type. For example
		// "3\tNorth\t2" gives id "3", name North and price type 2. A row with fewer than three
		// fields, or with a non-numeric third field, throws here.
		ArrayList<String> stations_list = db.getAllStations();
			stations_id=new String[stations_list.size()];
			stations_name=new String[stations_list.size()];
			stations_priceType=new Integer[stations_list.size()];
			for (int l = 0; l < stations_list.size(); l++) {
				String [] s=stations_list.get(l).split("\t");
				stations_id[l]=s[0];
				stations_name[l]=s[1];
				stations_priceType[l]=Integer.parseInt(s[2]);
				
			}
			// These stored values stand until onItemSelected replaces them with the values of the
			// selected station.
			stationID= sharedPreferences.getString("sID","");
			s_index = sharedPreferences.getInt("s_index", 0);
			priceType = sharedPreferences.getInt("PriceType", 0);

			ArrayAdapter<String> stations = new ArrayAdapter<String>(DisplaySettingActivity.this,
					android.R.layout.simple_spinner_item, stations_name);
			stations_spinner.setAdapter(stations);
			stations_spinner.setSelection(sharedPreferences.getInt("s_index",0));
			stations_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					// Spinner positions match the array indexes because the adapter was built from
					// stations_name, which is in the same order as stations_id and
					// stations_priceType.
					s_index = position;
					stationID = stations_id[s_index];
					priceType = stations_priceType[s_index];

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}

			});
			
			Button btnSave=(Button)findViewById(R.id.saveDisplay);
			Button btnCancel=(Button)findViewById(R.id.cancelDisplay);
			Button buttonLoadPicture =(Button)findViewById(R.id.buttonLoadPicture);
			
			//Listeners
			btnSave.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					RadioButton self_radio = (RadioButton) findViewById(R.id.self_radio);
					RadioButton pos_radio = (RadioButton) findViewById(R.id.pos_radio);
					RadioButton new_radio = (RadioButton) findViewById(R.id.new_radio);
					RadioButton raden = (RadioButton) findViewById(R.id.raden);
					RadioButton radar = (RadioButton) findViewById(R.id.radar);
					RadioButton radfr = (RadioButton) findViewById(R.id.radfr);
					
					RadioButton radWithDet = (RadioButton) findViewById(R.id.radWithDet);
					RadioButton radWoutDet = (RadioButton) findViewById(R.id.radWoutDet);
					
					
					RadioGroup rg = (RadioGroup) findViewById(R.id.radlang);
					// The checked id of the language group picks the code. Anything other than the
					// English or Arabic button, including no selection at all, saves French.
					int id = rg.getCheckedRadioButtonId();

					SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

					// Each branch applies the language at once. The later apply commits the
					// remaining keys from the same editor.
					SharedPreferences.Editor ed2 = mPrefs.edit();
					if (id == raden.getId()) {
						ed2.putString("language", "en");
						ed2.apply();
					} else if (id == radar.getId()) {
						ed2.putString("language", "ar");
						ed2.apply();
					} else {
						ed2.putString("language", "fr");
						ed2.apply();
					}
					String namecompany = name_company.getText().toString();
					ed2.putBoolean("s_order", self_radio.isChecked());
					ed2.putBoolean("p_order", pos_radio.isChecked());
					ed2.putBoolean("n_order", new_radio.isChecked());
					ed2.putBoolean("detail", radWithDet.isChecked());
					ed2.putBoolean("woutDet", radWoutDet.isChecked());
					Log.i("devlogpop","detail"+radWithDet.isChecked());
					Log.i("devlogpop","woutDet"+radWoutDet.isChecked());
					ed2.putInt("PriceType", priceType);
					ed2.putString("sID", stationID);
					ed2.putString("namecompany", namecompany);
					ed2.putInt("s_index", s_index);
					ed2.apply();
					// The language is read back after apply, which updates the in-memory
					// preferences right away, so the new locale uses the code that was just
					// chosen.
					String languagePrefs = mPrefs.getString("language", "en");
					Locale myLocale = new Locale(languagePrefs);
					Locale.setDefault(myLocale);
					Configuration config = new Configuration();
					config.locale = myLocale;
					getApplicationContext().getResources().updateConfiguration(config,
							getBaseContext().getResources().getDisplayMetrics());
					
					// FirstActivity is started so its screens are built again in the new locale.
					// This activity is not finished.
					Intent i = new Intent(getApplicationContext(), FirstActivity.class);
					startActivity(i);
				}
			});
			
			btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent( DisplaySettingActivity.this, FirstActivity.class);
					 startActivity(i);
					
				}
			});
			
			buttonLoadPicture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the gallery picker for images on external storage. The chosen item
					// comes back to onActivityResult under RESULT_LOAD_IMAGE.
					Intent i = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					 startActivityForResult(i, RESULT_LOAD_IMAGE);
					
				}
			});
			}
	
	
	  @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);

          // Runs only for a completed pick that carries data. A cancelled pick leaves the saved
          // logo unchanged.
          if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
              Uri selectedImage = data.getData();
              // Querying the media provider for the DATA column turns the content URI into a file
              // path on disk. That path is what gets stored and decoded.
              String[] filePathColumn = { MediaStore.Images.Media.DATA };

              // Get the cursor
              Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
              // Move to first row
              cursor.moveToFirst();

              int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
              String imgDecodableString = cursor.getString(columnIndex);
              cursor.close();
              SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
      		  SharedPreferences.Editor seditor = sharedPreferences.edit();
      		  seditor.putString("picturePath", imgDecodableString);
      		  Log.i("devlog","picturePath"+imgDecodableString);
      		  seditor.apply();
              // The preview is decoded from the same path that was just saved, so the image shown
              // matches the stored logo.
              ImageView imgView = (ImageView) findViewById(R.id.imgView);
              // Set the Image in ImageView after decoding the String
              imgView.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));
          }

      }
	  
	  @Override
	  public void onBackPressed() {

        // Back goes to FirstActivity the same way Cancel does, with no settings written.
        Intent intent = new Intent(this.getApplicationContext(), FirstActivity.class);
        startActivity(intent);
	  }
}
