/*
 * Raised by ThemeInfo's constructor when metadata fails to decode but the meta file starts with
 * the DRM signature.
 */
package com.galsanix.drm;

/**
 * DRM によりテーマの読み込みが許可されない場合の例外。
 */
public final class NotAllowedDrmException extends Exception {

    public NotAllowedDrmException(ThemeInfo themeInfo, String s) {
        super(s);
        owner = themeInfo;
    }

    final ThemeInfo owner;
}
