/*
 * Array adapter that shows each string in the text view labelId inside a row inflated from
 * layoutId; both chapter-list screens use it.
 */
package quiz.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class LayoutTextAdapter extends ArrayAdapter<String> {
	
	protected int labelId = -1, layoutId = -1;
	
	public LayoutTextAdapter(Context cnt, int layoutId, int labelId, List<String> objects) {
		super(cnt, layoutId, objects);
		
		this.layoutId = layoutId;
		this.labelId = labelId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
		
		TextView label = view.findViewById(labelId);
		
		label.setText(getItem(position));
		
		return view;
	}

}
