/*
 * Shows a list of titles from the theory_menu string array, with a custom font and four cycling
 * backgrounds, and opens TheorySecond with the tapped title in the "id" extra. The action-bar
 * search view rebuilds the list on each keystroke from titles that start with the query, and
 * rewrites temp so row positions map to the visible titles. A hint toast is shown on first launch,
 * tracked by an int flag in the activity's private preferences. The ad banner is collapsed until
 * an ad loads and is requested only when a connection is reported.
 */
package com.tallanix.hobby_music;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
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

public class MainTheory extends ActionBarActivity implements SearchView.OnQueryTextListener {
	
	
    /**
     * Gets a new adapter on each search keystroke, so it always shows the latest filter result.
     */
    ListView lvMain;
    AdView adView;
    /**
     * The full title list, set once in onCreate and used as the source for every search.
     */
    String[] groups;
	/**
	 * Row-position-to-title table read by the click listener; a search overwrites its first
	 * entries with the current matches, in list order.
	 */
	String[] temp;
	TextView textInfo;
	ArrayList<HashMap<String, Object>> mainList;
	/**
	 * Reused for each row; each row gets a new map, so earlier rows keep their own data.
	 */
	HashMap<String, Object> hm;
	/**
	 * Fixes case folding for the search to Russian rules, regardless of the device locale.
	 */
	Locale locale = new Locale("ru");
	/**
	 * Preferences from getPreferences, private to this activity, holding only the "Toast"
	 * first-launch flag.
	 */
	SharedPreferences sharedPref;
	
	/**
	 * Keys shared by the row maps and the adapter's "from" array; they must stay in step.
	 */
	private final static String TITLE = "title";
	private final static String ICON = "icon";

	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);	  
	    setContentView(R.layout.theory);
	    // Must come after setContentView, because showAd finds the banner in the inflated layout.
	    showAd();
	    
	    lvMain = (ListView) findViewById(R.id.lvMain);
	    textInfo = (TextView) findViewById(R.id.textInfo);
	    textInfo.setTypeface(Typeface.createFromAsset(getAssets(), "gotham.otf"));
        
	    ActionBar actionBar = getSupportActionBar();
		// Makes the up arrow send android.R.id.home to onOptionsItemSelected.
		actionBar.setDisplayHomeAsUpEnabled(true);
		
	    groups = getResources().getStringArray(R.array.theory_menu);
	    mainList = new ArrayList<HashMap<String, Object>>();
	    temp = getResources().getStringArray(R.array.theory_menu);
	    for (String group : groups){
	    	hm = new HashMap<String, Object>();
	    	hm.put(TITLE, group);
	    	hm.put(ICON, R.drawable.arrowright);
	    	mainList.add(hm);
	    }
	    
	    // Maps TITLE to the row's text view and ICON, a drawable resource id, to its image view.
	    SimpleAdapter adapter = new SimpleAdapter (this, mainList, R.layout.items_item,
         		new String[] {TITLE, ICON}, new int[] {R.id.text, R.id.img}) 
         		{
        		// Created once when the adapter is built, not per row.
        		final Typeface type = Typeface.createFromAsset(getAssets(),"gotham.otf");
				@Override
         	    public View getView(int position, View convertView, ViewGroup parent) {
         	      View view = super.getView(position, convertView, parent);
         	      TextView textView = (TextView) view.findViewById(R.id.text);
         	      textView.setTypeface(type);
         	      
         	     // Cycles through four selectors by position; for example row 6 gives 6 % 4 = 2
         	     // and uses selector3.
         	     switch (position % 4){
         	      	case 0 : view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector1)); break;
         	      	case 1 : view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector2)); break;
         	      	case 2 : view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector3)); break;
         	      	case 3 : view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector4)); break;
         	      	default: view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector1));
		         }
         	      return view;
         	    }	  
             };
        
        lvMain.setAdapter(adapter);
        
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(getApplicationContext(), TheorySecond.class);
				// Uses temp, so after a search the tapped row sends the title it shows, not the
				// title at that index in the full list.
				intent.putExtra("id", temp[position]);
				startActivity(intent);
				overridePendingTransition(R.anim.right, R.anim.left);				
			}
		});
        Toast toast = Toast.makeText(getApplicationContext(), "Используйте поиск для быстрой навигации", Toast.LENGTH_LONG);
        // Centers the hint on the screen both ways with no offset.
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
        
        // the hint toast is shown only on the first launch
        sharedPref = getPreferences(MODE_PRIVATE);
        // Returns 1 when the key has never been written, so the hint shows on the first launch
        // only.
        int flag = sharedPref.getInt("Toast", 1);
        if (flag == 1)
        {
        	toast.show();
        }
          // Writes 0 on every onCreate after the check; commit saves it synchronously, so later
          // launches read 0.
          SharedPreferences.Editor ed = sharedPref.edit();	
          ed.putInt("Toast", 0);
    	  ed.commit();
	        
	        
	 }
	 
	 
	 private void showAd(){
		        
		        adView = (AdView) this.findViewById(R.id.adView);
		        // Collapsed to 0 by 0 so the layout leaves no gap until an ad arrives.
		        adView.setLayoutParams(new LinearLayout.LayoutParams(0 , 0));
		        AdRequest adRequest = new AdRequest.Builder()
		        .build();
		        
		        
		        adView.setBackgroundColor(getResources().getColor(R.color.itemColor));
		        // No request is sent when offline.
		        if (checkDataConnection()) {
		            adView.loadAd(adRequest);
		            // Expands the banner to wrap_content only after onAdLoaded; a failed load
		            // leaves it collapsed.
		            adView.setAdListener(new AdListener() {
		            	@Override
		            	public void onAdLoaded() {
		            		adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		            	}
		            });
		            
		        } else
		        {
		        	// The offline path keeps the banner at zero size.
		        	adView.setLayoutParams(new LinearLayout.LayoutParams(0 , 0));	
		        } 
				
			}
		 private boolean checkDataConnection(){
		     boolean status = false;
		     ConnectivityManager connectivityMgr = (ConnectivityManager)getSystemService(
		     				Context.CONNECTIVITY_SERVICE);
		    
		     // True only for a non-null active network that reports both available and connected;
		     // a null value stops the check before the later calls.
		     if (connectivityMgr.getActiveNetworkInfo() != null &&
		         connectivityMgr.getActiveNetworkInfo().isAvailable() &&
		         connectivityMgr.getActiveNetworkInfo().isConnected())
			 {
			        status = true;
			 }
		     return status;
		 }

		 
		 
	//ПОИСК
		 
		 @Override
		 public boolean onCreateOptionsMenu(Menu menu) {
		 	
				MenuInflater inflater = getMenuInflater();
			    inflater.inflate(R.menu.menu, menu);
			        
			  	  MenuItem searchItem = menu.findItem(R.id.action_search);
			  	  SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
			  	  // Routes keystrokes and submits to onQueryTextChange and onQueryTextSubmit
			  	  // below.
			  	  searchView.setOnQueryTextListener(this);
			     
			  	  
			     
			    return super.onCreateOptionsMenu(menu);
			 }


		@Override
		public boolean onQueryTextChange(String text_new) {
	   	    
	   	    // Local list, separate from the mainList field; the field's full list from onCreate is
	   	    // left unchanged.
	   	    ArrayList<HashMap<String, Object>> mainList = new ArrayList<HashMap<String, Object>>();
			  //поиск
	   	    int i = -1;
		    for (String group : groups)
		          {
		    	    String str = group.toLowerCase(locale);
		    	    
		    	    text_new = text_new.toLowerCase(locale);
		            // A title is kept only when the query is at index 0, that is, a prefix:
		            // "intervals" with "int" gives 0, while "major intervals" gives 6 and is
		            // skipped. An empty query gives 0 for each title, so the whole list shows.
		            int j = str.indexOf(text_new);
		            if (j==0 || text_new == "")
		            {
		            	hm = new HashMap<String, Object>();
		            	// Writes matches to temp[0], temp[1], and so on, in the same order as the
		            	// rows added to the new list.
		            	temp[++i] = group;
				    	hm.put(TITLE, group);
				    	hm.put(ICON, R.drawable.arrowright);
				    	mainList.add(hm);
		            }
		            
		          }
		    
		    SimpleAdapter adapter = new SimpleAdapter (this, mainList, R.layout.items_item,
          		new String[] {TITLE, ICON}, new int[] {R.id.text, R.id.img}) 
          		{
         		final Typeface type = Typeface.createFromAsset(getAssets(),"gotham.otf");
 				@Override
          	    public View getView(int position, View convertView, ViewGroup parent) {
          	      View view = super.getView(position, convertView, parent);
          	      TextView textView = (TextView) view.findViewById(R.id.text);
          	      textView.setTypeface(type);
          	      
          	      
          	      switch (position % 4){
       	      	case 0 : view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector1)); break;
       	      	case 1 : view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector2)); break;
       	      	case 2 : view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector3)); break;
       	      	case 3 : view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector4)); break;
       	      	default : view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector1));
      	      }	      
          	      
          	      return view;
          	    }	  
          };
          // After this, row positions index the filtered list and its entries in temp.
          lvMain.setAdapter(adapter);
          
          // The message appears only when no title matched, and is cleared otherwise.
          if (i == -1)	{ textInfo.setText("Ничего не найдено");}
          else { textInfo.setText("");}
	   
			 return true;
			 
		}

		@Override
		public boolean onQueryTextSubmit(String text_new) {
			
			// Submitting only hides the soft keyboard; filtering has already run on each change.
			InputMethodManager imm = (InputMethodManager)getSystemService(
				    Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				    InputMethodManager.HIDE_NOT_ALWAYS);
				return true;
		}

		
		
		
		//АКШН БАР ПЕЙБЭЙ КНОПКИ
		 public boolean onOptionsItemSelected(MenuItem item) {
			 // True for the handled items; home and unknown items take their result from the
			 // superclass.
			 boolean result = true;
			    switch (item.getItemId()) {
			    
			  // Starts MainActivity with the return animation, then returns whatever the
			  // superclass gives for home.
			  case android.R.id.home:
                  Intent i = new Intent(getApplicationContext(), MainActivity.class);
                  startActivity(i);
		            overridePendingTransition(R.anim.right2, R.anim.left2);
			    
                  result = super.onOptionsItemSelected(item);
                  break;
			  
              case R.id.item_dev :
              	try {
              	    // Tries the store app's developer search; if no activity handles it, opens the
              	    // web page, and shows a toast if that fails too.
              	    startActivity(new Intent(Intent.ACTION_VIEW, 
              	    Uri.parse("market://search?q=pub:" + getResources().getString(R.string.developer_name))));
              	} catch (android.content.ActivityNotFoundException anfe) {
              	    try {
              	        startActivity(new Intent(Intent.ACTION_VIEW, 
              	        	Uri.parse("https://play.google.com/store/apps/developer?id=" 
	                	        	+ getResources().getString(R.string.developer_name))));
              	    } catch (android.content.ActivityNotFoundException e) {
              	        Toast.makeText(this, "No Browser installed on device", Toast.LENGTH_SHORT).show();
              	    }
              	 
              	}
                  break;
                  
              case R.id.item_author :
              	
              	// Opens the author screen with no extras.
              	Intent intent = new Intent(getApplicationContext(), SettingsAuthor.class);
   				startActivity(intent);
              	
              	break;
              	
              case R.id.item_review :
              	
              	try {
                      // Opens this app's store listing using package_name, falling back to the web
                      // URL and then to a toast.
                      startActivity(new Intent(Intent.ACTION_VIEW, 
                      	Uri.parse("market://details?id=" + getResources().getString(R.string.package_name))));
			        } catch (android.content.ActivityNotFoundException anfe1) {
			        	 // Если в устройстве не установлен PlayMarket, то попытаемся открыть страничку в gl
			            try {
			                startActivity(new Intent(Intent.ACTION_VIEW, 
			                	Uri.parse("https://play.google.com/store/apps/details?id=" + getResources().getString(R.string.package_name))));
			            } catch (android.content.ActivityNotFoundException e) {
			                Toast.makeText(this, "No Browser installed on device", Toast.LENGTH_SHORT).show();
			            }
			         
			        }
			        
			        
                  break;
                  
			   
			    // Unrecognised items are passed to the superclass, which supplies the return
			    // value.
			    default : result = super.onOptionsItemSelected(item);
			    }
			    return result;
		    }

}
