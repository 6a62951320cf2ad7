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
        this.util = AcDRMUtil.getInstance();
    }

    @Override
    public final byte[] readData() throws DrmException {
        return this.util.readData();
    }

    @Override
    public final void decryptFile(File file) throws IOException, DrmException {
        this.util.decryptFile(file);
    }

    @Override
    public final boolean verify(byte[] data) {
        return this.util.verify(data);
    }

    @Override
    public final void encryptFile(File file) throws IOException, DrmException {
        this.util.encryptFile(file);
    }

    @Override
    public final void writeFile(File file) throws IOException, DrmException {
        this.util.writeFile(file);
    }
}
