/*
 * Wraps a native spatial audio engine from the vraudio_engine library behind plain Java methods.
 * The constructor creates a native engine and keeps its handle. Every public method then passes
 * that handle and its own arguments to a matching native method, and finalize releases the handle.
 * Sound files are preloaded through the stored AssetManager, sources are created by filename to
 * get int IDs, and the play, stop, position, volume and query methods take those IDs. The head
 * position and rotation setters move the listener.
 */
package com.google.vrtoolkit.cardboard.audio;

import android.content.res.AssetManager;

/**
 * The sound engine wrapper used for Java to access the native engine.
 */
public class CardboardAudioEngine {
  /** A constant that specifies an invalid sound ID. */
  public static final int INVALID_ID = -1;

  /** Specifies the audio engine rendering quality. */
  public abstract static class RenderingQuality {
    /**
     * Quality levels for the constructor, ordered from 0 for the lowest to 2 for the highest.
     */
    public static final int LOW = 0;
    public static final int MEDIUM = 1;
    public static final int HIGH = 2;
  }

  /**
   * Handle returned by nativeInitialize and passed first to every native call; being final, one
   * instance drives one engine for its whole life.
   */
  private final long vrAudioSystemRef;
  private final AssetManager assetManager;

  static {
    // Runs when the class loads, so the library is bound before any native method is called.
    System.loadLibrary("vraudio_engine");
  }

  /**
   * Constructor that initializes the audio sub-system.
   *
   * @param assetManager AssetManager used when preloading sound files.
   * @param quality The requested audio engine output quality.
   */
  public CardboardAudioEngine(AssetManager assetManager, int quality) {
    this.assetManager = assetManager;
    // Quality is fixed here; changing it needs a new instance.
    vrAudioSystemRef = nativeInitialize(quality);
  }

  private native long nativeInitialize(int quality);

  @Override
  protected void finalize() throws Throwable {
    try {
      // The release sits in try so that super.finalize still runs if it throws.
      nativeRelease(vrAudioSystemRef);
    } finally {
      super.finalize();
    }
  }

  private native void nativeRelease(long sceneNode);

  public void pause() {
    nativePause(vrAudioSystemRef);
  }

  private native void nativePause(long sceneNode);

  public void resume() {
    nativeResume(vrAudioSystemRef);
  }

  private native void nativeResume(long sceneNode);

  public boolean preloadSoundFile(String filename) {
    // Only preloading passes the asset manager; the create methods send just the filename.
    return nativePreloadSoundFile(vrAudioSystemRef, assetManager, filename);
  }

  private native boolean nativePreloadSoundFile(
      long sceneNode, AssetManager assetManager, String filename);

  public int createSoundObject(String filename) {
    return nativeCreateSoundObject(vrAudioSystemRef, filename);
  }

  private native int nativeCreateSoundObject(long sceneNode, String filename);

  public int createSoundfield(String filename) {
    return nativeCreateSoundfield(vrAudioSystemRef, filename);
  }

  private native int nativeCreateSoundfield(long sceneNode, String filename);

  public void playSound(int sourceId, boolean loop) {
    nativePlaySound(vrAudioSystemRef, sourceId, loop);
  }

  private native void nativePlaySound(long sceneNode, int sourceId, boolean loop);

  public void stopSound(int sourceId) {
    nativeStopSound(vrAudioSystemRef, sourceId);
  }

  private native void nativeStopSound(long sceneNode, int sourceId);

  public void setSoundObjectPosition(int sourceId, float x, float y, float z) {
    nativeSetSoundObjectPosition(vrAudioSystemRef, sourceId, x, y, z);
  }

  private native void nativeSetSoundObjectPosition(long sceneNode, int sourceId, float x,
      float y, float z);

  public void setSoundVolume(int sourceId, float volume) {
    nativeSetSoundVolume(vrAudioSystemRef, sourceId, volume);
  }

  private native void nativeSetSoundVolume(long sceneNode, int sourceId, float volume);

  public boolean isSoundPlaying(int sourceId) {
    return nativeIsSoundPlaying(vrAudioSystemRef, sourceId);
  }

  private native boolean nativeIsSoundPlaying(long sceneNode, int sourceId);

  public void setHeadPosition(float x, float y, float z) {
    nativeSetHeadPosition(vrAudioSystemRef, x, y, z);
  }

  private native void nativeSetHeadPosition(long sceneNode, float x, float y, float z);

  /**
   * The four rotation components go to the native side in x, y, z, w order.
   */
  public void setHeadRotation(float x, float y, float z, float w) {
    nativeSetHeadRotation(vrAudioSystemRef, x, y, z, w);
  }

  private native void nativeSetHeadRotation(long sceneNode, float x, float y, float z, float w);
}
