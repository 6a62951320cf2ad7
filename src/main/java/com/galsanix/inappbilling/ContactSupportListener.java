/*
 * Handles the "no" button of the confirmation dialog by opening a mail composer for support. The
 * subject is timestamped and the body holds the support text followed by the raw purchase JSON. A
 * failure to start a mail app is ignored, and the activity finishes in every case.
 */
package com.galsanix.inappbilling;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galsanix.resources.error.ErrorResources;

import java.util.Calendar;

final class ContactSupportListener implements DialogInterface.OnClickListener {
	final PurchaseMain activity;
	ContactSupportListener(PurchaseMain pActivity) { activity = pActivity; }

    /** サポート宛てのメールを作成する */
    public final void onClick(DialogInterface pDialog, int pWhich) {
        // メール送信
        String error = activity.purchase.getOriginalJson();
        // Needs activity.purchase to be set, which both purchase listeners do before the
        // completion task can lead to the confirmation dialog.
        String mailBody = activity.getString(ErrorResources.supportMailBody) + "\n\n" + error;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);

        // 日時生成
        Calendar maleDate = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1. Every field is zero-padded, so the stamp
        // is always 15 characters in the form yyyyMMdd_HHmmss.
        String dateStr = String.format("%04d%02d%02d_%02d%02d%02d",
        		maleDate.get(Calendar.YEAR),
        		maleDate.get(Calendar.MONTH) + 1,
        		maleDate.get(Calendar.DAY_OF_MONTH),
        		maleDate.get(Calendar.HOUR_OF_DAY),
        		maleDate.get(Calendar.MINUTE),
        		maleDate.get(Calendar.SECOND)
        ); 
        
        // mailtoのURIを設定
        String mailStr = "mailto:support@mail.example?" +
                "subject=きせかえtouch 課金サポート(" + dateStr + ")" +
                "&body=" + Uri.encode(mailBody);
        try {
        	// 起動失敗（メール未インストール）時は下記の処理を行わない
        	intent.setData(Uri.parse(mailStr));
        	activity.startActivity(intent);
        } catch (Exception e) {
        	// 何もしない
        }
        // Reached whether or not the mail intent started.
        activity.finish();
    }
}
