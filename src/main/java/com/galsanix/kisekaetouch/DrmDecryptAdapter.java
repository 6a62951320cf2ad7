/*
 * Adapts the runtime DrmDecryptor to StringConverter, turning bytes into a string through its
 * doFinal; each adapter creates its own decryptor.
 */
package com.galsanix.kisekaetouch;

final class DrmDecryptAdapter implements com.galsanix.drm.StringConverter {
    jp.co.galsanix.runtime.drm.DrmDecryptor decryptor;
    final DrmFactory factory;

    DrmDecryptAdapter(DrmFactory factory) {
        this.factory = factory;
        this.decryptor = new jp.co.galsanix.runtime.drm.DrmDecryptor();
    }

    @Override
    public final String convert(byte[] data) {
        return this.decryptor.doFinal(data);
    }
}
