/*
 * Checked DRM error carrying an integer code with its message.
 */
package jp.co.galsanix.runtime.drm;

public final class DrmException extends Exception {
  /**
   * The error code.
   */
  protected int code;


  public DrmException() {
    // -1 marks an exception built without a code.
    this.code = -1;
  }

  public DrmException(String message, int code) {
    super(message);
    this.code = code;
  }

  public final int getCode() {
    return this.code;
  }
}
