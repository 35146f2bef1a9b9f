/*
 * Click handler that opens this app's details page through a market URI, then logs event 10004
 * through EventTracker with the application context of the callback's app.
 */
package org.ralvoto.reminder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import mobi.ralvoto.tracker.EventTracker;

final class MarketClickListener implements android.view.View.OnClickListener {
	final LicenseCallback adapter;
	final Context context;

	MarketClickListener(LicenseCallback adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {

		String URL = "market://details?id=" + context.getPackageName();
		Intent intent = new Intent("android.intent.action.VIEW");
		// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed when context is not an
		// Activity.
		intent.setFlags(0x10000000);
		intent.setData(Uri.parse(URL));
		context.startActivity(intent);
		EventTracker.getInstance(adapter.app.getApplicationContext()).onEvent(10004, 0, 0);
	}
}
