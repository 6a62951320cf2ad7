/*
 * Gives DrmManager adapters over the DRM runtime. The key reader, string converter, content source
 * and license reader are built fresh on every call. The secure storage is one DrmUtilAdapter
 * created in the constructor and returned each time. AppSetup installs an instance as config.auth.
 */
package com.galsanix.kisekaetouch;

import java.io.InputStream;

public final class DrmFactory extends com.galsanix.drm.DrmManager {
    DrmUtilAdapter secureStorage;

    public DrmFactory() {
        this.secureStorage = new DrmUtilAdapter(this);
    }

    @Override
    public final com.galsanix.drm.KeyReader getKeyReader() {
        return new DrmEncryptAdapter(this);
    }

    @Override
    public final com.galsanix.drm.StringConverter getStringConverter() {
        return new DrmDecryptAdapter(this);
    }

    @Override
    public final com.galsanix.drm.ContentSource openContent(InputStream stream, byte[] key) {
        return new DrmStreamAdapter(this, stream, key);
    }

    @Override
    public final com.galsanix.drm.SecureStorage getSecureStorage() {
        return this.secureStorage;
    }

    @Override
    public final com.galsanix.drm.KeyProvider readLicense(InputStream stream) {
        return new DrmStreamInfoAdapter(this, stream);
    }
}
