/*
 * Dialog button handler that opens a mail composer with the pending purchase's signed JSON
 * appended to a fixed body text and a timestamped subject. It then finishes the activity.
 */
package com.galsanix.peta;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galsanix.resource.error.ErrorResources;

import java.util.Calendar;

final class EmailClickListener implements DialogInterface.OnClickListener {
	final PetaBillingActivity	activity;

	EmailClickListener(PetaBillingActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		String signedData = activity.pendingPurchase.getOriginalJson();

		String body = activity.getString(ErrorResources.EMAIL_BODY) + "\n\n" + signedData;

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		Calendar cal = Calendar.getInstance();
		// Local time formatted as yyyyMMdd_HHmmss with zero padding; Calendar months start at
		// zero, so a Calendar month of 2 is written as 03.
		String timetag = String.format("%04d%02d%02d_%02d%02d%02d",
				cal.get(Calendar.YEAR),
				(cal.get(Calendar.MONTH)+1),
				cal.get(Calendar.DATE),
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND));
		// Any exception from building the URI or starting the mail app is ignored, so the activity
		// finishes whether or not a mail app opened.
		try {
			String uri = "mailto:support@help.example" + "?" +
					"subject=PETA 課金サポート(" + timetag + ")" + "&" +
					"body=" + body;
			intent.setData(Uri.parse(uri));
			activity.startActivity(intent);
		}
		catch(Exception e) { }

		activity.finish();
	}
}
