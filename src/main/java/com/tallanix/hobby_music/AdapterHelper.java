/*
 * Builds a two-level expandable list adapter from caller-supplied group and child maps, and reads
 * row text back out of it. The constructor only stores the lists. getAdapter must run before
 * getGroupText, getChildText or getGroupChildText, because those read through the adapter field
 * that getAdapter sets. Group rows get a font asset and one of four background selectors in
 * rotation.
 */
package com.tallanix.hobby_music;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class AdapterHelper {
	
	/**
	 * The outer list is indexed by group position and the inner list by child position; each map
	 * supplies a child's text under ATTR_SECOND_NAME.
	 */
	ArrayList<ArrayList<Map<String, String>>> childData;
	
	// список аттрибутов групп
    ArrayList<Map<String, String>> groupData;
    
    /**
     * The caller's maps must use these keys: group titles under ATTR_GROUP_NAME and child titles
     * under ATTR_SECOND_NAME.
     */
    String ATTR_GROUP_NAME = "groupName";
    String ATTR_SECOND_NAME = "secondName";
    
    SimpleExpandableListAdapter adapter;    
    
    Context ctx;
    
	AdapterHelper(Context context, ArrayList<Map<String, String>> groupDataList, 
			ArrayList<ArrayList<Map<String, String>>> childDataList) {
		ctx = context;
		childData = childDataList;
		groupData = groupDataList;
	}
	
	SimpleExpandableListAdapter getAdapter () {
		
		// массивы имен атрибутов, из которых будут читаться данные
        String groupFrom[] = new String[] { ATTR_GROUP_NAME };
        // массив ID View-компонентов, в которые будут вставлять данные
        int groupTo[] = new int[] { android.R.id.text1 };

        String childFrom[] = new String[] { ATTR_SECOND_NAME };
        int childTo[] = new int[] { android.R.id.text1 };
        
        adapter = new SimpleExpandableListAdapter(ctx, groupData,
                R.layout.layout_item, groupFrom, groupTo, childData,
                R.layout.expand_item, childFrom, childTo)
        {
        	// The font is loaded once per adapter instance rather than on every getGroupView call.
        	final Typeface type = Typeface.createFromAsset(ctx.getAssets(),"gotham.otf");
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            	TextView item = (TextView) super.getGroupView(groupPosition, isExpanded, convertView, parent);
            	item.setTypeface(type);

            	// Backgrounds cycle every four groups, so group 5 gets 5 % 4 = 1, which is
            	// selector2; positions are never negative, so the default case is not reached.
            	switch (groupPosition%4){
            	case 0: item.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.selector1)); break;
            	case 1: item.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.selector2)); break;
            	case 2: item.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.selector3)); break;
            	case 3: item.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.selector4)); break;
            	default: item.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.selector1)); break;

            	}
                
            	return item;
            }
        
        };
       return adapter;
	}
	
	String getGroupText(int groupPos) {
    	return ((Map<String, String>) adapter.getGroup(groupPos)).get(ATTR_GROUP_NAME);
    }
	String getChildText(int groupPos, int childPos) {
    	return ((Map<String, String>) adapter.getChild(groupPos, childPos)).get(ATTR_SECOND_NAME);
    }
    /**
     * Joins the two texts with one space, so group "A" and child "B" give "A B".
     */
    String getGroupChildText(int groupPos, int childPos) {
    	return getGroupText(groupPos) + " " + getChildText(groupPos, childPos);
    }
}
