package com.tallanix.hobby_music;

/**
 * Shows a topic from theory_menu with its text from theory_text, as SpecialSecond does.
 */
public class TheorySecond extends SpecialSecond {

	public TheorySecond() {
		menuArray = R.array.theory_menu;
		textArray = R.array.theory_text;
		parent = MainTheory.class;
	}
}
