/*
 * Shows a list of titles from the special_menu string array, each with a right-arrow icon, a
 * bundled font and one of four cycling backgrounds. Tapping a row opens SpecialSecond with that
 * row's title in the "id" extra. The action-bar search view filters the list by prefix on every
 * keystroke. Each filter builds a new adapter and rewrites temp so a row position still maps to
 * the title shown there. An ad banner stays at zero size until an ad loads, and is requested only
 * when a connection is reported.
 */
package com.tallanix.hobby_music;

import android.content.Context;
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

public class MainSpecial extends ActionBarActivity implements SearchView.OnQueryTextListener {
	
	
    /**
     * Each search keystroke gives this list a new adapter, so it always shows the latest filter
     * result.
     */
    ListView lvMain;
    AdView adView;
    /**
     * The full, unfiltered titles, set once in onCreate; every search filters from this array, not
     * from the current list.
     */
    String[] groups;
	/**
	 * Position-to-title lookup read by the click listener, filled from the same resource as
	 * groups; onQueryTextChange overwrites its leading entries with the current matches.
	 */
	String[] temp;
	TextView textInfo;
	ArrayList<HashMap<String, Object>> mainList;
	/**
	 * Scratch field reused for each row; a new map is created per row, so rows already added are
	 * not changed.
	 */
	HashMap<String, Object> hm;
	/**
	 * Lowercasing for the search always uses Russian rules, whatever the device locale.
	 */
	Locale locale = new Locale("ru");
	
	/**
	 * These keys link each row map to the adapter's "from" array; changing one without the other
	 * leaves that view empty.
	 */
	private final static String TITLE = "title";
	private final static String ICON = "icon";
	


	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);	  
	    setContentView(R.layout.special);
	    // Runs after setContentView because showAd looks up the banner by id in the inflated
	    // layout.
	    showAd();
	    
	    lvMain = (ListView) findViewById(R.id.lvMain);
	    textInfo = (TextView) findViewById(R.id.textInfo);
	    textInfo.setTypeface(Typeface.createFromAsset(getAssets(), "gotham.otf"));
        
	    
	    ActionBar actionBar = getSupportActionBar();
	    // The up arrow arrives as android.R.id.home in onOptionsItemSelected.
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    
	    groups = getResources().getStringArray(R.array.special_menu);
	    mainList = new ArrayList<HashMap<String, Object>>();
	    temp = getResources().getStringArray(R.array.special_menu);
	    for (String group : groups){
	    	hm = new HashMap<String, Object>();
	    	hm.put(TITLE, group);
	    	// The icon is stored as a drawable resource id; SimpleAdapter binds an int value to
	    	// the ImageView as a resource.
	    	hm.put(ICON, R.drawable.arrowright);
	    	mainList.add(hm);
	    }
	    
	    // Binds TITLE to R.id.text and ICON to R.id.img in each items_item row.
	    SimpleAdapter adapter = new SimpleAdapter (this, mainList, R.layout.items_item,
         		new String[] {TITLE, ICON}, new int[] {R.id.text, R.id.img}) 
         		{
        		// Loaded once per adapter instance rather than on every getView call.
        		final Typeface type = Typeface.createFromAsset(getAssets(),"gotham.otf");
				@Override
         	    public View getView(int position, View convertView, ViewGroup parent) {
         	      View view = super.getView(position, convertView, parent);
         	      TextView textView = (TextView) view.findViewById(R.id.text);
         	      textView.setTypeface(type);
         	      // Four selectors repeat down the list; for example position 5 gives 5 % 4 = 1
         	      // and uses selector2. Positions are never negative, so the default branch is not
         	      // reached.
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
				
				Intent intent = new Intent(getApplicationContext(), SpecialSecond.class);
				// Reads temp, not groups, so after filtering the first visible row sends the title
				// that row shows rather than groups[0].
				intent.putExtra("id", temp[position]);
				startActivity(intent);
				overridePendingTransition(R.anim.right, R.anim.left);				
			}
		});
	        
	        
	 }
	 
	 
		 private void showAd(){
		        
		        adView = (AdView) this.findViewById(R.id.adView);
		        // Starts collapsed to 0 by 0 so no blank space shows while an ad loads or when
		        // offline.
		        adView.setLayoutParams(new LinearLayout.LayoutParams(0 , 0));
		        AdRequest adRequest = new AdRequest.Builder()
		        .build();
		        
		        
		        adView.setBackgroundColor(getResources().getColor(R.color.itemColor));
		        // With no connection, no ad request is made at all.
		        if (checkDataConnection()) {
		            adView.loadAd(adRequest);
		            // On a successful load the banner grows to wrap its content; if loading fails
		            // it stays collapsed.
		            adView.setAdListener(new AdListener() {
		            	@Override
		            	public void onAdLoaded() {
		            		adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		            	}
		            });
		            
		        } else
		        {
		        	// Offline the banner keeps its zero size.
		        	adView.setLayoutParams(new LinearLayout.LayoutParams(0 , 0));	
		        } 
				
			}
		 private boolean checkDataConnection(){
		     boolean status = false;
		     ConnectivityManager connectivityMgr = (ConnectivityManager)getSystemService(
		     				Context.CONNECTIVITY_SERVICE);
		    
		     // Returns true only when there is an active network that is both available and
		     // connected; a null network info makes the first check fail, so the later calls are
		     // skipped.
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
			  	  // Sends each keystroke and submit to this activity's onQueryTextChange and
			  	  // onQueryTextSubmit.
			  	  searchView.setOnQueryTextListener(this);
			     
			     
			    return super.onCreateOptionsMenu(menu);
			 }


		@Override
		public boolean onQueryTextChange(String text_new) {
	   	    
	   	    // A local list, separate from the mainList field, which keeps the full list built in
	   	    // onCreate.
	   	    ArrayList<HashMap<String, Object>> mainList = new ArrayList<HashMap<String, Object>>();
			  //поиск
	   	    int i = -1;
		    for (String group : groups)
		          {
		    	    String str = group.toLowerCase(locale);
		    	    
		    	    text_new = text_new.toLowerCase(locale);
		            // indexOf returns 0 only when the title starts with the query. For example
		            // "scales" with query "sc" matches, while "major scales" gives 6 and is
		            // skipped. An empty query gives 0 for every title, so all titles show.
		            int j = str.indexOf(text_new);
		            if (j==0 || text_new == "")
		            {
		            	hm = new HashMap<String, Object>();
		            	// Pre-increment puts the first match at temp[0], the second at temp[1],
		            	// and so on, matching the rows in the new list.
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
          	      	default: view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector1));
          	      }
          	      
          	      return view;
          	    }	  
          };
          // Replaces the adapter, so row positions now refer to the filtered list.
          lvMain.setAdapter(adapter);
          
          // Shows the not-found message when nothing matched, and clears it otherwise.
          if (i == -1)	{ textInfo.setText("Ничего не найдено");}
          else { textInfo.setText("");}
	   
			 // Returning true marks the query change as handled.
			 return true;
			 
		}

		@Override
		public boolean onQueryTextSubmit(String text_new) {
			
			// Submit only hides the keyboard, since onQueryTextChange has already filtered the
			// list.
			InputMethodManager imm = (InputMethodManager)getSystemService(
				    Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				    InputMethodManager.HIDE_NOT_ALWAYS);
				return true;
		}

		
		
		
		//АКШН БАР ПЕЙБЭЙ КНОПКИ
		 public boolean onOptionsItemSelected(MenuItem item) {
			 // Stays true for the items handled here; only the home case takes its result from the
			 // superclass.
			 boolean result = true;
			    switch (item.getItemId()) {
			   
                case R.id.item_dev :
                	try {
                	    // Tries the store app's publisher search first; if no activity can handle
                	    // it, the web page is opened, and if that also fails a toast is shown.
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
                	
                	// Opens the author screen with no extras and no custom transition.
                	Intent intent = new Intent(getApplicationContext(), SettingsAuthor.class);
     				startActivity(intent);
                	
                	break;
                    
                case R.id.item_review :
                	
                	try {
                        // Opens the store listing for package_name, with the same fallback to the
                        // web page and then to a toast.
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
                    
                    
                case android.R.id.home:
                    // Starts MainActivity with its own return animation before falling through.
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
		            overridePendingTransition(R.anim.right2, R.anim.left2);
			    
                    // falls through to the default handling
                default :
                    result = super.onOptionsItemSelected(item);
			    }
			    return result;
		    }

}
