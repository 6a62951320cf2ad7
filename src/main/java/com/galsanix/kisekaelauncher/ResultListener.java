/*
 * Callback receiving an untyped result object and a separate completion notice.
 */
package com.galsanix.kisekaelauncher;

public interface ResultListener {
   void onResult(Object result);

   void onDone();
}
