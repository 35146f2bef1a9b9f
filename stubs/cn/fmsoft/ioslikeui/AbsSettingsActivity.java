/*
 * Stand-in for the outside library cn.fmsoft.ioslikeui (the maker's iOS-like settings screens):
 * AbsSettingsActivity is the base of a settings screen. Its onCreate builds the screen in code (a
 * title bar with an optional return button, above the vertical LinearLayout whose id is the app's
 * R.id.ioslikeui_settings_main) and then calls the subclass's a() to fill it.
 */
package cn.fmsoft.ioslikeui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbsSettingsActivity extends Activity {
	private LinearLayout main;

	private TextView titleView;

	private Button returnButton;

	/** Fills the screen: called once from onCreate, after the screen is built. */
	protected abstract void a();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setId(getResources().getIdentifier("ioslikeui_settings_main", "id", getPackageName()));

		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		returnButton = new Button(this);
		returnButton.setText("<");
		returnButton.setVisibility(View.GONE);
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(returnButton);
		titleView = new TextView(this);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(getTitle());
		bar.addView(titleView, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1F));
		main.addView(bar);

		setContentView(main);
		a();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/** Shows or hides the title bar's return button, which closes the screen. */
	public void enableReturnButton(boolean enable) {
		returnButton.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** Adds a list below what the screen holds; it takes the height left over. */
	public void addView(IosLikeListContainer container) {
		main.addView(container, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F));
	}
}
