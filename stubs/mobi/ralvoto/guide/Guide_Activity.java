/*
 * Stand-in for the outside library mobi.ralvoto.guide (the maker's user guide): Guide_Activity
 * shows the guide's placeholder page, built in code.
 */
package mobi.ralvoto.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Guide_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView page = new TextView(this);
		page.setGravity(Gravity.CENTER);
		page.setText("Guide");
		setContentView(page);
	}
}
