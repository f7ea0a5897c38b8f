/*
 * Loads each line of the words.txt asset, trimmed, into a list at construction. It then serves the
 * list's size and words by index to MainActivity, which draws indices below getNumWords.
 */
package com.galtevel.wordjumble;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WordFactory {
	private List<String> words;
	private Resources resources;

	public WordFactory(Resources resources) {
		this.resources=resources;
		updateWordList();
	}
	public void updateWordList(){
		try {
			words = new ArrayList<String>();
			InputStream is=resources.getAssets().open("words.txt");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			try {
				String line=br.readLine();
				while (line != null) {
					words.add(line.trim());
					line = br.readLine();
				}
			} finally {
				br.close();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}	
	public int getNumWords(){
		return words.size();
	}
	public String getWord(int index){
		return words.get(index);
	}
}
