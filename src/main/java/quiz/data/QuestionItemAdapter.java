/*
 * List adapter for a chapter's questions that labels each row "Q<n>:" in bold and marks it locked
 * or open. A row is locked when its position is above ChapterRepository.getProgress for this
 * category and chapter, the same rule QuestionListActivity applies to taps. Progress is read again
 * on each getView call, so notifyDataSetChanged is enough to refresh the marks.
 */
package quiz.data;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvadex.apps.general.knowledge.R;

import java.util.List;

public class QuestionItemAdapter extends ArrayAdapter<String> {
	
	protected int labelId = -1, layoutId = -1;
	
	private ChapterRepository repository = null;
	
	private String catname = null;
	
	private int chapter = 0;
	
	public QuestionItemAdapter(Context cnt, int layoutId, int labelId, List<String> objects, String catname, int chapter) {
		super(cnt, layoutId, objects);
		
		repository = ChapterRepository.getInstance(cnt);
		
		this.layoutId = layoutId;
		this.labelId = labelId;
		this.catname = catname;
		this.chapter = chapter;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
		
		ImageView imageView = view.findViewById(R.id.questionicon);
		TextView label = view.findViewById(labelId);
		
		// Row 0 with text "Capital of" becomes "<b>Q1:</b> Capital of...", with the label shown
		// 1-based.
		String q = "<b>Q" + (position + 1) + ":</b> " + getItem(position) + "...";
		int iconId = R.drawable.ic_question;
		int progr = repository.getProgress(catname, chapter);
		
		label.setText(Html.fromHtml(q));
		
		// With progress 2, rows 0 to 2 get the open icon and colour, and row 3 onward get the
		// locked ones.
		if (position > progr) {
			iconId = R.drawable.ic_question_locked;
			
			label.setTextColor(Color.parseColor("#883C709F"));
		} else {
			iconId = R.drawable.ic_question;
			
			label.setTextColor(Color.parseColor("#3C709F"));
		}
		
		imageView.setImageResource(iconId);
		
		return view;
	}

}
