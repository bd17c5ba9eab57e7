/*
 * Fills the shared detail layout with the author title and text in the bundled font; the up arrow
 * closes the screen with the same reverse slide that the other screens use.
 */
package com.tallanix.hobby_music;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows a short text about the app's author; the up arrow closes it, back to the screen whose menu
 * opened it.
 */
public class SettingsAuthor extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The font is read from the assets on each creation. The title and body both use it, as
		// SpecialSecond does.
		Typeface type = Typeface.createFromAsset(getAssets(), "gotham.otf");
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setTypeface(type);
		titleView.setText(R.string.author_title);
		TextView textView = (TextView) findViewById(R.id.text);
		textView.setTypeface(type);
		textView.setText(R.string.author_text);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			// Called right after finish so that the closing uses the right2/left2 slide, which
			// SectionsTest expects.
			overridePendingTransition(R.anim.right2, R.anim.left2);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
