/*
 * Shows the periods of music history as an expandable list built by AdapterHelper: the groups come
 * from history_groups, and each group's entries from the array that history_children names at the
 * same index. Tapping an entry searches the web for "period entry". MainEvents is the same screen
 * over the events arrays; MainSites opens its entries in the browser instead.
 */
package com.tallanix.hobby_music;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainHistory extends ActionBarActivity {

	int groupsArray = R.array.history_groups;
	int childrenArray = R.array.history_children;
	AdapterHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ArrayList<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
		ArrayList<ArrayList<Map<String, String>>> childData = new ArrayList<ArrayList<Map<String, String>>>();
		helper = new AdapterHelper(this, groupData, childData);

		String[] groups = getResources().getStringArray(groupsArray);
		TypedArray children = getResources().obtainTypedArray(childrenArray);
		for (int i = 0; i < groups.length; i++) {
			Map<String, String> m = new HashMap<String, String>();
			m.put(helper.ATTR_GROUP_NAME, groups[i]);
			groupData.add(m);
			ArrayList<Map<String, String>> childList = new ArrayList<Map<String, String>>();
			for (String child : getResources().getStringArray(children.getResourceId(i, 0))) {
				m = new HashMap<String, String>();
				m.put(helper.ATTR_SECOND_NAME, child);
				childList.add(m);
			}
			childData.add(childList);
		}
		children.recycle();

		ExpandableListView elvMain = (ExpandableListView) findViewById(R.id.elvMain);
		elvMain.setAdapter(helper.getAdapter());
		elvMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				openChild(groupPosition, childPosition);
				return true;
			}
		});
	}

	void openChild(int groupPos, int childPos) {
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		intent.putExtra(SearchManager.QUERY, helper.getGroupChildText(groupPos, childPos));
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			overridePendingTransition(R.anim.right2, R.anim.left2);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
