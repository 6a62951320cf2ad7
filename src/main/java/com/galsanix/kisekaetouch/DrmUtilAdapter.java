/*
 * Forwards each SecureStorage call to the AcDRMUtil singleton: building request data, accepting a
 * setup code, and loading the secret, private and public key files. Exceptions from the runtime
 * pass through unchanged.
 */
package com.galsanix.kisekaetouch;

import java.io.File;
import java.io.IOException;

import jp.co.galsanix.runtime.drm.AcDRMUtil;
import jp.co.galsanix.runtime.drm.DrmException;

final class DrmUtilAdapter implements com.galsanix.drm.SecureStorage {
    AcDRMUtil util;
    final DrmFactory factory;

    public DrmUtilAdapter(DrmFactory factory) {
        this.factory = factory;
        // The singleton is captured once, so this adapter shares runtime state with every
        // DrmStreamAdapter.
        this.util = AcDRMUtil.getInstance();
    }

    @Override
    public final byte[] createRequestData() throws DrmException {
        return this.util.createRequestData();
    }

    @Override
    public final void loadSecretKey(File file) throws IOException, DrmException {
        this.util.loadSecretKey(file);
    }

    @Override
    public final boolean setSetupCode(byte[] data) {
        return this.util.setSetupCode(data);
    }

    @Override
    public final void loadPrivateKey(File file) throws IOException, DrmException {
        this.util.loadPrivateKey(file);
    }

    @Override
    public final void loadPublicKey(File file) throws IOException, DrmException {
        this.util.loadPublicKey(file);
    }
}
