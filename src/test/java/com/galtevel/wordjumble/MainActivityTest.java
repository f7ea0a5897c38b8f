package com.galtevel.wordjumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private List<String> words;

	@Before
	public void launch() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		words = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("words.txt")));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			words.add(line);
		}
	}

	@Test
	public void startShowsAJumbledWordTheBannerAndTheMenu() {
		String shown = bottomLetters();
		String word = wordOf(shown);
		assertNotNull("bottom letters " + shown + " are no word of words.txt", word);
		Set<Integer> colors = new HashSet<Integer>();
		for (int i = 0; i < 7; i++) {
			Button bottom = activity.bottomButtons.get(i);
			boolean used = word.length() == 7 || (i > 0 && i < 6);
			assertEquals(used ? View.VISIBLE : View.INVISIBLE, bottom.getVisibility());
			colors.add(((ColorDrawable) bottom.getBackground()).getColor());
			assertEquals(View.INVISIBLE, activity.topButtons.get(i).getVisibility());
		}
		assertEquals(new HashSet<Integer>(activity.colors), colors);
		assertEquals(View.GONE, activity.findViewById(R.id.result).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.lastWordLayout).getVisibility());

		ViewGroup adContainer = (ViewGroup) activity.findViewById(R.id.main_ad_container);
		assertTrue(adContainer.getChildAt(0) instanceof AdView);

		assertNotNull(activity.getActionBar());
		Menu menu = new PopupMenu(activity, adContainer).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals(activity.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
	}

	private List<Button> visibleBottomButtons() {
		List<Button> visible = new ArrayList<Button>();
		for (Button b : activity.bottomButtons) {
			if (b.getVisibility() == View.VISIBLE) visible.add(b);
		}
		return visible;
	}

	private String bottomLetters() {
		String letters = "";
		for (Button b : visibleBottomButtons()) letters += b.getText();
		return letters;
	}

	/** The word of words.txt that the letters spell in some order, or null. */
	private String wordOf(String letters) {
		char[] sorted = letters.toCharArray();
		Arrays.sort(sorted);
		for (String word : words) {
			char[] w = word.toCharArray();
			Arrays.sort(w);
			if (Arrays.equals(w, sorted)) return word;
		}
		return null;
	}
}
