package com.galsanix.kisekaetouch;

final class DrmEncryptAdapter implements com.galsanix.drm.KeyReader {
    jp.co.galsanix.runtime.drm.DrmEncryptor encryptor;
    final DrmFactory factory;

    DrmEncryptAdapter(DrmFactory factory) {
        this.factory = factory;
        this.encryptor = new jp.co.galsanix.runtime.drm.DrmEncryptor();
    }

    @Override
    public final byte[] loadKey(String value) {
        return this.encryptor.doFinal(value);
    }
}
