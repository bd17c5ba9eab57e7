/*
 * Lists literature categories from a string array; each row opens a detail activity that receives
 * the tapped title as the "id" extra. A search view in the action bar filters the list by
 * case-insensitive prefix, rebuilding the adapter on every keystroke and rewriting temp so list
 * positions still map to the right titles. A banner ad stays collapsed at zero size and expands
 * only after an ad loads, and loading is attempted only with a network connection. Options menu
 * items go back to the main screen or open store links.
 */
package com.tallanix.hobby_music;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MainLiterature extends ActionBarActivity implements SearchView.OnQueryTextListener {

	AdView adView;
	
	final private static String TITLE = "title";
    final private static String ICON = "icon";
	String[] groups;
	ListView lvMain;
	ArrayList<HashMap<String, Object>> mainList;
	HashMap<String, Object> hm;
	/**
	 * Maps a list position to its title for the click handler; it starts as the full array, and
	 * after each query it holds the matching titles at its front.
	 */
	String[] temp;
	TextView textInfo;
	
	/**
	 * Lower-casing uses the Russian locale, so case folding of titles and queries follows Russian
	 * rules.
	 */
	Locale locale = new Locale("ru");

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.literature);

    // Runs after setContentView, which it depends on because it looks up the ad view itself.
    this.showAd();
	lvMain = (ListView) findViewById(R.id.lvMain);
	textInfo = (TextView) findViewById(R.id.textInfo);
	
	textInfo.setTypeface(Typeface.createFromAsset(
            getAssets(),"gotham.otf"));
	
	ActionBar actionBar = getSupportActionBar();
	actionBar.setDisplayHomeAsUpEnabled(true);
    
	groups = getResources().getStringArray(R.array.literature_menu);
	mainList = new ArrayList<HashMap<String, Object>>();
	
	// Read by a separate call rather than aliasing groups, because onQueryTextChange overwrites
	// temp's entries while groups must keep the full list for later filtering.
	temp = getResources().getStringArray(R.array.literature_menu);
	
	
	for (String group : groups) {
		hm = new HashMap<String, Object>();
		hm.put(TITLE, group);
		hm.put(ICON, R.drawable.arrowright);
		mainList.add(hm);
	}
		

	SimpleAdapter adapter = new SimpleAdapter(this, mainList,
			R.layout.items_item, new String[] { TITLE, ICON }, new int[] {
					R.id.text, R.id.img }
	){
		final Typeface type = Typeface.createFromAsset(
                getAssets(),"gotham.otf");

        public View getView(int position, View convertView, ViewGroup parent) {

        	View view = super.getView(position, convertView, parent);
        	TextView tv=(TextView) view.findViewById(R.id.text);				
        	tv.setTypeface(type);
        	
        	// Uses the same four-way background rotation by position as the main screen; for
        	// example, row 6 gets 6 % 4 = 2, which is selector3.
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
			
			Intent intent = new Intent(getApplicationContext(),
					LiteratureSecond.class);
			// temp[position] is the title shown at that row in either the full or the filtered
			// list, since onQueryTextChange keeps the two aligned.
			intent.putExtra("id", temp[position]);
			startActivity(intent);
			// Slide animations for entering the detail screen; the home action uses the reverse
			// pair.
			overridePendingTransition(R.anim.right, R.anim.left);
		}

	});
	
}

private void showAd() {
    	
    	adView = (AdView) findViewById(R.id.adView);
    	// Collapsed to zero size up front, so no empty banner space shows while offline or before
    	// an ad arrives.
    	adView.setLayoutParams(new LinearLayout.LayoutParams(0,0));
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.setBackgroundColor(getResources().getColor(R.color.itemColor));
    	
    	if (checkDataConnection()){
    	 adView.loadAd(adRequest);
    	 adView.setAdListener(new AdListener() {
    	     @Override
    	     public void onAdLoaded() {
    	 		// Expanding only once onAdLoaded fires keeps a failed load invisible.
    	 		adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	     }
    	 });
    	}
    	else {
    		adView.setLayoutParams(new LinearLayout.LayoutParams(0,0));
    	}
	}
	
	
	private boolean checkDataConnection() 
    {
    	boolean status=false;
        ConnectivityManager connectivityMgr = ( ConnectivityManager )getSystemService(CONNECTIVITY_SERVICE);
        if ( connectivityMgr.getActiveNetworkInfo() != null && connectivityMgr.getActiveNetworkInfo().isAvailable() && connectivityMgr.getActiveNetworkInfo().isConnected()) {
            status= true;
        }
        return status;
     }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		
		MenuItem searchItem = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setOnQueryTextListener(this);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// a is the index of the last match written to temp; it stays -1 when nothing matches.
		int a = -1;
		ArrayList<HashMap<String, Object>> mainList = new ArrayList<HashMap<String, Object>>();
		for (String group: groups){
			String groupDown = group.toLowerCase(locale);
			String newTextDown = newText.toLowerCase(locale);
			
			// indexOf == 0 means the title starts with the query, so "ro" matches "Rock" but not
			// "Baroque". An empty query gives indexOf 0 for every title, so all rows come back.
			if (groupDown.indexOf(newTextDown)==0 || newTextDown=="") {
				hm = new HashMap<String, Object>();
				// Matches are written to temp's front in list order, so row n of the rebuilt list
				// maps to temp[n]. Entries past a keep their earlier titles but lie beyond the
				// list's end.
				temp[++a] = group;
				hm.put(TITLE, group);
				hm.put(ICON, R.drawable.arrowright);
				mainList.add(hm);
			}
			
		}

			// A fresh adapter replaces the old one on each change, and the font asset is loaded
			// again with it.
			SimpleAdapter adapter = new SimpleAdapter(this, mainList,
					R.layout.items_item, new String[] { TITLE, ICON }, new int[] {
							R.id.text, R.id.img }
			){
				final Typeface type = Typeface.createFromAsset(
		                getAssets(),"gotham.otf");

		        public View getView(int position, View convertView, ViewGroup parent) {

		        	View view = super.getView(position, convertView, parent);
		        	TextView tv=(TextView) view.findViewById(R.id.text);				
		        	tv.setTypeface(type);
		        	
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
            // Shows a not-found message when no title matched, and clears it otherwise.
            if (a == -1) {
            	textInfo.setText("Ничего не найдено");
            }
            else textInfo.setText("");
            // Returning true tells SearchView the change was handled.
            return true;
            
		
	}
	@Override
	public boolean onQueryTextSubmit(String querryText){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Submitting only hides the keyboard; the list was already filtered by the last text
        // change.
        imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
        return true;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        Intent intent;
        switch (item.getItemId()) {
        	// The up arrow starts MainActivity explicitly with the reverse slide animations, then
        	// still lets the base class handle the item.
        	case android.R.id.home:
        		intent = new Intent(getApplicationContext(), MainActivity.class);					
        		startActivity(intent);
        		overridePendingTransition(R.anim.right2, R.anim.left2);
        		result = super.onOptionsItemSelected(item);
        		break;

            case R.id.item_dev:
            	try {
            		   // Store link with a web fallback and a toast when neither opens, as on the
            		   // main screen.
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
            		   // Same fallback for this app's store page.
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
