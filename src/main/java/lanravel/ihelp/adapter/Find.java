/*
 * Holds a text field in a popup dialog; its close button passes the typed text to
 * MainActivity.listView as filter text. hide, unlike dismiss, leaves the dialog available to show
 * again.
 */
package lanravel.ihelp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import lanravel.ihelp.MainActivity;
import lanravel.ihelp.R;

public class Find extends Dialog {
	
	public EditText text;
	
	public Find(Context context) {
		super(context);
		setContentView(R.layout.popup);
		Button close = (Button) findViewById(R.id.PopClose);
		text = (EditText) findViewById(R.id.PopEditText01);
		close.setOnClickListener(
				new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						String s = getText();
						
						MainActivity.listView.setFilterText(s);
						hide();
					}
				});
		
	}
	
	public String getText(){
		return text.getText().toString();
		
	}
	
}
