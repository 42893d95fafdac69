/* Stand-in for the native 3D audio engine library vraudio_engine: it plays no audio. It keeps what
 * CardboardAudioEngine reads back: the preloaded files, the sources and whether each is playing. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAX 64
#define FN(type, name, ...) JNIEXPORT type JNICALL \
  Java_com_google_vrtoolkit_cardboard_audio_CardboardAudioEngine_##name(JNIEnv *env, \
      jobject self, jlong handle, ##__VA_ARGS__)

typedef struct {
  int files, sources;
  char *file[MAX];
  jboolean playing[MAX];
} Engine;

static Engine *engine(jlong handle) { return (Engine *) handle; }

static int known(jlong handle, jint id) { return id >= 0 && id < engine(handle)->sources; }

static int preloaded(JNIEnv *env, Engine *e, jstring filename) {
  const char *name = (*env)->GetStringUTFChars(env, filename, NULL);
  int i = e->files - 1;
  while (i >= 0 && strcmp(e->file[i], name) != 0) i--;
  (*env)->ReleaseStringUTFChars(env, filename, name);
  return i >= 0;
}

static jint create(JNIEnv *env, jlong handle, jstring filename) {
  Engine *e = engine(handle);
  return preloaded(env, e, filename) && e->sources < MAX ? e->sources++ : -1;
}

JNIEXPORT jlong JNICALL
Java_com_google_vrtoolkit_cardboard_audio_CardboardAudioEngine_nativeInitialize(
    JNIEnv *env, jobject self, jint quality) {
  return (jlong) calloc(1, sizeof(Engine));
}

FN(void, nativeRelease) {
  Engine *e = engine(handle);
  while (e->files > 0) free(e->file[--e->files]);
  free(e);
}

FN(jboolean, nativePreloadSoundFile, jobject assets, jstring filename) {
  Engine *e = engine(handle);
  if (preloaded(env, e, filename)) return JNI_TRUE;
  jobject stream = (*env)->CallObjectMethod(env, assets, (*env)->GetMethodID(env,
      (*env)->GetObjectClass(env, assets), "open", "(Ljava/lang/String;)Ljava/io/InputStream;"),
      filename);
  if (!(*env)->ExceptionCheck(env)) {
    (*env)->CallVoidMethod(env, stream,
        (*env)->GetMethodID(env, (*env)->GetObjectClass(env, stream), "close", "()V"));
  }
  if ((*env)->ExceptionCheck(env)) {
    (*env)->ExceptionClear(env);
    return JNI_FALSE;
  }
  if (e->files == MAX) return JNI_FALSE;
  const char *name = (*env)->GetStringUTFChars(env, filename, NULL);
  e->file[e->files++] = strdup(name);
  (*env)->ReleaseStringUTFChars(env, filename, name);
  return JNI_TRUE;
}

FN(jint, nativeCreateSoundObject, jstring filename) { return create(env, handle, filename); }

FN(jint, nativeCreateSoundfield, jstring filename) { return create(env, handle, filename); }

FN(void, nativePlaySound, jint id, jboolean loop) {
  if (known(handle, id)) engine(handle)->playing[id] = JNI_TRUE;
}

FN(void, nativeStopSound, jint id) {
  if (known(handle, id)) engine(handle)->playing[id] = JNI_FALSE;
}

FN(jboolean, nativeIsSoundPlaying, jint id) {
  return known(handle, id) && engine(handle)->playing[id];
}

/* The quality, pausing, placing, volume and the head only steer a renderer's output: none here. */
FN(void, nativePause) {}

FN(void, nativeResume) {}

FN(void, nativeSetSoundObjectPosition, jint id, jfloat x, jfloat y, jfloat z) {}

FN(void, nativeSetSoundVolume, jint id, jfloat volume) {}

FN(void, nativeSetHeadPosition, jfloat x, jfloat y, jfloat z) {}

FN(void, nativeSetHeadRotation, jfloat x, jfloat y, jfloat z, jfloat w) {}
