/*
 * Builds signed requests for a coin service from a script's tab-separated key/value text and sends
 * them in the background. intExec fills in per-type defaults (target URL from LauncherConfig,
 * callback name), adds the device and content ids, and signs selected fields with an RSA key
 * before handing the map to CoinPostTask on a new thread. post2 then resolves the URL, posts the
 * other entries as a form, and turns each attribute of the XML reply into a ScriptExtension entry
 * named after the callback.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaelauncher.HttpUtil;
import com.galsanix.kisekaelauncher.Launcher;
import com.galsanix.kisekaelauncher.LauncherConfig;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public final class CoinExtension extends ExtensionBase
{
   public CoinExtension( final Context context )
   {
      super(context);
   }
   
   /**
    * integer 型の要求です。
    */
   @Override
   public final int intExec( final int type, final String str )
   {
      Log.i("** Extension Coin **", "intExec type:" + type + " str:" + str);
      
      // Any type outside 1 to 4 does nothing and returns 0, the same value as a request that was
      // started.
      if( type == 1
       || type == 2
       || type == 3
       || type == 4 )
      {
         try
         {
            // 前後の「タブ」を削除・パース・ハッシュ化
            final String tmpStr = str.replaceFirst( "^\t+", "" ).replaceFirst( "\t+$", "" );
            final String[]       pairs = tmpStr.split( "\t+" );
            final HashMap<String, String> requestFormParams = new HashMap<String, String>();
            // Tokens alternate key and value: "\tcontentid\tnull\ttradeid\tauto\t" gives
            // contentid=null and tradeid=auto. An odd token count makes pairs[i+1] throw, which
            // the catch below turns into -1 before anything is sent.
            for( int i = 0; i < pairs.length; i += 2 )
            {
               requestFormParams.put( pairs[i], pairs[i+1] );
            }

            // Values supplied by the script win; defaults are added only for missing keys, and
            // server_url stays absent if LauncherConfig has no URL, which later makes post2 fail
            // to resolve it.
            if( type == 1 )
            {
               if( requestFormParams.get( "server_url" ) == null )
               {
                  String url = LauncherConfig.getBaseUrl();
                  if( url != null )
                  {
                     requestFormParams.put( "server_url", url );
                  }
               }
               if( requestFormParams.get( "callback" ) == null )
               {
                  requestFormParams.put( "callback", "__system_coin_get_token" );
               }
               // imsi and contentid must be in the map before signRequest runs, because the signed
               // text is built from them.
               attachImsi( requestFormParams );
               attachContentId( requestFormParams );
               signRequest( requestFormParams, type );
            }
            else if( type == 2 || type == 3 || type == 4 )
            {
               // Type 2 defaults to the download URL, type 3 to the feedback URL and type 4 to the
               // settings URL when the script gives none.
               if( type == 2 )
               {
                  if( requestFormParams.get( "server_url" ) == null )
                  {
                     String url = LauncherConfig.getDownloadUrl();
                     if( url != null )
                     {
                        requestFormParams.put( "server_url", url );
                     }
                  }
                  if( requestFormParams.get( "callback" ) == null )
                  {
                     requestFormParams.put( "callback", "__system_coin_info" );
                  }
               }
               else if( type == 3 )
               {
                  if( requestFormParams.get( "server_url" ) == null )
                  {
                     String url = LauncherConfig.getFeedbackUrl();
                     if( url != null )
                     {
                        requestFormParams.put( "server_url", url );
                     }
                  }
                  if( requestFormParams.get( "callback" ) == null )
                  {
                     requestFormParams.put( "callback", "__system_coin_reserve_trade" );
                  }
               }
               else if( type == 4 )
               {
                  if( requestFormParams.get( "server_url" ) == null )
                  {
                     String url = LauncherConfig.getSettingsUrl();
                     if( url != null )
                     {
                        requestFormParams.put( "server_url", url );
                     }
                  }
                  if( requestFormParams.get( "callback" ) == null )
                  {
                     requestFormParams.put( "callback", "__system_coin_commit_trade" );
                  }
               }
               attachImsi( requestFormParams );
               attachContentId( requestFormParams );
               // The Locale is fixed so %d yields ASCII digits; marketversion is part of the
               // signed text for types 2 to 4.
               requestFormParams.put( "marketversion", String.format( new Locale( "en","US" ), "%d", LauncherConfig.getPageCount() ) );
               final String tradeid = requestFormParams.get( "tradeid" );
               // A tradeid of "auto" becomes the current time as a 17-digit yyyyMMddHHmmssSSS
               // string; this must happen before signing, since types 3 and 4 sign tradeid.
               if( tradeid != null && tradeid.equals( "auto" ) )
               {
                  final Date currentDate = new Date();
                  final SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmssSSS" );
                  final String auto_tradeid = sdf.format( currentDate );
                  if( auto_tradeid != null && auto_tradeid.length() > 0 )
                  {
                     requestFormParams.remove( "tradeid" );
                     requestFormParams.put( "tradeid", auto_tradeid );
                  }
               }
               signRequest( requestFormParams, type );
            }
               
            // 非同期で送信
            final Launcher launcher = (Launcher)getActivity();
            // The POST runs on its own thread, so intExec returns 0 as soon as the thread starts;
            // the outcome reaches the script later through ScriptExtension entries.
            new Thread( new CoinPostTask( this, requestFormParams, launcher ) ).start();
         }
         catch( final Exception ex )
         {
            // Parse errors, key errors from loadPrivateKey and a null argument all end here, and
            // no request is sent.
            ex.printStackTrace();
            return -1;
         }
      }
      return 0;
   }
   
   /**
    * Stores the type 1 identifier from DeviceIdentifier, or an empty string when none is
    * available, so imsi is present for signing and posting; the return value is always true.
    */
   private static boolean attachImsi( HashMap<String, String> requestFormParams )
   {
      String imsi = DeviceIdentifier.getInstance().getIdByType( 1 );
      if( imsi != null )
      {
         requestFormParams.put( "imsi", imsi );
      }
      else
      {
         requestFormParams.put( "imsi", "");
      }
      return true;
   }
   
   /**
    * Only the literal text "null" is replaced, by the decoded theme info; a missing contentid key
    * stays missing, and an empty decoding keeps "null". The return value is always true.
    */
   private boolean attachContentId( HashMap<String, String> requestFormParams )
   {
      String contentid = requestFormParams.get( "contentid" );
      if( contentid != null && contentid.equals( "null" ) )
      {
         String dinfo = ThemeInfo.getDecoding( getActivity() );
         if( dinfo != null && dinfo.length() > 0 )
         {
            requestFormParams.remove( "contentid" );
            requestFormParams.put( "contentid", dinfo );
         }
      }
      return true;
   }
   
   /**
    * The key string is turned into bytes by the configured key reader and parsed as PKCS#8 RSA. A
    * missing RSA algorithm becomes RuntimeException and a bad key spec IllegalArgumentException;
    * signRequest catches neither, so both end intExec with -1.
    */
   private static PrivateKey loadPrivateKey(final String keyBase64)
   {
      PrivateKey resultPrivateKey = null;

      try
      {
         final byte[]  rawData = LauncherConfig.getAuth().getKeyReader().loadKey(keyBase64);
         final KeyFactory    keyFactory = KeyFactory.getInstance("RSA");
         final PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(rawData);
         
         resultPrivateKey = keyFactory.generatePrivate(keySpec);
      }
      catch (final NoSuchAlgorithmException e)
      {
         throw new RuntimeException(e);
      }
      catch (final InvalidKeySpecException e)
      {
         System.out.println("Invalid key specification.");
         throw new IllegalArgumentException(e);
      }
      return resultPrivateKey;
   }

   /**
    * The signed text is the listed values joined in a fixed order with no separator, and a missing
    * key is appended as the four letters null. For type 2 with imsi "", contentid "A" and
    * marketversion "3", the signed text is "A3".
    */
   private boolean signRequest( HashMap<String, String> requestFormParams, int type )
   {
      byte[] sig = null;
      String sigStr = "";
      StringBuilder sb = new StringBuilder();
      
      
      if( type == 1 )
      {
         String val = "";
         val = requestFormParams.get( "imsi" );
         sb.append( val );
         val = requestFormParams.get( "url" );
         sb.append( val );
         val = requestFormParams.get( "cpid" );
         sb.append( val );
         val = requestFormParams.get( "contentid" );
         sb.append( val );
      }
      else if( type == 2 )
      {
         String val = "";
         val = requestFormParams.get( "imsi" );
         sb.append( val );
         val = requestFormParams.get( "contentid" );
         sb.append( val );
         val = requestFormParams.get( "marketversion" );
         sb.append( val );
      }
      else if( type == 3 || type == 4 )
      {
         String val = "";
         val = requestFormParams.get( "imsi" );
         sb.append( val );
         val = requestFormParams.get( "contentid" );
         sb.append( val );
         val = requestFormParams.get( "marketversion" );
         sb.append( val );
         val = requestFormParams.get( "tradeid" );
         sb.append( val );
         val = requestFormParams.get( "tradetype" );
         sb.append( val );
         val = requestFormParams.get( "tradeamount" );
         sb.append( val );
      }
      String sigTmpStr = sb.toString();


      try
      {
         // The signature is SHA-256 with RSA over the text's bytes in the platform charset, turned
         // into a string by the configured converter.
         Signature signatur = Signature.getInstance( "SHA256withRSA" );
         PrivateKey prikey = loadPrivateKey( ((Launcher)getActivity()).getSigningKey() );
         
         signatur.initSign( prikey );
         signatur.update( sigTmpStr.getBytes() );
         sig = signatur.sign();
         sigStr = LauncherConfig.getAuth().getStringConverter().convert(sig);
         
      }
      catch( NoSuchAlgorithmException e )
      {
         e.printStackTrace();
      }
      catch( SignatureException e )
      {
         e.printStackTrace();
      }
      catch( InvalidKeyException e )
      {
         e.printStackTrace();
      }
      // If signing throws one of the caught exceptions, sigStr is still empty and the request goes
      // out with an empty signature.
      requestFormParams.put( "signature", sigStr );
      return true;
   }
   
   /**
    * Runs on the worker thread from CoinPostTask and blocks for both the URL check and the POST.
    * It returns the callback name when a reply arrives, or a text starting with FAILED when the
    * URL cannot be resolved or the reply is empty.
    */
   public final static String post2( final HashMap requestFormParams )
   {
      Log.i( "** Extension Coin **", "post()" );
      
      // 送信先URLの確立と存在確認
      final URL uri = resolveUrl( (String)requestFormParams.get( "server_url" ) );
      if( uri == null )
      {
         return "FAILED: cannot resolve the url"; //$NON-NLS-1$
      }
      // 送信フォーム確立
      List<NameValuePair> form2 = null;

      form2 = new ArrayList<NameValuePair>();

      // server_url and callback are used locally, as the target and as the entry prefix, so they
      // are left out of the form; every other key, signature included, is posted.
      Set<String> keys = requestFormParams.keySet();
      for( String key : keys )
      {
         if( key.equals( "server_url" ) || key.equals( "callback" ) )
         {
            continue;
         }
         String val = (String)requestFormParams.get( key );
         form2.add( new BasicNameValuePair( key, val ) );
      }
      
      for( int ii = 0; ii< form2.size(); ii++ )
      {
         Log.d( "ExtCoin", "postinfo:" + form2.get( ii ).getName() + ", " + form2.get( ii ).getValue() );
      }
      
      // 3000 is passed to HttpUtil as its timeout argument; a null or empty reply registers no
      // attribute entries.
      final byte[] response = HttpUtil.postForm( uri.toExternalForm(),
                                                   form2,
                                                   3000 );
      if( response == null
      ||  response.length == 0 )
      {
         return "FAILED: Not Connection or Return err!"; //$NON-NLS-1$
      }
      else
      {
         String str =  new String( response );
         final HashMap<String, String> callbackData = new HashMap<String, String>();
         try
         {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput( new StringReader( str ) );
            // All attributes of all start tags go into one flat map, so a later attribute with the
            // same name replaces an earlier one; encdata values are URL-encoded as UTF-8 before
            // storing.
            while( true )
            {
               switch( parser.next() )
               {
               default:
                  // その他のイベントは無視
                  break;
                  
               case XmlPullParser.START_TAG:
                  for( int ii = 0; ii < parser.getAttributeCount(); ii++ )
                  {
                     String name  = parser.getAttributeName( ii );
                     String value = parser.getAttributeValue( ii );
                     if( name.equals( "encdata" ) )
                     {
                        value = URLEncoder.encode( value, "UTF-8" );
                     }
                     callbackData.put( name, value );
                  }
                  break;
               case XmlPullParser.END_TAG:
                  break;
                  
               case XmlPullParser.END_DOCUMENT:
                  break;
               }
               // next() has already advanced the parser, so checking the event type here ends the
               // loop at the document's end; a parse error leaves the attributes gathered so far.
               if( parser.getEventType() == XmlPullParser.END_DOCUMENT )
               {
                  break; // 完了です
               }
            }
         }
         catch( final Exception ex )
         {
            // 失敗は許容
         }
         
         String callback_flag = null;
         Set<String> ks = callbackData.keySet();
         callback_flag = (String)requestFormParams.get( "callback" );
         // Each attribute becomes an entry named callback, underscore, attribute name, with status
         // 1; attribute x under callback __system_coin_info gives __system_coin_info_x.
         for( String key : ks )
         {
            ScriptExtension.addEntry( callback_flag + "_" + key, //$NON-NLS-1$
                  1, callbackData.get( key ) );
         }
         return callback_flag;
      }
   }

   /**
    * 指定したURL文字列を解決します。
    * リダイレクション等の処理も行います。
    * @param url_str 解決したいURL文字列を指定します。
    * @return 解決したURLオブジェクトを返します。失敗時はnullが返ります。
    */
   private static URL resolveUrl( String url_str )
   {
      // URL作成
      URL url = null;
      try
      {
         // A null or malformed string, such as a missing server_url, returns null before any
         // connection is made.
         url = new URL( url_str );
      }
      catch( final Exception ex )
      {
         Log.i( "** Extension Coin **", "malfold url: " + url_str); //$NON-NLS-1$
         return null;
      }
      // ここでURLの存在チェックをする
      HttpURLConnection urlc = null;
      // One request is made just to check the URL, with redirects off so at most one hop is
      // followed: codes 300 to 303, 305 and 307 replace the URL with the Location header, while
      // 304 and other codes keep it. Any exception, including a missing Location header, makes the
      // result null.
      try
      {
         // リダイレクションの自動処理を無効に
         urlc = (HttpURLConnection) url.openConnection();
         urlc.setInstanceFollowRedirects( false );
         urlc.getInputStream();
         int code = urlc.getResponseCode();
         if( ( 300 <= code && code <= 305 || code == 307 )
          && code != 304 ) //304は本文が無いので普通に抜けるようにする
         {
            String location = urlc.getHeaderField( "Location" ); //$NON-NLS-1$
            Log.i( "** Extension Coin **", location );
            url = new URL( location );
         }
      }
      catch( final Exception ex )
      {
         url = null;
      }
      finally
      {
         if( urlc != null )
         {
            urlc.disconnect();
         }
      }
      return url;
   }

   /**
    * 拡張機能byte[]要求です。
    */
   @Override
   public final byte[] arrayExec( final int type, final String str )
   {
      // Binary requests are only logged; null is returned for every type.
      Log.i("** Extension Coin **", "arrayExec type:" + type + " str:" + str);
      
      return null;
   }
   /**
    * String requests get an empty string for every type.
    */
   @Override
   public final String stringExec(int type, String str) {
	   return "";
   }
}
