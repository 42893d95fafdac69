/*
 * Robolectric tests that drive the audio engine against assets from a zip added to the
 * application's asset manager. Each test gets a fresh engine in which only cube_sound.wav is
 * preloaded. Source ids are checked to start at 0 and count up, and INVALID_ID is used to check
 * that calls on unknown ids are tolerated.
 */
package com.google.vrtoolkit.cardboard.audio;

import static org.junit.Assert.*;

import android.content.res.AssetManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardboardAudioEngineTest {
  private CardboardAudioEngine engine;

  @Before
  public void setUp() {
    AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
    // The zip must be on the asset path before any preload, which reads through this manager.
    assets.addAssetPath("target/assets.zip");
    engine = new CardboardAudioEngine(assets, CardboardAudioEngine.RenderingQuality.HIGH);
    engine.preloadSoundFile("cube_sound.wav");
  }

  @Test
  public void preloadsOnlyExistingAssets() {
    assertTrue(engine.preloadSoundFile("room_ambience.wav"));
    assertFalse(engine.preloadSoundFile("missing.wav"));
  }

  @Test
  public void createsSourcesOnlyForPreloadedFiles() {
    // room_ambience.wav was never preloaded here, so creation fails without using an id, leaving 0
    // and 1 for the next sources.
    assertEquals(CardboardAudioEngine.INVALID_ID, engine.createSoundfield("room_ambience.wav"));
    assertEquals(0, engine.createSoundObject("cube_sound.wav"));
    assertEquals(1, engine.createSoundfield("cube_sound.wav"));
  }

  @Test
  public void playsAndStopsKnownSounds() {
    int id = engine.createSoundObject("cube_sound.wav");
    engine.playSound(id, true);
    // An invalid id must not throw or disturb the valid source.
    engine.playSound(CardboardAudioEngine.INVALID_ID, false);
    assertTrue(engine.isSoundPlaying(id));
    assertFalse(engine.isSoundPlaying(CardboardAudioEngine.INVALID_ID));
    engine.stopSound(id);
    assertFalse(engine.isSoundPlaying(id));
  }

  @Test
  public void placesSoundAndHeadWhilePlaying() {
    int id = engine.createSoundObject("cube_sound.wav");
    engine.playSound(id, false);
    engine.setSoundObjectPosition(id, 1, 0, -2);
    engine.setSoundVolume(id, 0.5f);
    engine.setHeadPosition(0, 1, 0);
    engine.setHeadRotation(0, 0.7f, 0, 0.7f);
    // After pause and resume, the started source must still report playing.
    engine.pause();
    engine.resume();
    assertTrue(engine.isSoundPlaying(id));
  }
}
