/*
 * Wraps one protected stream, opened through the shared AcDRMUtil, as a ContentSource. The length,
 * the hash and the decoded stream all come straight from that DrmContent.
 */
package com.galsanix.kisekaetouch;

import java.io.IOException;
import java.io.InputStream;

import jp.co.galsanix.runtime.drm.AcDRMUtil;
import jp.co.galsanix.runtime.drm.DrmContent;
import jp.co.galsanix.runtime.drm.DrmException;

final class DrmStreamAdapter implements com.galsanix.drm.ContentSource {
    DrmContent content;
    final DrmFactory factory;

    public DrmStreamAdapter(DrmFactory factory, InputStream stream, byte[] key) {
        this.factory = factory;
        this.content = AcDRMUtil.getInstance().open(stream);
        // A null key skips setKey, so the content is used without a key supplied here.
        if (key != null) {
            this.content.setKey(key);
        }

    }

    @Override
    public final void reset() throws IOException {
        this.content.close();
    }

    @Override
    public final InputStream openStream() throws IOException, DrmException {
        return this.content.openStream();
    }

    @Override
    public final long length() throws IOException, DrmException {
        return this.content.length();
    }

    @Override
    public final String getHash() throws IOException, DrmException {
        return this.content.getHash();
    }
}
