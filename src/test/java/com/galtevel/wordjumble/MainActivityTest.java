/*
 * Robolectric tests that launch MainActivity and drive it only through button clicks, checking the
 * jumbled-letter row, the answer slots, scoring, the result message and the cycle of words. launch
 * builds a fresh activity before each test and loads every word from WordFactory. wordOf maps any
 * row of letters back to a word in that list. The helpers place, pass and showWordOfLength act on
 * the screen, while visibleBottomButtons, bottomLetters and slotLetters read it. The tests also
 * read the activity fields bottomButtons, topButtons, colors and unshowedWordIndices directly.
 */
package com.galtevel.wordjumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	/**
	 * Holds every word WordFactory offers, in index order, so letters on screen can be checked
	 * against the list rather than against activity state.
	 */
	private List<String> words;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WordFactory wordFactory = new WordFactory(activity.getResources());
		words = new ArrayList<String>();
		for (int i = 0; i < wordFactory.getNumWords(); i++) {
			words.add(wordFactory.getWord(i));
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
			// A seven-letter word uses all seven buttons, and any other length uses only the
			// middle five, indices 1 to 5, leaving 0 and 6 invisible.
			boolean used = word.length() == 7 || (i > 0 && i < 6);
			assertEquals(used ? View.VISIBLE : View.INVISIBLE, bottom.getVisibility());
			colors.add(((ColorDrawable) bottom.getBackground()).getColor());
			assertEquals(View.INVISIBLE, activity.topButtons.get(i).getVisibility());
		}
		// Compares sets, so repeated colours collapse on both sides; the row must use each colour
		// in activity.colors at least once.
		assertEquals(new HashSet<Integer>(activity.colors), colors);
		assertEquals(View.GONE, activity.findViewById(R.id.result).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.lastWordLayout).getVisibility());

		ViewGroup adContainer = (ViewGroup) activity.findViewById(R.id.main_ad_container);
		assertTrue(adContainer.getChildAt(0) instanceof AdView);

		assertNotNull(activity.getActionBar());
		// The PopupMenu only supplies an empty Menu to pass to onCreateOptionsMenu; adContainer
		// serves merely as its anchor.
		Menu menu = new PopupMenu(activity, adContainer).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals(activity.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
	}

	@Test
	public void tappingALetterFillsTheNextSlotOfEachLength() {
		for (int length : new int[] {5, 7}) {
			showWordOfLength(length);
			Button tapped = visibleBottomButtons().get(0);
			tapped.performClick();
			// The first tap fills slot 1 for a five-letter word and slot 0 for a seven-letter one,
			// because shorter words are centred.
			Button slot = activity.topButtons.get(length == 5 ? 1 : 0);
			assertEquals(View.VISIBLE, slot.getVisibility());
			assertEquals(tapped.getText(), slot.getText());
			assertEquals(((ColorDrawable) tapped.getBackground()).getColor(), ((ColorDrawable) slot.getBackground()).getColor());
			assertEquals(View.INVISIBLE, tapped.getVisibility());
			// Placing the remaining letters fills the rest, so for length 5 slots 1 to 5 end
			// visible and slots 0 and 6 stay invisible.
			place(bottomLetters());
			int first = length == 5 ? 1 : 0;
			for (int i = 0; i < 7; i++) {
				boolean used = i >= first && i < first + length;
				assertEquals("slot " + i, used ? View.VISIBLE : View.INVISIBLE, activity.topButtons.get(i).getVisibility());
			}
		}
	}

	@Test
	public void rightAnswerScoresAndShowsTheNextWord() {
		String word = wordOf(bottomLetters());
		place(word);
		TextView result = (TextView) activity.findViewById(R.id.result);
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals(activity.getString(R.string.correct), result.getText().toString());
		assertEquals(Color.rgb(0, 176, 80), result.getCurrentTextColor());

		// Advances the paused main looper's clock so that delayed work runs; the test needs the
		// next word to be due within 700 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertEquals(View.GONE, result.getVisibility());
		assertNotNull(wordOf(bottomLetters()));
		assertEquals(word, text(R.id.lastWordText));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lastWordLayout).getVisibility());
		assertEquals("1", text(R.id.rightCountText));
		assertEquals("1", text(R.id.totalCountText));
	}

	@Test
	public void wrongAnswerSaysTryAgainAndKeepsTheSlots() {
		String word = wordOf(bottomLetters());
		char[] letters = word.toCharArray();
		// Sorting gives another arrangement of the same letters, and if that equals the word
		// itself, the reversed sort is used instead, so "abc" becomes "cba".
		Arrays.sort(letters);
		String wrong = new String(letters);
		if (wrong.equals(word)) {
			wrong = new StringBuilder(wrong).reverse().toString();
		}
		place(wrong);
		TextView result = (TextView) activity.findViewById(R.id.result);
		assertEquals(activity.getString(R.string.tryAgain), result.getText().toString());
		assertEquals(Color.rgb(255, 0, 0), result.getCurrentTextColor());

		// After 1500 ms the message is gone, but the slots still spell the wrong arrangement
		// rather than being cleared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, result.getVisibility());
		assertEquals(wrong, slotLetters());
	}

	@Test
	public void clearOfEachLengthEmptiesTheSlotsAndShowsTheLetters() {
		for (int length : new int[] {5, 7}) {
			String word = showWordOfLength(length);
			Button clear = (Button) activity.findViewById(length == 5 ? R.id.clear5 : R.id.clear7);
			assertEquals(View.VISIBLE, clear.getVisibility());
			assertEquals(View.INVISIBLE, activity.findViewById(length == 5 ? R.id.clear7 : R.id.clear5).getVisibility());
			// Two taps move letters into the slots, so clear has something to put back.
			visibleBottomButtons().get(0).performClick();
			visibleBottomButtons().get(0).performClick();
			clear.performClick();
			for (Button slot : activity.topButtons) {
				assertEquals(View.INVISIBLE, slot.getVisibility());
			}
			assertEquals(word, wordOf(bottomLetters()));
			int outer = length == 5 ? View.INVISIBLE : View.VISIBLE;
			assertEquals(outer, activity.bottomButtons.get(0).getVisibility());
			assertEquals(outer, activity.bottomButtons.get(6).getVisibility());
			assertEquals(outer, activity.findViewById(R.id.blank1).getVisibility());
			assertEquals(outer, activity.findViewById(R.id.blank7).getVisibility());
			place(word);
			assertEquals(activity.getString(R.string.correct), text(R.id.result));
			// Lets the next word appear before the loop's passes look for a word of the other
			// length.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		}
	}

	@Test
	public void passShowsEveryWordOnceBeforeTheCycleStartsAgain() {
		Set<String> seen = new HashSet<String>();
		seen.add(wordOf(bottomLetters()));
		// With n words, n−1 passes show the other n−1 words, each of which must be new to seen.
		// The total count follows the passes and the right count stays 0. One pass after that
		// starts a new cycle, leaving n−1 indices unshown.
		for (int passes = 1; passes < words.size(); passes++) {
			String passed = wordOf(bottomLetters());
			pass();
			assertEquals(passed, text(R.id.lastWordText));
			assertEquals("" + passes, text(R.id.totalCountText));
			assertEquals("0", text(R.id.rightCountText));
			assertTrue("word shown twice in a cycle", seen.add(wordOf(bottomLetters())));
		}
		assertEquals(new HashSet<String>(words), seen);
		pass();
		assertTrue(words.contains(wordOf(bottomLetters())));
		assertEquals(words.size() - 1, activity.unshowedWordIndices.size());
	}

	private void pass() {
		// Finds the pass button by its layout position, as the second child of clear5's
		// grandparent, so reordering that layout breaks this lookup.
		ViewGroup passRow = (ViewGroup) activity.findViewById(R.id.clear5).getParent().getParent();
		passRow.getChildAt(1).performClick();
	}

	private String showWordOfLength(int length) {
		// Always passes at least once, even if the current word already has the wanted length, and
		// it never ends if no word has that length.
		do {
			pass();
		} while (wordOf(bottomLetters()).length() != length);
		return wordOf(bottomLetters());
	}

	/** Taps the visible bottom buttons so that the slots spell the given letters. */
	private void place(String letters) {
		// Each letter clicks the first visible bottom button showing it. A tapped button becomes
		// invisible, so repeated letters reach the next matching button, and a letter with no
		// visible button is skipped.
		for (char letter : letters.toCharArray()) {
			for (Button b : visibleBottomButtons()) {
				if (b.getText().toString().equals("" + letter)) {
					b.performClick();
					break;
				}
			}
		}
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
		// Joins the texts in the order of bottomButtons, skipping hidden buttons, so for a
		// five-letter word it reads buttons 1 to 5.
		for (Button b : visibleBottomButtons()) letters += b.getText();
		return letters;
	}

	private String slotLetters() {
		String letters = "";
		for (Button b : activity.topButtons) {
			if (b.getVisibility() == View.VISIBLE) letters += b.getText();
		}
		return letters;
	}

	/** The word of words.txt that the letters spell in some order, or null. */
	private String wordOf(String letters) {
		// Compares sorted letter arrays so that any anagram matches. If two words share the same
		// letters, the one earlier in the list is returned.
		char[] sorted = letters.toCharArray();
		Arrays.sort(sorted);
		for (String word : words) {
			char[] w = word.toCharArray();
			Arrays.sort(w);
			if (Arrays.equals(w, sorted)) return word;
		}
		return null;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
