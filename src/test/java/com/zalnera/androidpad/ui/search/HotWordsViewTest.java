/*
 * Hands HotWordsView seven words through its handler. It checks how they split between the two
 * table rows, that the header is visible, and that clicking a word button passes its title to the
 * WordSelectListener.
 */
package com.zalnera.androidpad.ui.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import com.zalnera.android.data.search.HotWordsData;
import com.zalnera.android.data.search.model.HotWords;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HotWordsViewTest {

	@Test
	public void firstFiveWordsFillTheFirstRowTheRestTheSecondAndAClickHandsOnTheWord() {
		HotWordsView view = new HotWordsView(RuntimeEnvironment.getApplication());
		final ArrayList<String> picked = new ArrayList<String>();
		view.setListener(new WordSelectListener() {
			@Override
			public void onWordSelected(String word) {
				picked.add(word);
			}
		});
		HotWords words = new HotWords();
		words.hotWordList = new ArrayList<HotWords.HotWord>();
		// Seven words, w1 to w7: the first row takes five, so w6 and w7 go to the second row, with
		// w6 as its first child.
		for (int i = 1; i <= 7; i++) {
			HotWords.HotWord word = new HotWords.HotWord();
			word.title = "w" + i;
			words.hotWordList.add(word);
		}

		// The handler reads message what 1 with a HotWordsData object. Idling the main looper
		// delivers it before the rows are read.
		view.handler.sendMessage(view.handler.obtainMessage(1, new HotWordsData(words)));
		ShadowLooper.idleMainLooper();

		TableRow first = (TableRow) view.findViewById(R.id.first_row);
		TableRow second = (TableRow) view.findViewById(R.id.second_row);
		assertEquals(5, first.getChildCount());
		assertEquals(2, second.getChildCount());
		assertEquals(View.VISIBLE, view.headerView.getVisibility());
		// Each row child is an item layout, so the Button is looked up inside it by id.
		Button sixth = (Button) second.getChildAt(0).findViewById(R.id.hot_words_item_btn);
		assertEquals("w6", sixth.getText().toString());
		sixth.performClick();
		// The listener receives the button's own text, so the word passed on equals the title
		// shown.
		assertEquals("w6", picked.get(0));
	}
}
