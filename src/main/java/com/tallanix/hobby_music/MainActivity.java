/*
 * Shows the app's start screen: a six-row menu list where each row opens its own section activity,
 * plus options-menu links to the store. On creation it may set up a rating prompt when Google Play
 * services is installed. On roughly half of launches that have a network connection, it also loads
 * a full-screen ad that shows itself once loaded. Row titles come from a string array resource and
 * icons from drawables, and createMenu combines them into the maps the list adapter binds.
 */
package com.tallanix.hobby_music;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MainActivity extends ActionBarActivity {
	
	/**
	 * Held in a field so the load listener can check and show the same ad instance.
	 */
	private InterstitialAd interstitial;
    
	/**
	 * These map keys are shared by createMenu and the adapter's from-array; they must match for
	 * icons and titles to bind.
	 */
	private final static String TITLE = "title";
    private final static String ICON = "icon";
    
	/**
	 * Titles from R.array.main_menu; createMenu indexes it with 0..5, so the array needs at least
	 * six entries.
	 */
	String[] groups;
	Intent intent;
	private boolean existenceMarket;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		groups = getResources().getStringArray(R.array.main_menu);
		
		ListView lvMain = (ListView) findViewById(R.id.lvMain);
		
		// Массив с данными, которые потом вставим в адаптер

		ArrayList<HashMap<String, Object>> mainList = new ArrayList<HashMap<String, Object>>();

		try {
            existenceMarket = true;
    	    // Looking up the Play services package throws NameNotFoundException when the package
    	    // is absent, and that is the only thing that clears the flag set just above.
    	    getPackageManager().getPackageInfo("com.google.android.gms", 0);
    	} catch (PackageManager.NameNotFoundException e) {
            existenceMarket = false;
         } 
    	
    	if (existenceMarket){
		showAlertReview();
		
    	}
		
		// nextInt(35) + 1 ranges over 1..35 and 18 of those values pass, so the ad is attempted on
		// about 18/35 ≈ 51% of creations, and only when a connection is reported.
		if ( (new Random().nextInt(35) + 1) <= 18) {
			if (checkDataConnection()){
				showInterstitial();	
			}
		}
    	
		// The order of these lines fixes each row's position, which the click handler maps to an
		// activity; reordering them requires reordering those cases too.
		mainList.add(createMenu(R.drawable.listul, 0));
		mainList.add(createMenu(R.drawable.book, 1));
		mainList.add(createMenu(R.drawable.earth, 2));
		mainList.add(createMenu(R.drawable.info, 3));
		mainList.add(createMenu(R.drawable.hourglass, 4));
		mainList.add(createMenu(R.drawable.calendar, 5));

		

		SimpleAdapter adapter = new SimpleAdapter(this, mainList,
				R.layout.item_main, new String[] { ICON, TITLE }, new int[] {
						R.id.img, R.id.text }
		){
			// The font is created once per adapter rather than on each getView call.
			final Typeface type = Typeface.createFromAsset(
	                getAssets(),"fontMain.otf");
			
            @SuppressWarnings("deprecation")
			public View getView(int position, View convertView, ViewGroup parent) {
            	View view = super.getView(position, convertView, parent);
            	TextView tv=(TextView) view.findViewById(R.id.text);				
            	tv.setTypeface(type);          	
            	
            	// Rotates four background selectors by position; for example, row 5 gets 5 % 4 =
            	// 1, which is selector2.
            	switch (position%4){
            	case 0: view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector1)); break;
            	case 1: view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector2)); break;
            	case 2: view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector3)); break;
            	case 3: view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector4)); break;
            	default: view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector1)); break;
            	}

            	return view;
            } 
        };
        lvMain.setAdapter(adapter);
        
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// SimpleAdapter reports each row's position as its id, so ids 0..5 match the rows
				// added above; any other id starts the launcher home screen.
				switch ((int)id) {
				case 0:
					intent = new Intent(getApplicationContext(), MainSpecial.class); break;
				case 1:
					intent = new Intent(getApplicationContext(), MainLiterature.class); break;
				case 2:
					intent = new Intent(getApplicationContext(), MainSites.class); break;
				case 3:
					intent = new Intent(getApplicationContext(), MainTheory.class); break;
				case 4:
					intent = new Intent(getApplicationContext(), MainHistory.class); break;
				case 5:
					intent = new Intent(getApplicationContext(), MainEvents.class); break;
				default:
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
				
				}

				startActivity(intent);

			}

		});
       
    }
	
	/**
	 * Builds one adapter row, with the icon resource under ICON and the title groups[id] under
	 * TITLE.
	 */
	private HashMap<String, Object> createMenu(Object value, int id) {
		HashMap<String, Object> hm = new HashMap<String, Object>();
		hm.put(ICON, value);
		hm.put(TITLE, groups[id]);
		return hm;
	}
	
	private void showAlertReview(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle("Оценить приложение")
		.setMessage("Сделайте добро, поставьте пожалуйста нашему приложению высокую оценку, мы старались =)")
		.setPositiveButton("Оценить", null)
		.setNegativeButton("Нет", null)
		.setNeutralButton("Позже", null); 

		// AppRate decides on launch whether to show the dialog built above; here it is set for at
		// least five launches, no day minimum, and no prompt after a crash.
		AppRate rate = new AppRate(this)
		.setCustomDialog(builder)
		.setShowIfAppHasCrashed(false)
		.setMinDaysUntilPrompt(0)
		.setMinLaunchesUntilPrompt(5);
		rate.init();
	}
	
	private void showInterstitial() {

		// Create the interstitial
		interstitial = new InterstitialAd(this);
		// The ad unit id comes from a string resource. Loading starts immediately and the listener
		// shows the ad once it loads, so it can appear at any point after onCreate.
		interstitial.setAdUnitId(getResources().getString(R.string.AdFullScreen));
		
		// Create ad request
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial
		interstitial.loadAd(adRequest);
		
		// Show the interstitial as soon as it has loaded
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
				interstitial.show();
			}
			}
	});
	}

	
	private boolean checkDataConnection() 
    {
    	boolean status=false;
        ConnectivityManager connectivityMgr = ( ConnectivityManager )getSystemService(CONNECTIVITY_SERVICE);
        // The null test runs first, so the later calls on the network info happen only when an
        // active network exists; all three conditions must hold to return true.
        if ( connectivityMgr.getActiveNetworkInfo() != null && connectivityMgr.getActiveNetworkInfo().isAvailable() && connectivityMgr.getActiveNetworkInfo().isConnected()) {
            status= true;
        }
        return status;
     }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		// The shared menu resource includes a search item; this screen has no list filtering, so
		// the item is hidden.
		searchItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.item_dev:
            	try {
            		   startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:" + getResources().getString(R.string.developer_name))));
            		  } 
            	catch (ActivityNotFoundException anfe) {
            	   try {
            		   startActivity(new Intent(Intent.ACTION_VIEW,
            	               Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developer_name))));
                    }
            	   catch (ActivityNotFoundException e) {
            	      Toast.makeText(this, "No Browser installed on device", Toast.LENGTH_SHORT).show();
            	   }
            	}
                result = true;
                break;
            case R.id.item_review:
            	try {
            		   // Uses the same two-step fallback, here opening this app's store page named
            		   // by R.string.package_name.
            		   startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" +  getResources().getString(R.string.package_name))));
            		  } 
            	catch (ActivityNotFoundException anfe) {
            	   try {
            		   startActivity(new Intent(Intent.ACTION_VIEW,
            	               Uri.parse("https://play.google.com/store/apps/details?id=" + getResources().getString(R.string.package_name))));
                    }
            	   catch (ActivityNotFoundException e) {
            	      Toast.makeText(this, "No Browser installed on device", Toast.LENGTH_SHORT).show();
            	   }
            	}
                result = true;
                break;
            case R.id.item_author:
                intent = new Intent(getApplicationContext(), SettingsAuthor.class);
                startActivity(intent);
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

	
}
