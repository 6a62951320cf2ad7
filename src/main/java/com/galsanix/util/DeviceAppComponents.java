package com.galsanix.util;

/**
 * 端末ごとのアプリケーションコンポーネント一覧 <br>
 * 各要素はアプリ名、パッケージ名、クラス名の順。
 */
public final class DeviceAppComponents
{
	/**
	 * アプリアイコンの設定キー
	 */
	public static final String[] appIconSettingKeys = {
		"home.app.app_icon/name=alarmclock.file",
		"home.app.app_icon/name=browser.file",
		"home.app.app_icon/name=calculator.file",
		"home.app.app_icon/name=camera.file",
		"home.app.app_icon/name=contacts.file",
		"home.app.app_icon/name=dialer.file",
		"home.app.app_icon/name=email.file",
		"home.app.app_icon/name=gallery.file",
		"home.app.app_icon/name=maps.file",
		"home.app.app_icon/name=market.file",
		"home.app.app_icon/name=messaging.file",
		"home.app.app_icon/name=music.file",
		"home.app.app_icon/name=settings.file",
		"home.app.app_icon/name=video_camera.file",
		"home.app.app_icon/name=voice_dialer.file",
		"home.app.app_icon/name=voice_search.file",
		"home.app.app_icon/name=gmail.file",
		"home.app.app_icon/name=youtube.file"
	};

	/**
	 * デフォルトのアプリケーションコンポーネント
	 */
	public static final String[][] defaultAppComponents =
	{
		/**
		 * アプリ名、パッケージ名、クラス名
		 */
		// 目覚まし時計
		{ "alarmclock", "com.android.deskclock", ".DeskClock", },
		// ブラウザ
		{ "browser", "com.android.browser", ".BrowserActivity", },
		// 電卓
		{ "calculator", "com.android.calculator2", ".Calculator", },
		// カメラ
		{ "camera", "com.android.camera", ".Camera", },
		// アドレス帳
		{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
		// ダイヤラ
		{ "dialer", "com.android.contacts", ".DialtactsActivity", },
		// email
		{ "email", "com.android.email", ".activity.Welcome", },
		// ギャラリー
		{ "gallery", "com.cooliris.media", ".Gallery", },
		// Google Maps
		{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
		// Android Market
		{ "market", "com.android.vending", ".AssetBrowserActivity", },
		// SMS/MMS
		{ "messaging", "com.android.mms", ".ui.ConversationList", },
		// 音楽プレーヤー
		{ "music", "com.android.music", ".MusicBrowserActivity", },
		// 設定
		{ "settings", "com.android.settings", ".Settings", },
		// ボイス・ダイヤラ
		{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
		// 音声検索
		{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
		// Gmail
		{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
		// Google Youtube
		{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * Sony Ericsson
	 */
	public static final String[][] sonyEricssonAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.alarmclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.sonyericsson.android.camera", ".CameraActivity", },
			// アドレス帳
			{ "contacts", "com.sonyericsson.android.socialphonebook", ".SocialPhonebookActivity", },
			// ダイヤラ
			{ "dialer", "com.sonyericsson.android.socialphonebook", ".DialerEntryActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.sonyericsson.conversations", ".ui.ConversationListActivity", },
			// 音楽プレーヤー
			{ "music", "jp.co.sonyericsson.android.playnow", ".PlayNowApp", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * HTC
	 */
	public static final String[][] htcAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.htc.android.worldclock", ".WorldClockTabControl", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".CameraEntry", },
			// アドレス帳
			{ "contacts", "com.android.htccontacts", ".ContactsTabActivity", },
			// ダイヤラ
			{ "dialer", "com.android.htcdialer", ".Dialer", },
			// email
			{ "email", "com.htc.android.mail", ".MailListTab", },
			// ギャラリー
			{ "gallery", "com.htc.album", ".AlbumTabSwitchActivity", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.htc.music", ".HtcMusic", },
			// 設定
			{ "settings", "com.android.settings", ".framework.activity.HtcSettings", },
			// 動画カメラ
			{ "video_camera", "com.android.camera", ".CamcorderEntry", },
			// ボイス・ダイヤラ
			{ "voice_dialer", "com.htc.soundrecorder", ".SoundRecorderBG", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * SHARP
	 */
	public static final String[][] sharpAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", ".TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "jp.co.sharp.android.messaging", ".box.activity.Inbox", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "jp.co.sharp.android.camera", ".videocamera.VideoCamera", },
			// ボイス・ダイヤラ
			{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * SHARP
	 */
	public static final String[][] sharpAppComponentsAlt =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", ".TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "jp.co.sharp.android.messaging", ".box.activity.Inbox", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "jp.co.sharp.android.camera", ".videocamera.VideoCamera", },
			// ボイス・ダイヤラ
			{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * ARCSOFT
	 */
	public static final String[][] arcsoftAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.alarmclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.arcsoft.cameraV4_5", ".ArcCamera", },
			// アドレス帳
			{ "contacts", "com.android.contactsnx", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contactsnx", ".NxFrameActivity", },
			// email
			{ "email", "com.aplixcorp.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "arcsoft.android.arcmediagallery", ".ArcPictureGallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.cmail", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "arcsoft.android.musicplayer", ".MainUI", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.arcsoft.cameraV4_5", ".ArcCamcorder", },
			// ボイス・ダイヤラ
			{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * SHARP パターン2
	 */
	public static final String[][] sharpAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", ".TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "jp.co.sharp.android.messaging", ".box.activity.Inbox", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "jp.co.sharp.android.camera", ".videocamera.VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * PANTECH
	 */
	public static final String[][] pantechAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.alarmclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// カメラ
			{ "camera", "com.pantech.app.camera_ef12", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// SMS/MMS
			{ "messaging", "com.pantech.app.cmail", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.pantech.app.skysettings", ".SKYSettings", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * LGE
	 */
	public static final String[][] lgeAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.lge.camera", ".CameraApp", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// ボイス・ダイヤラ
			{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * SAMSUNG
	 */
	public static final String[][] samsungAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.alarmclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// カメラ
			{ "camera", "com.sec.android.app.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", "com.sec.android.app.contacts.PhoneBookSplitTopMenuActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".PhoneContactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".list.activity.MpMainTabActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * Sony Ericsson パターン2
	 */
	public static final String[][] sonyEricssonAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.sonyericsson.android.camera", ".CameraActivity", },
			// アドレス帳
			{ "contacts", "com.sonyericsson.android.socialphonebook", ".SocialPhonebookActivity", },
			// ダイヤラ
			{ "dialer", "com.sonyericsson.android.socialphonebook", ".DialerEntryActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.sonyericsson.gallery", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.sonyericsson.conversations", ".ui.ConversationListActivity", },
			// 音楽プレーヤー
			{ "music", "com.sonyericsson.music", ".PlayerActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * SHARP パターン3
	 */
	public static final String[][] sharpAppComponents3 =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", ".TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "arcsoft.android.musicplayer", ".MainUI", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "jp.co.sharp.android.camera", ".videocamera.VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * ARCSOFT パターン2
	 */
	public static final String[][] arcsoftAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.alarmclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.arcsoft.cameraV4_5", ".ArcCamera", },
			// アドレス帳
			{ "contacts", "com.android.contactsnx", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contactsnx", ".NxFrameActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "arcsoft.android.arcmediagallery", ".ArcPictureGallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "arcsoft.android.musicplayer", ".MainUI", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.arcsoft.cameraV4_5", ".ArcCamcorder", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * SAMSUNG パターン2
	 */
	public static final String[][] samsungAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.sec.android.app.clockpackage", ".ClockPackage", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.sec.android.app.calculator", ".Calculator", },
			// カメラ
			{ "camera", "com.sec.android.app.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", "com.sec.android.app.contacts.PhoneBookTopMenuActivity", },
			// ダイヤラ
			{ "dialer", "com.sec.android.app.dialertab", ".DialerTabActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".list.activity.MpMainTabActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * Sony Ericsson パターン3
	 */
	public static final String[][] sonyEricssonAppComponents3 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.sonyericsson.android.camera", ".CameraActivity", },
			// アドレス帳
			{ "contacts", "com.sonyericsson.android.socialphonebook", ".SocialPhonebookActivity", },
			// ダイヤラ
			{ "dialer", "com.sonyericsson.android.socialphonebook", ".DialerEntryActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.sonyericsson.gallery", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.sonyericsson.conversations", ".ui.ConversationListActivity", },
			// 音楽プレーヤー
			{ "music", "com.sonyericsson.music", ".PlayerActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * STOCK パターン
	 */
	public static final String[][] stockAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.android.camera", ".VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * SHARP パターン4
	 */
	public static final String[][] sharpAppComponents4 =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", ".TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "jp.co.sharp.android.messaging", ".box.activity.Launcher", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "jp.co.sharp.android.camera.videocamera", ".VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * KDDI パターン
	 */
	public static final String[][] kddiAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.kddi.android.iida.iidaclock", ".IidaClockActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.kddi.android.iida.iidaphoto.media", ".IidaPhotoStartActivity", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "jp.co.sharp.android.messaging", ".box.activity.Launcher", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "jp.co.sharp.android.camera.videocamera", ".VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * STOCK パターン2
	 */
	public static final String[][] stockAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.android.camera", ".VideoCamera", },
			// ボイス・ダイヤラ
			{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * SHARP パターン5
	 */
	public static final String[][] sharpAppComponents5 =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", ".TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "arcsoft.android.musicplayer", ".MainUI", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "jp.co.sharp.android.camera.videocamera", ".VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * SAMSUNG パターン3
	 */
	public static final String[][] samsungAppComponents3 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.sec.android.app.clockpackage", ".ClockPackage", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.sec.android.app.calculator", ".Calculator", },
			// カメラ
			{ "camera", "com.sec.android.app.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", "com.sec.android.app.contacts.ContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", "com.sec.android.app.contacts.DialerEntryActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationComposer", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".list.activity.MpMainTabActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * ZTE パターン
	 */
	public static final String[][] zteAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "zte.com.cn.alarmclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.zte.smartdialer", ".DialerApp", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.android.camera", ".VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * STOCK パターン3
	 */
	public static final String[][] stockAppComponents3 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * ARCSOFT パターン3
	 */
	public static final String[][] arcsoftAppComponents3 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.arcsoft.cameraV4_5", ".ArcCamera", },
			// アドレス帳
			{ "contacts", "com.android.contactsnx", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contactsnx", ".NxFrameActivity", },
			// email
			{ "email", "com.aplixcorp.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "arcsoft.android.arcmediagallery", ".ArcPictureGallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.cmail", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "arcsoft.android.musicplayer", ".MainUI", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.arcsoft.cameraV4_5", ".ArcCamcorder", },
			// ボイス・ダイヤラ
			{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * HTC パターン2
	 */
	public static final String[][] htcAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.htc.android.worldclock", ".WorldClockTabControl", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".CameraEntry", },
			// アドレス帳
			{ "contacts", "com.android.htccontacts", ".BrowseLayerCarouselActivity", },
			// ダイヤラ
			{ "dialer", "com.android.htcdialer", ".Dialer", },
			// email
			{ "email", "com.htc.android.mail", ".MailListTab", },
			// ギャラリー
			{ "gallery", "com.htc.album", ".AlbumMain.ActivityMainCarousel", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.htc.music", ".HtcMusic", },
			// 設定
			{ "settings", "com.android.settings", ".framework.activity.HtcSettings", },
			// 動画カメラ
			{ "video_camera", "com.android.camera", ".CamcorderEntry", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * ZTE パターン2
	 */
	public static final String[][] zteAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "zte.com.cn.alarmclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.android.camera", ".VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * PANASONIC パターン
	 */
	public static final String[][] panasonicAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.panasonic.mobile.camera.aries", ".PanaCamera", },
			// アドレス帳
			{ "contacts", "com.panasonic.mobile.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.panasonic.mobile.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.panasonic.mobile.gallery.garnet", ".PanaGallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * PANTECH パターン2
	 */
	public static final String[][] pantechAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.pantech.app.pcalculator", ".PCalculator", },
			// カメラ
			{ "camera", "com.pantech.app.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.aplixcorp.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.pantech.app.cmail", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.pantech.app.music.globalv1", ".library.MusicLibraryList", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.pantech.app.camera", ".Camcorder", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * Motorola パターン
	 */
	public static final String[][] motorolaAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.motorola.blur.alarmclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.motorola.Camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.motorola.blurgallery", "com.motorola.cgallery.Dashboard", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.motorola.blur.conversations", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.motorola.Camera", ".Camcorder", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * HTC パターン3
	 */
	public static final String[][] htcAppComponents3 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.htc.android.worldclock", ".WorldClockTabControl", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".CameraEntry", },
			// アドレス帳
			{ "contacts", "com.android.htccontacts", ".ContactsTabActivity", },
			// ダイヤラ
			{ "dialer", "com.android.htcdialer", ".Dialer", },
			// email
			{ "email", "com.htc.android.mail", ".MailListTab", },
			// ギャラリー
			{ "gallery", "com.htc.album", ".AlbumTabSwitchActivity", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 設定
			{ "settings", "com.android.settings", ".framework.activity.HtcSettings", },
			// 動画カメラ
			{ "video_camera", "com.android.camera", ".CamcorderEntry", },
			// ボイス・ダイヤラ
			{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * HTC パターン4
	 */
	public static final String[][] htcAppComponents4 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.htc.android.worldclock", ".WorldClockTabControl", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".CameraEntry", },
			// アドレス帳
			{ "contacts", "com.android.htccontacts", ".BrowseLayerCarouselActivity", },
			// ダイヤラ
			{ "dialer", "com.android.htcdialer", ".Dialer", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.htc.album", ".AlbumMain.ActivityMainDropList", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.htc.music", ".HtcMusic", },
			// 設定
			{ "settings", "com.android.settings", ".framework.activity.HtcSettings", },
			// 動画カメラ
			{ "video_camera", "com.android.camera", ".CamcorderEntry", },
			// ボイス・ダイヤラ
			{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * STOCK パターン4
	 */
	public static final String[][] stockAppComponents4 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.android.camera", ".VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".HomeActivity", },
	};

	/**
	 * SHARP パターン6
	 */
	public static final String[][] sharpAppComponents6 =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", ".TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "jp.co.sharp.android.messaging", ".box.activity.Launcher", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "jp.co.sharp.android.camera.videocamera", ".VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * KDDI パターン2
	 */
	public static final String[][] kddiAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "com.android.camera", ".VideoCamera", },
			// ボイス・ダイヤラ
			{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * KYOCERA パターン
	 */
	public static final String[][] kyoceraAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".AlarmClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "jp.kyocera.camera", ".activity.CameraActivity", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "jp.kyocera.camera", ".activity.VideoActivity", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * LGE パターン2
	 */
	public static final String[][] lgeAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.lge.clock", ".Clock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.lge.camera", ".CamLoading", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * STOCK パターン5
	 */
	public static final String[][] stockAppComponents5 =
	{
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".BbDialtactsMainFrameActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.cmail", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * FUJITSU パターン
	 */
	public static final String[][] fujitsuAppComponents =
	{
			// 目覚まし時計
			{ "alarmclock", "com.fujitsu.mobile_phone.alarmClock", ".controller.AlarmAppTopView", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".BbDialtactsMainFrameActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.cmail", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * FUJITSU パターン2
	 */
	public static final String[][] fujitsuAppComponents2 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.fujitsu.mobile_phone.alarmClock", ".controller.AlarmAppTopView", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".activities.BbPeopleActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".activities.BbDialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.android.gallery3d", ".app.Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.cmail", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// 設定
			{ "settings", "com.android.settings", ".AfcSettings", },
			// 音声検索
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * FUJITSU パターン3
	 */
	public static final String[][] fujitsuAppComponents3 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.fujitsu.mobile_phone.alarmClock", ".controller.AlarmAppTopView", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".activities.PeopleActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".activities.DialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.android.gallery3d", ".app.Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.cmail", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// 設定
			{ "settings", "com.android.settings", ".AfcSettings", },
			// 音声検索
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * FUJITSU パターン4
	 */
	public static final String[][] fujitsuAppComponents4 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.fujitsu.mobile_phone.alarmClock", ".controller.AlarmAppTopView", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".activities.BbPeopleActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".activities.BbDialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.android.gallery3d", ".app.Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.cmail", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// 設定
			{ "settings", "com.android.settings", ".AfcSettings", },
			// 音声検索
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Google パターン
	 */
	public static final String[][] googleAppComponents =
	{
			// AlarmClock
			{ "alarmclock", "com.google.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// Camera
			{ "camera", "com.android.camera", ".Camera", },
			// Contacts
			{ "contacts", "com.android.contacts", ".activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", ".activities.DialtactsActivity", },
			// Email
			{ "email", "com.google.android.email", "com.android.email.activity.Welcome", },
			// Gallery
			{ "gallery", "com.google.android.gallery3d", "com.android.gallery3d.app.Gallery", },
			// GoogleMaps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// AndroidMarket
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceDialer
			{ "voice_dialer", "com.android.voicedialer", ".VoiceDialerActivity", },
			// VoiceSearch
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KDDI パターン3
	 */
	public static final String[][] kddiAppComponents3 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.kddi.android.iida.iidaclock", ".IidaClockActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.kddi.android.iida.iidaphoto.media", ".IidaPhotoStartActivity", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.kddi.android.cmail", ".ui.mainmenu.MainMenuActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 動画カメラ
			{ "video_camera", "jp.co.sharp.android.camera.videocamera", ".VideoCamera", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.froyo.phone.HomeActivity", },
	};

	/**
	 * KDDI パターン4
	 */
	public static final String[][] kddiAppComponents4 =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", "jp.co.sharp.android.timerapps.TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", "jp.co.sharp.android.calc.CalculatorActivity", },
			// カメラ
			{ "camera", "com.google.android.GoogleCamera", "com.android.camera.CameraLauncher", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app",
					"jp.co.sharp.android.addressbook.app.ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.dialer", "com.android.dialer.activities.DialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// ギャラリー
			{ "gallery", "jp.co.sharp.android.picturemanager",
					"jp.co.sharp.android.picturemanager.media.PictureManager", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// 音楽プレーヤー
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// 設定
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * SHARP パターン7
	 */
	public static final String[][] sharpAppComponents7 =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", ".TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "jp.co.sharp.android.messaging", ".box.activity.Launcher", },
			// ギャラリー
			{ "gallery", "com.android.gallery3d", ".app.Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * SHARP パターン8
	 */
	public static final String[][] sharpAppComponents8 =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", ".TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.android.gallery3d", ".app.Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * SHARP パターン9
	 */
	public static final String[][] sharpAppComponents9 =
	{
			// 目覚まし時計
			{ "alarmclock", "jp.co.sharp.android.timerapps", ".TimerAppsActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "jp.co.sharp.android.calc", ".CalculatorActivity", },
			// カメラ
			{ "camera", "jp.co.sharp.android.camera", ".stillimagecamera.Camera", },
			// アドレス帳
			{ "contacts", "jp.co.sharp.android.addressbook.app", ".ContactsListActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.google.android.gallery3d", "com.android.gallery3d.app.Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * HTC パターン5
	 */
	public static final String[][] htcAppComponents5 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.kddi.android.iida.iidaclock", ".IidaClockActivity", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".CameraEntry", },
			// アドレス帳
			{ "contacts", "com.android.htccontacts", ".BrowseLayerCarouselActivity", },
			// ダイヤラ
			{ "dialer", "com.android.htccontacts", ".DialerTabActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.htc.album", ".AlbumMain.ActivityMainDropList", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.htc.music", ".browserlayer.MusicBrowserTabActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * HTC パターン6
	 */
	public static final String[][] htcAppComponents6 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.htc.android.worldclock", ".WorldClockTabControl", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".CameraEntry", },
			// アドレス帳
			{ "contacts", "com.android.htccontacts", ".BrowseLayerCarouselActivity", },
			// ダイヤラ
			{ "dialer", "com.android.htccontacts", ".DialerTabActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.htc.album", ".AlbumMain.ActivityMainDropList", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.htc.music", ".browserlayer.MusicBrowserTabActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Sony Ericsson パターン4
	 */
	public static final String[][] sonyEricssonAppComponents4 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.sonyericsson.organizer", ".Organizer", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.sonyericsson.android.camera", ".CameraActivity", },
			// アドレス帳
			{ "contacts", "com.sonyericsson.android.socialphonebook", ".LaunchActivity", },
			// ダイヤラ
			{ "dialer", "com.sonyericsson.android.socialphonebook", ".DialerEntryActivity", },
			// email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// ギャラリー
			{ "gallery", "com.sonyericsson.album", ".MainActivity", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.sonyericsson.conversations", ".ui.ConversationListActivity", },
			// 音楽プレーヤー
			{ "music", "com.sonyericsson.music", ".PlayerActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Sony Ericsson パターン5
	 */
	public static final String[][] sonyEricssonAppComponents5 =
	{
			// Clock
			{ "alarmclock", "com.sonyericsson.organizer", ".Organizer", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// Camera
			{ "camera", "com.sonyericsson.android.camera", ".CameraActivity", },
			// Contacts
			{ "contacts", "com.sonyericsson.android.socialphonebook", ".LaunchActivity", },
			// Dialer
			{ "dialer", "com.sonyericsson.android.socialphonebook", ".DialerEntryActivity", },
			// Email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// Gallery
			{ "gallery", "com.sonyericsson.album", ".MainActivity", },
			// GoogleMaps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// AndroidMarket
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.sonyericsson.conversations", ".ui.ConversationListActivity", },
			// Music
			{ "music", "com.sonyericsson.music", ".PlayerActivity", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン2
	 */
	public static final String[][] kyoceraAppComponents2 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", ".AlarmClock", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", ".activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", ".activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.gallery3d", "com.android.gallery3d.app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン3
	 */
	public static final String[][] kyoceraAppComponents3 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", ".activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", ".activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.gallery3d", "com.android.gallery3d.app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン4
	 */
	public static final String[][] kyoceraAppComponents4 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", ".activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", ".activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// Gallery
			{ "gallery", "jp.kyocera.thumbnailviewer", ".ThumbnailViewerActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン5
	 */
	public static final String[][] kyoceraAppComponents5 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", ".activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", ".activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// Gallery
			{ "gallery", "com.android.gallery3d", ".app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * PANTECH パターン3
	 */
	public static final String[][] pantechAppComponents3 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.pantech.app.clock.ClockLauncher", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.pantech.app.calculator", ".SkyEngCalculator", },
			// Camera
			{ "camera", "com.pantech.app.skycamera", ".Camera", },
			// Contacts
			{ "contacts", "com.android.contacts", ".activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// Gallery
			{ "gallery", "com.android.gallery3d", ".app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// Music
			{ "music", "com.pantech.app.music", ".library.MusicLibraryTabHost", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Sony Ericsson パターン6
	 */
	public static final String[][] sonyEricssonAppComponents6 =
	{
			// Clock
			{ "alarmclock", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity", },
			// Contacts
			{ "contacts", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.LaunchActivity", },
			// Dialer
			{ "dialer", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.DialerEntryActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.sonyericsson.album", "com.sonyericsson.album.MainActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.sonyericsson.music", "com.sonyericsson.music.MusicActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Sony Ericsson パターン7
	 */
	public static final String[][] sonyEricssonAppComponents7 =
	{
			// Clock
			{ "alarmclock", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity", },
			// Contacts
			{ "contacts", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.LaunchActivity", },
			// Dialer
			{ "dialer", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.DialerEntryActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.apps.photos", "com.google.android.apps.photos.home.HomeActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * LGE パターン3
	 */
	public static final String[][] lgeAppComponents3 =
	{
			// Clock
			{ "alarmclock", "com.lge.clock", ".AlarmClockActivity", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// Camera
			{ "camera", "com.lge.camera", ".CameraApp", },
			// Contacts
			{ "contacts", "com.android.contacts", ".activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// Gallery
			{ "gallery", "com.android.gallery3d", ".app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// Music
			{ "music", "com.lge.music", ".MusicBrowserActivity", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * LGE パターン4
	 */
	public static final String[][] lgeAppComponents4 =
	{
			// Clock
			{ "alarmclock", "com.lge.clock", ".DefaultAlarmClockActivity", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// Camera
			{ "camera", "com.lge.camera", ".CameraAppLauncher", },
			// Contacts
			{ "contacts", "com.android.contacts", ".activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// Gallery
			{ "gallery", "com.android.gallery3d", ".app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// Music
			{ "music", "com.lge.music", ".MusicBrowserActivity", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * SAMSUNG パターン4
	 */
	public static final String[][] samsungAppComponents4 =
	{
			// Clock
			{ "alarmclock", "com.sec.android.app.clockpackage", ".ClockPackage", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.sec.android.app.calculator", ".Calculator", },
			// Camera
			{ "camera", "com.sec.android.app.camera", ".Camera", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", "com.android.contacts.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// Gallery
			{ "gallery", "com.cooliris.media", ".Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationComposer", },
			// Music
			{ "music", "com.android.music", ".list.activity.MpMainTabActivity", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.voicesearch", ".RecognitionActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * SAMSUNG パターン5
	 */
	public static final String[][] samsungAppComponents5 =
	{
			// Alarmclock
			{ "alarmclock", "com.sec.android.app.clockpackage", ".ClockPackage", },
			// Browser
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// Calculator
			{ "calculator", "com.sec.android.app.popupcalculator", ".Calculator", },
			// Camera
			{ "camera", "com.sec.android.app.camera", ".Camera", },
			// Contacts
			{ "contacts", "com.android.contacts", ".activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", ".system.AppStarter", },
			// Gallery
			{ "gallery", "com.sec.android.gallery3d", ".app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationComposer", },
			// Music
			{ "music", "com.android.music", ".list.activity.MpMainTabActivity", },
			// Settings
			{ "settings", "com.android.settings", ".Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * STOCK パターン7
	 */
	public static final String[][] stockAppComponents7 =
	{
			// 目覚まし時計
			{ "alarmclock", "com.android.deskclock", ".DeskClock", },
			// ブラウザ
			{ "browser", "com.android.browser", ".BrowserActivity", },
			// 電卓
			{ "calculator", "com.android.calculator2", ".Calculator", },
			// カメラ
			{ "camera", "com.android.camera", ".Camera", },
			// アドレス帳
			{ "contacts", "com.android.contacts", ".DialtactsContactsEntryActivity", },
			// ダイヤラ
			{ "dialer", "com.android.contacts", ".DialtactsActivity", },
			// email
			{ "email", "com.android.email", ".activity.Welcome", },
			// ギャラリー
			{ "gallery", "com.android.gallery3d", ".app.Gallery", },
			// Google Maps
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Android Market
			{ "market", "com.android.vending", ".AssetBrowserActivity", },
			// SMS/MMS
			{ "messaging", "com.android.mms", ".ui.ConversationList", },
			// 音楽プレーヤー
			{ "music", "com.android.music", ".MusicBrowserActivity", },
			// 設定
			{ "settings", "com.android.settings", ".Settings", },
			// 音声検索
			{ "voice_search", "com.google.android.googlequicksearchbox", ".VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", ".ConversationListActivityGmail", },
			// Google Youtube
			{ "youtube", "com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Sony Ericsson パターン8
	 */
	public static final String[][] sonyEricssonAppComponents8 =
	{
			// Clock
			{ "alarmclock", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer", },
			// Browser
			{ "browser", "com.android.browser", "com.android.browser.BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity", },
			// Contacts
			{ "contacts", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.LaunchActivity", },
			// Dialer
			{ "dialer", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.DialerEntryActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.sonyericsson.album", "com.sonyericsson.album.MainActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.sonyericsson.music", "com.sonyericsson.music.MusicActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Google パターン2
	 */
	public static final String[][] googleAppComponents2 =
	{
			// Clock
			{ "alarmclock", "com.google.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.google.android.calculator", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.google.android.GoogleCamera", "com.android.camera.CameraLauncher", },
			// Contacts
			{ "contacts", "com.google.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.google.android.dialer", "com.google.android.dialer.extensions.GoogleDialtactsActivity", },
			// Email
			{ "email", "com.android.email", "com.android.email.activity.Welcome", },
			// Gallery
			{ "gallery", "com.google.android.apps.photos", "com.google.android.apps.photos.home.HomeActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.google.android.apps.messaging",
					"com.google.android.apps.messaging.ui.ConversationListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KDDI パターン5
	 */
	public static final String[][] kddiAppComponents5 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "jp.co.sharp.android.calc", "jp.co.sharp.android.calc.CalculatorActivity", },
			// Camera
			{ "camera", "com.google.android.GoogleCamera", "com.android.camera.CameraLauncher", },
			// Contacts
			{ "contacts", "jp.co.sharp.android.addressbook.app",
					"jp.co.sharp.android.addressbook.app.ContactsListActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.activities.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "jp.co.sharp.android.picturemanager",
					"jp.co.sharp.android.picturemanager.media.PictureManager", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.kddi.android.UtaPass", "com.kddi.android.UtaPass.HomeActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KDDI パターン6
	 */
	public static final String[][] kddiAppComponents6 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "jp.co.sharp.android.calc", "jp.co.sharp.android.calc.CalculatorActivity", },
			// Camera
			{ "camera", "com.google.android.GoogleCamera", "com.android.camera.CameraLauncher", },
			// Contacts
			{ "contacts", "jp.co.sharp.android.addressbook.app",
					"jp.co.sharp.android.addressbook.app.ContactsListActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.activities.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.apps.photos", "com.google.android.apps.photos.home.HomeActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン6
	 */
	public static final String[][] kyoceraAppComponents6 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", "jp.kyocera.camera.activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.apps.plus", "com.google.android.apps.plus.phone.ConversationListActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン7
	 */
	public static final String[][] kyoceraAppComponents7 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", "jp.kyocera.camera.activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.DialtactsActivityKc", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.apps.plus", "com.google.android.apps.plus.phone.ConversationListActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン8
	 */
	public static final String[][] kyoceraAppComponents8 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", "jp.kyocera.camera.activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "jp.kyocera.kyoceragallery6", "jp.kyocera.kyoceragallery6.ThumbnailViewerActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン9
	 */
	public static final String[][] kyoceraAppComponents9 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", "jp.kyocera.camera.activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "jp.kyocera.kyoceragallery6", "jp.kyocera.kyoceragallery6.ThumbnailViewerActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン10
	 */
	public static final String[][] kyoceraAppComponents10 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", "jp.kyocera.camera.activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.apps.photos", "com.google.android.apps.photos.home.HomeActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン11
	 */
	public static final String[][] kyoceraAppComponents11 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", "jp.kyocera.camera.activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.apps.photos", "com.google.android.apps.photos.home.HomeActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * LGE パターン5
	 */
	public static final String[][] lgeAppComponents5 =
	{
			// Clock
			{ "alarmclock", "com.lge.clock", "com.lge.clock.AlarmClockActivity", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.lge.camera", "com.lge.camera.CameraAppLauncher", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", "com.android.contacts.activities.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.android.gallery3d", "com.android.gallery3d.app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.lge.music", "com.lge.music.MusicBrowserActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * LGE パターン6
	 */
	public static final String[][] lgeAppComponents6 =
	{
			// Clock
			{ "alarmclock", "com.lge.clock", "com.lge.clock.AlarmClockActivity", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.lge.camera", "com.lge.camera.CameraAppLauncher", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", "com.android.contacts.activities.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.android.gallery3d", "com.android.gallery3d.app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * SAMSUNG パターン6
	 */
	public static final String[][] samsungAppComponents6 =
	{
			// Clock
			{ "alarmclock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator", },
			// Camera
			{ "camera", "com.sec.android.app.camera", "com.sec.android.app.camera.Camera", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.sec.android.gallery3d", "com.sec.android.gallery3d.app.GalleryOpaqueActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.sec.android.app.music", "com.sec.android.app.music.common.activity.MusicMainActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * SAMSUNG パターン7
	 */
	public static final String[][] samsungAppComponents7 =
	{
			// Clock
			{ "alarmclock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator", },
			// Camera
			{ "camera", "com.sec.android.app.camera", "com.sec.android.app.camera.Camera", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.apps.photos", "com.google.android.apps.photos.home.HomeActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * HTC パターン7
	 */
	public static final String[][] htcAppComponents7 =
	{
			// Clock
			{ "alarmclock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.htc.camera", "com.htc.camera.CameraEntry", },
			// Contacts
			{ "contacts", "com.htc.contacts", "com.htc.contacts.BrowseLayerCarouselActivity", },
			// Dialer
			{ "dialer", "com.htc.contacts", "com.htc.contacts.DialerTabActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.apps.photos", "com.google.android.apps.photos.home.HomeActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.htc.sense.mms", "com.htc.sense.mms.ui.ConversationList", },
			// Music
			{ "music", "com.htc.music", "com.htc.music.browserlayer.MusicBrowserTabActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * HTC パターン8
	 */
	public static final String[][] htcAppComponents8 =
	{
			// Clock
			{ "alarmclock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl", },
			// Browser
			{ "browser", "com.android.browser", "com.android.browser.BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.android.camera", "com.android.camera.CameraEntry", },
			// Contacts
			{ "contacts", "com.htc.contacts", "com.htc.contacts.BrowseLayerCarouselActivity", },
			// Dialer
			{ "dialer", "com.htc.contacts", "com.htc.contacts.DialerTabActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.htc.album", "com.htc.album.AlbumMain.ActivityMainTabHost", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.android.mms", "com.android.mms.ui.ConversationList", },
			// Music
			{ "music", "com.htc.music", "com.htc.music.browserlayer.MusicBrowserTabActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン12
	 */
	public static final String[][] kyoceraAppComponents12 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", "jp.kyocera.camera.activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "jp.kyocera.thumbnailviewer", "jp.kyocera.thumbnailviewer.ThumbnailViewerActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン13
	 */
	public static final String[][] kyoceraAppComponents13 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", "jp.kyocera.camera.activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "jp.kyocera.thumbnailviewer", "jp.kyocera.thumbnailviewer.ThumbnailViewerActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * LGE パターン7
	 */
	public static final String[][] lgeAppComponents7 =
	{
			// Clock
			{ "alarmclock", "com.lge.clock", "com.lge.clock.AlarmClockActivity", },
			// Browser
			{ "browser", "com.android.browser", "com.android.browser.BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.lge.camera", "com.lge.camera.CameraAppLauncher", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", "com.android.contacts.activities.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.android.gallery3d", "com.android.gallery3d.app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.lge.music", "com.lge.music.MusicBrowserActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KYOCERA パターン14
	 */
	public static final String[][] kyoceraAppComponents14 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "jp.kyocera.camera", "jp.kyocera.camera.activity.CameraActivity", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Sony Ericsson パターン9
	 */
	public static final String[][] sonyEricssonAppComponents9 =
	{
			// Clock
			{ "alarmclock", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer", },
			// Browser
			{ "browser", "com.android.browser", "com.android.browser.BrowserActivity", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity", },
			// Contacts
			{ "contacts", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.LaunchActivity", },
			// Dialer
			{ "dialer", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.DialerEntryActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.sonyericsson.album", "com.sonyericsson.album.MainActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.sonyericsson.music", "com.sonyericsson.music.MusicActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * HTC パターン9
	 */
	public static final String[][] htcAppComponents9 =
	{
			// Clock
			{ "alarmclock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.htc.calculator", "com.htc.calculator.Calculator", },
			// Camera
			{ "camera", "com.htc.camera", "com.htc.camera.CameraEntry", },
			// Contacts
			{ "contacts", "com.htc.contacts", "com.htc.contacts.BrowseLayerCarouselActivity", },
			// Dialer
			{ "dialer", "com.htc.contacts", "com.htc.contacts.DialerTabActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.htc.album", "com.htc.album.AlbumMain.ActivityMainTabHost", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.htc.sense.mms", "com.htc.sense.mms.ui.ConversationList", },
			// Music
			{ "music", "com.htc.music", "com.htc.music.browserlayer.MusicBrowserTabActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * SAMSUNG パターン8
	 */
	public static final String[][] samsungAppComponents8 =
	{
			// Clock
			{ "alarmclock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage", },
			// Browser
			{ "browser", "com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity", },
			// Calculator
			{ "calculator", "com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator", },
			// Camera
			{ "camera", "com.sec.android.app.camera", "com.sec.android.app.camera.Camera", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.sec.android.gallery3d", "com.sec.android.gallery3d.app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.sec.android.app.music", "com.samsung.musicplus.MusicMainActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * SAMSUNG パターン9
	 */
	public static final String[][] samsungAppComponents9 =
	{
			// Clock
			{ "alarmclock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator", },
			// Camera
			{ "camera", "com.sec.android.app.camera", "com.sec.android.app.camera.Camera", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.sec.android.gallery3d", "com.sec.android.gallery3d.app.GalleryOpaqueActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.sec.android.app.music", "com.samsung.musicplus.MusicMainActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.GridSettings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Sony Ericsson パターン10
	 */
	public static final String[][] sonyEricssonAppComponents10 =
	{
			// Clock
			{ "alarmclock", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity", },
			// Contacts
			{ "contacts", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.LaunchActivity", },
			// Dialer
			{ "dialer", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.DialerEntryActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.sonyericsson.album", "com.sonyericsson.album.MainActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.sonyericsson.music", "com.sonyericsson.music.MusicActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Sony Ericsson パターン11
	 */
	public static final String[][] sonyEricssonAppComponents11 =
	{
			// Clock
			{ "alarmclock", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity", },
			// Contacts
			{ "contacts", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.LaunchActivity", },
			// Dialer
			{ "dialer", "com.sonyericsson.android.socialphonebook",
					"com.sonyericsson.android.socialphonebook.DialerEntryActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.sonyericsson.album", "com.sonyericsson.album.MainActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.sonyericsson.music", "com.sonyericsson.music.MusicActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * SAMSUNG パターン10
	 */
	public static final String[][] samsungAppComponents10 =
	{
			// Clock
			{ "alarmclock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator", },
			// Camera
			{ "camera", "com.sec.android.app.camera", "com.sec.android.app.camera.Camera", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", "com.android.dialer.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.sec.android.gallery3d", "com.sec.android.gallery3d.app.GalleryOpaqueActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.sec.android.app.music", "com.samsung.musicplus.MusicMainActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.GridSettings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * LGE パターン8
	 */
	public static final String[][] lgeAppComponents8 =
	{
			// Clock
			{ "alarmclock", "com.lge.clock", "com.lge.clock.AlarmClockActivity", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.android.calculator2", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.lge.camera", "com.lge.camera.CameraAppLauncher", },
			// Contacts
			{ "contacts", "com.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.android.contacts", "com.android.contacts.activities.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.android.gallery3d", "com.android.gallery3d.app.Gallery", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.lge.music", "com.lge.music.MusicBrowserActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * KDDI パターン7
	 */
	public static final String[][] kddiAppComponents7 =
	{
			// Clock
			{ "alarmclock", "com.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "jp.co.sharp.android.calc", "jp.co.sharp.android.calc.CalculatorActivity", },
			// Camera
			{ "camera", "com.google.android.GoogleCamera", "com.android.camera.CameraLauncher", },
			// Contacts
			{ "contacts", "jp.co.sharp.android.addressbook.app",
					"jp.co.sharp.android.addressbook.app.ContactsListActivity", },
			// Dialer
			{ "dialer", "com.android.dialer", "com.android.dialer.activities.DialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.apps.photos", "com.google.android.apps.photos.home.HomeActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};

	/**
	 * Google パターン3
	 */
	public static final String[][] googleAppComponents3 =
	{
			// Clock
			{ "alarmclock", "com.google.android.deskclock", "com.android.deskclock.DeskClock", },
			// Browser
			{ "browser", "com.android.chrome", "com.google.android.apps.chrome.Main", },
			// Calculator
			{ "calculator", "com.google.android.calculator", "com.android.calculator2.Calculator", },
			// Camera
			{ "camera", "com.google.android.GoogleCamera", "com.android.camera.CameraLauncher", },
			// Contacts
			{ "contacts", "com.google.android.contacts", "com.android.contacts.activities.PeopleActivity", },
			// Dialer
			{ "dialer", "com.google.android.dialer", "com.google.android.dialer.extensions.GoogleDialtactsActivity", },
			// Email
			{ "email", "com.kddi.android.email", "com.kddi.android.email.system.AppStarter", },
			// Gallery
			{ "gallery", "com.google.android.apps.photos", "com.google.android.apps.photos.home.HomeActivity", },
			// Map
			{ "maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity", },
			// Market
			{ "market", "com.android.vending", "com.android.vending.AssetBrowserActivity", },
			// Messaging
			{ "messaging", "com.kddi.android.cmail", "com.kddi.android.cmail.ui.list.ThreadListActivity", },
			// Music
			{ "music", "com.google.android.music", "com.android.music.activitymanagement.TopLevelActivity", },
			// Settings
			{ "settings", "com.android.settings", "com.android.settings.Settings", },
			// VoiceSearch
			{ "voice_search", "com.google.android.googlequicksearchbox",
					"com.google.android.googlequicksearchbox.VoiceSearchActivity", },
			// Gmail
			{ "gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail", },
			// Youtube
			{ "youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", },
	};
}
