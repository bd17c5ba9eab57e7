package com.tallanix.hobby_music;

/**
 * Shows a book from literature_menu with its text from literature_text, as SpecialSecond does.
 */
public class LiteratureSecond extends SpecialSecond {

	public LiteratureSecond() {
		menuArray = R.array.literature_menu;
		textArray = R.array.literature_text;
		parent = MainLiterature.class;
	}
}
