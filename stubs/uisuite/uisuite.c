/*
 * Stand-in for libuisuite, the native theme runtime (engine and renderer) behind
 * com.galsanix.vividui.uisuite.RuntimeLibrary. The real library is not rebuilt here: this
 * stub only gives every native method a JNI entry point so the Java side can load and run.
 * Nothing is drawn, no script runs and the callbacks are never called. The content mode is
 * kept so the touch mapping in RuntimeView reads back what was set (scale is 16.16 fixed
 * point, 65536 = 1.0).
 */
#include <jni.h>

#define FN(name) Java_com_galsanix_vividui_uisuite_RuntimeLibrary_##name

static jint contentOffsetX = 0;
static jint contentOffsetY = 0;
static jint contentScale = 65536;

JNIEXPORT void JNICALL FN(initResource)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL FN(addResource)(JNIEnv *env, jclass cls, jbyteArray blob,
    jstring resourceId, jint type, jint len) {}

JNIEXPORT void JNICALL FN(loadResource)(JNIEnv *env, jclass cls) {}

/* The real runtime loops here until quit(); the stub returns at once. */
JNIEXPORT void JNICALL FN(vividuiMain)(JNIEnv *env, jclass cls, jobject fontInterface,
    jobject funcInterface, jstring appName, jstring appId) {}

JNIEXPORT void JNICALL FN(quit)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL FN(release)(JNIEnv *env, jclass cls) {}

JNIEXPORT jint JNICALL FN(getCurrentApp)(JNIEnv *env, jclass cls) { return 0; }

JNIEXPORT void JNICALL FN(invokeScript)(JNIEnv *env, jclass cls, jint scriptId) {}

JNIEXPORT jint JNICALL FN(launch)(JNIEnv *env, jclass cls) { return 0; }

JNIEXPORT void JNICALL FN(keyDown)(JNIEnv *env, jclass cls, jint keyCode) {}

JNIEXPORT void JNICALL FN(keyUp)(JNIEnv *env, jclass cls, jint keyCode) {}

JNIEXPORT void JNICALL FN(mouseDown)(JNIEnv *env, jclass cls, jint x, jint y) {}

JNIEXPORT void JNICALL FN(mouseUp)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL FN(mouseMove)(JNIEnv *env, jclass cls, jint x, jint y) {}

JNIEXPORT void JNICALL FN(pause)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL FN(resume)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL FN(pauseSurface)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL FN(resumeSurface)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL FN(redraw)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL FN(surfaceCreated)(JNIEnv *env, jclass cls, jobject surface,
    jint sdkVersion) {}

JNIEXPORT void JNICALL FN(surfaceDestroyed)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL FN(setContentMode)(JNIEnv *env, jclass cls, jint x, jint y,
    jint extX, jint extY, jint scale) {
  contentOffsetX = x;
  contentOffsetY = y;
  contentScale = scale;
}

JNIEXPORT void JNICALL FN(setStereoscopicMode)(JNIEnv *env, jclass cls, jint type,
    jint depth) {}

JNIEXPORT jint JNICALL FN(getContentOffsetX)(JNIEnv *env, jclass cls) { return contentOffsetX; }

JNIEXPORT jint JNICALL FN(getContentOffsetY)(JNIEnv *env, jclass cls) { return contentOffsetY; }

JNIEXPORT jint JNICALL FN(getContentScale)(JNIEnv *env, jclass cls) { return contentScale; }

JNIEXPORT void JNICALL FN(offsetsChanged)(JNIEnv *env, jclass cls, jfloat offsetLeft,
    jfloat offsetTop, jfloat offsetRight, jfloat offsetBottom, jint timezone,
    jint forcePopSize) {}

JNIEXPORT void JNICALL FN(updateLock)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL FN(updateUnlock)(JNIEnv *env, jclass cls) {}
