package com.tallanix.hobby_music;

import android.content.Intent;
import android.net.Uri;

/**
 * Shows kinds of music site and their addresses in MainHistory's expandable list; tapping an
 * address opens it in the browser.
 */
public class MainSites extends MainHistory {

	public MainSites() {
		groupsArray = R.array.sites_groups;
		childrenArray = R.array.sites_children;
	}

	@Override
	void openChild(int groupPos, int childPos) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(helper.getChildText(groupPos, childPos))));
	}
}
