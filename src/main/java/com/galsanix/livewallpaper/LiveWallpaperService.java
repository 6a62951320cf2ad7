/*
 * An abstract wallpaper service base that adds no members of its own to the platform class.
 */
package com.galsanix.livewallpaper;

import android.service.wallpaper.WallpaperService;

public abstract class LiveWallpaperService
  extends WallpaperService
{
}
