/*
 * Shows one entry of the instruments list: the title that MainSpecial passes as the "id" extra,
 * and its text, which stands in special_text at the title's index in special_menu.
 * LiteratureSecond and TheorySecond are the same screen over their own arrays.
 */
package com.tallanix.hobby_music;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Arrays;

public class SpecialSecond extends ActionBarActivity {

	int menuArray = R.array.special_menu;
	int textArray = R.array.special_text;
	/** The list that the up arrow returns to. */
	Class<?> parent = MainSpecial.class;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		String title = getIntent().getStringExtra("id");
		int index = Arrays.asList(getResources().getStringArray(menuArray)).indexOf(title);
		Typeface type = Typeface.createFromAsset(getAssets(), "gotham.otf");
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setTypeface(type);
		titleView.setText(title);
		TextView textView = (TextView) findViewById(R.id.text);
		textView.setTypeface(type);
		textView.setText(getResources().getStringArray(textArray)[index]);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			startActivity(new Intent(getApplicationContext(), parent));
			overridePendingTransition(R.anim.right2, R.anim.left2);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
