/*
 * Adapts the runtime Base64Decoder to KeyReader, so loadKey returns the bytes its doFinal produces
 * from a string; each adapter owns its own decoder.
 */
package com.galsanix.kisekaetouch;

final class DrmEncryptAdapter implements com.galsanix.drm.KeyReader {
    jp.co.galsanix.drm.Base64Decoder encryptor;
    final DrmFactory factory;

    DrmEncryptAdapter(DrmFactory factory) {
        this.factory = factory;
        this.encryptor = new jp.co.galsanix.drm.Base64Decoder();
    }

    @Override
    public final byte[] loadKey(String value) {
        return this.encryptor.doFinal(value);
    }
}
