/*
 * Reads a DRM header from the stream once, in the constructor, and answers token lookups from it.
 * Both getters return null when the stream could not be read or held a format other than a raw
 * header.
 */
package com.galsanix.kisekaetouch;

import java.io.IOException;
import java.io.InputStream;

final class DrmStreamInfoAdapter implements com.galsanix.drm.KeyProvider {
    jp.co.galsanix.runtime.drm.DrmRawHeader header;
    final DrmFactory factory;

    public DrmStreamInfoAdapter(DrmFactory factory, InputStream stream) {
        this.factory = factory;
        this.header = null;

        try {
            jp.co.galsanix.runtime.drm.DrmFormat format = jp.co.galsanix.runtime.drm.DrmFormat.open(stream);
            if (format instanceof jp.co.galsanix.runtime.drm.DrmRawHeader) {
                this.header = (jp.co.galsanix.runtime.drm.DrmRawHeader) format;
            }
        } catch (IOException e) {
            // unreadable stream: no header
        }

    }

    @Override
    public final String getToken() {
        return this.header != null ? this.header.getToken() : null;
    }

    @Override
    public final String getTokenFor(String name) {
        return this.header != null ? this.header.getTokenFor(name) : null;
    }
}
