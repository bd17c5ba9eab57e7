package com.tallanix.hobby_music;

/**
 * Shows months and the music events in them; tapping an event searches the web for "month event",
 * as MainHistory does.
 */
public class MainEvents extends MainHistory {

	public MainEvents() {
		groupsArray = R.array.events_groups;
		childrenArray = R.array.events_children;
	}
}
