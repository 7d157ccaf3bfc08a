package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Questions and answers: a question opens its answer.
 */
public class FAQActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_activity);
		setTitle(R.string.com_faq);

		String[] questions = getResources().getStringArray(R.array.faq_questions);
		String[] answers = getResources().getStringArray(R.array.faq_answers);
		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < questions.length; i++) {
			Map<String, String> group = new HashMap<String, String>();
			group.put("text", questions[i]);
			groups.add(group);
			Map<String, String> child = new HashMap<String, String>();
			child.put("text", answers[i]);
			List<Map<String, String>> answer = new ArrayList<Map<String, String>>();
			answer.add(child);
			children.add(answer);
		}

		ExpandableListView listView = (ExpandableListView) findViewById(R.id.faq_list);
		listView.setAdapter(new SimpleExpandableListAdapter(this,
				groups, android.R.layout.simple_expandable_list_item_1, new String[] { "text" }, new int[] { android.R.id.text1 },
				children, android.R.layout.simple_list_item_1, new String[] { "text" }, new int[] { android.R.id.text1 }));
		listView.setOnGroupClickListener(new FaqGroupClickListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			playClickSound();
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
