/*
 * Shows a vector of MenuRow items as list rows and filters them by prefix. getView reuses or
 * inflates a row view and binds it through ViewHolder. It stripes the rows, bolds rows marked
 * "[b]", and either links phone numbers in leaf rows or wires click handlers on rows with
 * children. A click on a parent row loads that row's children through MainActivity.parser and
 * swaps them in with setValues. ArrayFilter snapshots values into originalValues, filters that
 * snapshot, and replaces values when it publishes.
 */
package lanravel.ihelp.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Vector;
import java.util.regex.Pattern;

import lanravel.ihelp.MainActivity;
import lanravel.ihelp.R;
import lanravel.ihelp.rows.MenuRow;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * List adapter for menu rows. Filtering swaps the shown vector, while the unfiltered vector of the
 * level on screen is kept in originalValues.
 */
public class EfficientAdapter extends BaseAdapter implements Filterable {
	
	/**
	 * Guards only the copy of values into the filter snapshot.
	 */
	public Object mLock = new Object();
	private LayoutInflater mInflater;
	/**
	 * Called by ListClickListener before the list switches to a submenu, so it must be set before
	 * any row with children is clicked.
	 */
	OnUpdateListener mOnUpdateListener;
	/**
	 * The rows on screen; replaced by setValues and by each published filter result.
	 */
	Vector<MenuRow> values;
	Filter filter;
	/**
	 * Null until the first filter after construction or setValues; filtering always reads from
	 * this, never from values.
	 */
	Vector<MenuRow> originalValues;

	public EfficientAdapter(Context context, Vector<MenuRow> values) {
		mInflater = LayoutInflater.from(context);
		this.values = values;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public MenuRow getItem(int position) {
		// An out-of-range position yields null instead of throwing.
		return (position >= 0 && position < getCount()) ? values.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so the same row gets a different id after filtering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		MenuRow row = getItem(position);	
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_view, null);
			// The holder is stored as the view's tag, so recycled views skip the view and color
			// lookups.
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows at even positions get the light gray background and odd ones white; for example,
		// row 0 is light gray and row 1 is white.
		if(position%2 == 0) {
			holder.layout.setBackgroundColor(holder.mColorGrayLight);
		} else {
			holder.layout.setBackgroundColor(holder.mColorWhite);
		}
		String text = row.getText().trim();	
		// "[b]Police" becomes "<b>Police</b>": the three-character marker is dropped, and the gray
		// background overrides the stripe.
		if(text.startsWith("[b]")){
			holder.text.setText(Html.fromHtml("<b>" + text.substring(3) + "</b>"));
			holder.layout.setBackgroundColor(holder.mColorGray);
		} else {
			holder.text.setText(Html.fromHtml(text));
		}
		if (!row.hasChildren()) {
			holder.text.setTextSize(15);
			holder.image.setVisibility(View.INVISIBLE);
			// Make phone numbers in leaf rows dialable
	        Pattern pattern = Pattern.compile("[0-9]{1,}[()-]{1,}[0-9]{3,}[0-9()-]{1,}");
	        // Matches become tel: links, filtered and reformatted by Linkify's phone-number
	        // filters.
	        Linkify.addLinks(holder.text, pattern, "tel:",
	                Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
		} else {
			holder.text.setTextSize(18);
			// Runs after setText because it wraps the text already in the view.
			holder.setBoldTextStyle();
			holder.image.setVisibility(View.VISIBLE);
			
			// The layout, image and text views share one handler, which climbs to the row layout
			// itself.
			View.OnClickListener ocl = new ListClickListener();
			holder.layout.setOnClickListener(ocl);
			holder.image.setOnClickListener(ocl);
			holder.text.setOnClickListener(ocl);
			
			View.OnLongClickListener oclL = new ListLongClickListener();
			holder.layout.setOnLongClickListener(oclL);
			holder.image.setOnLongClickListener(oclL);
			holder.text.setOnLongClickListener(oclL);

		}
		// The minimum row height is a tenth of the screen height held in MainActivity.dm.
		holder.layout.setMinimumHeight(MainActivity.dm.heightPixels/10);
		
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Created on first use and reused, so the snapshot logic in ArrayFilter keeps its state
		// across queries.
		if (filter == null)
			filter = new ArrayFilter();

		return filter;
	}

	static class ViewHolder {
		@BindView(R.id.ListRelative)
		RelativeLayout layout;
		@BindView(R.id.MenuTextView)
		TextView text;
		@BindView(R.id.ImageView01)
		ImageView image;
		
		@BindColor(R.color.gray)
		int mColorGray;
		@BindColor(R.color.gray_light)
		int mColorGrayLight;
		@BindColor(R.color.white)		
		int mColorWhite;
		
		public ViewHolder(View convertView) {
			ButterKnife.bind(this, convertView);			
		}
		
		/**
		 * Puts an Arial Bold typeface span over the whole current text; empty text is left alone.
		 */
		public void setBoldTextStyle() {
			if (!TextUtils.isEmpty(text.getText())) {

				SpannableStringBuilder sBuilder = new SpannableStringBuilder(text.getText());
				CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(text.getContext().getAssets(), "fonts/arialbd.ttf"));
 
				// SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end take the bold font too.
				sBuilder.setSpan(typefaceSpan, 0, text.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				text.setText(sBuilder, TextView.BufferType.SPANNABLE);
			}
		}
		
	}

	public Vector<MenuRow> getValues() {
		return values;
	}

	public void setValues(Vector<MenuRow> v) {
		values = v;
		// A new level: the next filter takes its snapshot from these values.
		originalValues = null;
	}

	private class ArrayFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults result = new FilterResults();
			Vector<MenuRow> newValues;
			// The snapshot is taken on the first filter after setValues, so it holds the level on
			// screen unfiltered.
			if (originalValues == null) {
				synchronized (mLock) {
					originalValues = new Vector<MenuRow>(values);
				}
			}
			// An empty or null prefix returns a copy of the full snapshot, which restores the
			// unfiltered level.
			if (prefix == null || prefix.length() == 0) {
				Vector<MenuRow> val = new Vector<MenuRow>(originalValues);
				result.values = val;
				result.count = val.size();
			} else {
				// Compare lower case strings.
				String prefixString = prefix.toString().toLowerCase();
				newValues = new Vector<MenuRow>(originalValues.size());

				// With prefix "fi", "Fire brigade" matches as a whole and "Call fire" matches by
				// its second word. A row is added at most once, because the word loop breaks on
				// its first hit.
				for (int i = 0; i < originalValues.size(); i++) {
					MenuRow value = originalValues.get(i);
					String valueText = value.getText().toLowerCase();

					// First match against entire value
					if (valueText.startsWith(prefixString)) {
						newValues.add(value);

					} else {
						// Match the start of each word in value against prefix.
						final String[] words = valueText.split(" ");
						final int wordCount = words.length;

						for (int k = 0; k < wordCount; k++) {
							if (words[k].startsWith(prefixString)) {
								newValues.add(value);
								break;
							}
						}
					}
				}
				result.values = newValues;
				result.count = newValues.size();
			}

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// A count of zero invalidates the data set rather than notifying a change, so the list
			// treats its data as unavailable.
			values = (Vector<MenuRow>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
 
	public OnUpdateListener getOnUpdateListener() {
		return mOnUpdateListener;
	}

	public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
		this.mOnUpdateListener = onUpdateListener;
	}

	private class ListLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// Shows the row's text in an editable dialog for reading or copying. Edits are not
			// written back, and the close button only dismisses the dialog.
			final ListView lw = MainActivity.listView;

			RelativeLayout layout;
			// A click on the text or image view is traced to its parent, so both must be direct
			// children of the row's RelativeLayout.
			if (v.getClass().equals(RelativeLayout.class))
				layout = (RelativeLayout) v;
			else
				layout = (RelativeLayout) v.getParent();

			TextView tv = (TextView) layout.findViewById(R.id.MenuTextView);
			
			final CharSequence t = tv.getText();

			AlertDialog.Builder alert = new AlertDialog.Builder(
					lw.getContext());
			final EditText input = new EditText(lw.getContext());
			input.setText(t);
			alert.setView(input);
			
			alert.setNeutralButton(R.string.close, 
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			alert.show();

			return true;
		}

	}
	
	private class ListClickListener implements View.OnClickListener {
		
		public void onClick (View v){
			
			int position;
			ListView lw = MainActivity.listView;
			RelativeLayout layout;
			if (v.getClass().equals(RelativeLayout.class))
				layout =  (RelativeLayout)v;
			else
				layout =  (RelativeLayout)v.getParent();
			
			// The click is forwarded to the ListView as an item click with the position as id, so
			// the list's own item listener also runs.
			position = lw.getPositionForView(layout);
			lw.performItemClick(layout, position, position);
	
			TextView tv = (TextView) layout.findViewById(R.id.MenuTextView);
			ImageView iv = (ImageView) layout.findViewById(R.id.ImageView01);
			
			String s;
			// Only rows with children show the arrow image; open their submenu
			if (iv.getVisibility() == View.VISIBLE) {
				s = tv.getText().toString();
							
				Vector<MenuRow> vec = null;
				
				try {
					// The displayed text is the key for the parser's child lookup; any exception
					// is swallowed and leaves vec null.
					vec = MainActivity.parser.getChildItems(s);
				} catch (Exception e) {}

				// The listener is notified before the adapter switches to the child rows.
				getOnUpdateListener().viewButtons();
				EfficientAdapter adapt = (EfficientAdapter) lw.getAdapter();
				
				// setValues clears the snapshot, so the next filter works on this submenu rather
				// than the previous level.
				adapt.setValues(vec);
				adapt.notifyDataSetChanged();
			} 

		}
	}
	
}
