/*
 * Runs a word-unscrambling game. A word is drawn from WordFactory and its letters are shuffled
 * onto seven bottom tile buttons. Each tile tap copies that letter and its colour into the next of
 * seven top slots. Five-letter words use only positions 1 to 5 of both rows, while seven-letter
 * words use all seven. When the word's slots are full, the answer is checked: a match moves on to
 * a new word after a delay, and a miss shows a message. initialize must run before startNewGame,
 * which creates the banner that the lifecycle callbacks pause, resume and destroy.
 */
package com.galtevel.wordjumble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class MainActivity extends Activity {
	private WordFactory wordFactory;
	private String currentWord;
	private String lastWord;
	/**
	 * These are the answer slots, filled left to right by updateBlank. They are indexed like
	 * bottomButtons, so slot i lines up with tile i.
	 */
	public List<Button> topButtons;
	public List<Button> bottomButtons;
	/**
	 * Holds seven tile colours, one per bottom button, assigned through a random permutation of
	 * their indices.
	 */
	public List<Integer> colors;
	/**
	 * Holds word indices not yet drawn in the current cycle, and is refilled with every index once
	 * it runs empty.
	 */
	public List<Integer> unshowedWordIndices;
	/**
	 * Index of the next top slot to fill. It starts at 0 for seven-letter words and at 1 for
	 * five-letter words.
	 */
	private int blankCompleteIndex=0;
	/**
	 * Counts the words finished before the current one. This count and correctCount reach the
	 * screen only when the next word is drawn.
	 */
	int wordDisplayCount=0;
	int correctCount=0;
	AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		// initialize must come first, because startNewGame reads the button and colour lists that
		// it builds.
		initialize();
		startNewGame();
	}
	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}
	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	public void startNewGame(){
		// Each call adds a new banner to the container, and the lifecycle callbacks act on the
		// last one created.
		adView=AdUtility.getAdview(this);

		ViewGroup layout=(ViewGroup)findViewById(R.id.main_ad_container);
			layout.addView(adView);
			adView.loadAd(AdUtility.getAdRequest());


		hideTopAndShowBottomButtons();
		findViewById(R.id.lastWordLayout).setVisibility(View.INVISIBLE);
		findViewById(R.id.result).setVisibility(View.GONE);

		// Seven colours are spread over seven buttons by a permutation, so every tile gets a
		// different colour. For example, [2,0,...] gives button 0 colors[2] and button 1
		// colors[0].
		List<Integer> jumbledList=getJumbledList(bottomButtons.size());
		for(int i=0;i<bottomButtons.size();i++){
			Button b=bottomButtons.get(i);
			b.setBackgroundColor(colors.get(jumbledList.get(i)));
		}
		if(wordFactory==null){
			wordFactory=new WordFactory(getResources());
		}
		blankCompleteIndex=0;
		getAndDisplayNewWord(getCurrentFocus());
	}
	public void getAndDisplayNewWord(View v) {
		// On the first call currentWord is null, so no last word is shown or counted. After one
		// solved word, the screen shows total 1 and right 1.
		lastWord=currentWord;
		if(lastWord!=null && lastWord.length()>0){
			TextView lastWordText=(TextView) findViewById(R.id.lastWordText);
			lastWordText.setText(lastWord);
			findViewById(R.id.lastWordLayout).setVisibility(View.VISIBLE);
			wordDisplayCount++;

			TextView totalCountText=(TextView) findViewById(R.id.totalCountText);
			TextView correctCountText=(TextView) findViewById(R.id.rightCountText);
			totalCountText.setText(""+wordDisplayCount);
			correctCountText.setText(""+correctCount);
		}
		hideTopAndShowBottomButtons();
		currentWord=wordFactory.getWord(getDisplayWordIndex());
		// Element i of this list is the letter position shown on tile i. For example, with word
		// ABCDEFG and a list starting [3,...], tile 0 shows D.
		List<Integer> jumbledList=getJumbledList(currentWord.length());
		int i=0;
		if(currentWord.length()==7){
			findViewById(R.id.blank1).setVisibility(View.VISIBLE);
			findViewById(R.id.blank7).setVisibility(View.VISIBLE);
			bottomButtons.get(0).setVisibility(View.VISIBLE);
			bottomButtons.get(6).setVisibility(View.VISIBLE);
			for( i=0;i<7;i++){
				bottomButtons.get(i).setText(""+currentWord.charAt(jumbledList.get(i)));
			}
			blankCompleteIndex=0;
		}
		// Five-letter words hide the outer tiles and blanks and shift the letters one tile right,
		// so tile i shows currentWord[jumbledList[i-1]].
		if(currentWord.length()==5){
			findViewById(R.id.clear7).setVisibility(View.INVISIBLE);
			findViewById(R.id.clear5).setVisibility(View.VISIBLE);

			findViewById(R.id.blank1).setVisibility(View.INVISIBLE);
			findViewById(R.id.blank7).setVisibility(View.INVISIBLE);
			bottomButtons.get(0).setVisibility(View.INVISIBLE);
			bottomButtons.get(6).setVisibility(View.INVISIBLE);
			for( i=1;i<6;i++){
				bottomButtons.get(i).setText(""+currentWord.charAt(jumbledList.get(i-1)));
			}
			blankCompleteIndex=1;
		}
		if(currentWord.length()==7){
			findViewById(R.id.clear5).setVisibility(View.INVISIBLE);
			findViewById(R.id.clear7).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Uses topButtons' size to index bottomButtons as well, so both lists must stay the same
	 * length.
	 */
	public void hideTopAndShowBottomButtons(){
		for(int i=0;i<topButtons.size();i++){
			topButtons.get(i).setVisibility(View.INVISIBLE);
			bottomButtons.get(i).setVisibility(View.VISIBLE);
		}
	}

	public void initialize(){
		colors=new ArrayList<Integer>();
		topButtons=new ArrayList<Button>();
		bottomButtons=new ArrayList<Button>();
		colors.add(Color.rgb(255,192,0));//orange
		colors.add(Color.rgb(202,255,112));//lime
		colors.add(Color.rgb(255,255,0));//yellow
		colors.add(Color.rgb(0,255,255));//cyan

		colors.add(Color.rgb(238, 130, 238));//violet
		colors.add(Color.rgb(255,250,205));//lemon chiffon
		colors.add(Color.rgb(240,230,140));//khaki


		topButtons.add(getButtonById(R.id.button1));
		topButtons.add(getButtonById(R.id.button2));
		topButtons.add(getButtonById(R.id.button3));
		topButtons.add(getButtonById(R.id.button4));
		topButtons.add(getButtonById(R.id.button5));
		topButtons.add(getButtonById(R.id.button6));
		topButtons.add(getButtonById(R.id.button7));

		bottomButtons.add(getButtonById(R.id.bottom_button1));
		bottomButtons.add(getButtonById(R.id.bottom_button2));
		bottomButtons.add(getButtonById(R.id.bottom_button3));
		bottomButtons.add(getButtonById(R.id.bottom_button4));
		bottomButtons.add(getButtonById(R.id.bottom_button5));
		bottomButtons.add(getButtonById(R.id.bottom_button6));
		bottomButtons.add(getButtonById(R.id.bottom_button7));
	}
	public Button getButtonById(int id){
		return (Button) findViewById(id);
	}

	/**
	 * Removes a random remaining index, so every word appears once before any word repeats. With 3
	 * words, calls might return 2, 0, 1, and the fourth call refills the pool. An empty word list
	 * makes nextInt(0) throw IllegalArgumentException.
	 */
	private int getDisplayWordIndex(){
		if(unshowedWordIndices==null || unshowedWordIndices.size()==0){
			unshowedWordIndices=new ArrayList<Integer>();
			for(int i=0;i<wordFactory.getNumWords();i++){
				unshowedWordIndices.add(i);
			}
		}
		Random r=new Random();
		int listindex=r.nextInt(unshowedWordIndices.size());
		return unshowedWordIndices.remove(listindex);
	}

	public void updateBlank(View v){
		// Ignores taps once all seven slots are used, which keeps topButtons.get in range.
		if(blankCompleteIndex>= topButtons.size()) return;
		Button bottomButtonClicked=(Button)v;
		Button blank=topButtons.get(blankCompleteIndex);
		blank.setText(bottomButtonClicked.getText());

		// setBackground exists only from API 16, so older devices use setBackgroundDrawable. The
		// class-level NewApi suppression covers this branch.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
			blank.setBackgroundDrawable(bottomButtonClicked.getBackground());
		}
		else{
			blank.setBackground(bottomButtonClicked.getBackground());
		}

		blankCompleteIndex++;

		blank.setVisibility(View.VISIBLE);
		bottomButtonClicked.setVisibility(View.INVISIBLE);
		// Five-letter words fill slots 1 to 5, so the index reaches 6 on the last letter.
		if(currentWord.length()==5 && blankCompleteIndex==6){
			evaluateAnswer();
		}
		if(currentWord.length()==7 && blankCompleteIndex==7){
			evaluateAnswer();
		}

	}
	public void evaluateAnswer(){
		String answer="";
		// Reads the slots the word uses, left to right, and compares them exactly with the word,
		// case included.
		if(currentWord.length()==7){
			for(int i=0;i<7;i++){
				answer+=topButtons.get(i).getText().toString();
			}
		}
		else if(currentWord.length()==5){
			for(int i=1;i<6;i++){
				answer+=topButtons.get(i).getText().toString();
			}
		}
		if(currentWord.equals(answer)){
			correctCount++;

			// correctCount rises now but is displayed only when getAndDisplayNewWord runs after
			// 700 ms.
			final TextView t=(TextView) findViewById(R.id.result);
				t.setText(R.string.correct);
				t.setTextColor(Color.rgb(0, 176, 80));//dark green
				t.setVisibility(View.VISIBLE);
			Handler handler=new Handler();
	        handler.postDelayed(new Runnable() {
                public void run() {
                	getAndDisplayNewWord(getCurrentFocus());
            		t.setVisibility(View.GONE);
                }
            }, 700);
		}
		else{
			// The filled slots are kept, and every visible tile is now hidden, so nothing more can
			// be placed until reset clears the slots.
			final TextView t=(TextView) findViewById(R.id.result);
			t.setText(R.string.tryAgain);
			t.setVisibility(View.VISIBLE);
			t.setTextColor(Color.rgb(255,0,0));//red
			Handler handler=new Handler();
	        handler.postDelayed(new Runnable() {
                public void run() {
            		t.setVisibility(View.GONE);
                }
            }, 1500);
		}
	}
	/**
	 * Tile letters are left as they are, so the same jumble comes back. The five-letter layout and
	 * the start slot of 1 are then restored, matching getAndDisplayNewWord.
	 */
	public void reset(View v){
		for(int i=0;i<7;i++){
			topButtons.get(i).setText(" ");
			topButtons.get(i).setVisibility(View.INVISIBLE);
			blankCompleteIndex=0;
			bottomButtons.get(i).setVisibility(View.VISIBLE);
		}
		if(currentWord.length()==5){
			findViewById(R.id.blank1).setVisibility(View.INVISIBLE);
			findViewById(R.id.blank7).setVisibility(View.INVISIBLE);
			bottomButtons.get(0).setVisibility(View.INVISIBLE);
			bottomButtons.get(6).setVisibility(View.INVISIBLE);
			blankCompleteIndex=1;
		}
	}

	/**
	 * Removes random elements from 0..size-1 to build a permutation. For size 3, picking indices
	 * 1, 0, 0 from [0,1,2] gives [1,0,2].
	 */
	public List<Integer> getJumbledList(int size){
		List<Integer> list=new ArrayList<Integer>();
		for(int i=0;i<size;i++) list.add(i);

		Random r=new Random();
		List<Integer> jumble=new ArrayList<Integer>();
		for(int i=0;i<size;i++){
			int rand=r.nextInt(list.size());
			jumble.add(list.remove(rand));
		}
		return jumble;
	}
}
