/*
 * Feeds fake renderers, whose format support comes from a MIME-type map, and plain track groups to
 * a MappedTrackSelector subclass that selects the first group mapped to each renderer. The first
 * test checks how groups are mapped, the supports recorded in MappedTrackInfo and the default
 * configurations. The second checks disabled renderers and the invalidation calls that
 * setRendererDisabled makes through the listener given to init.
 */
package com.prinenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.exoplayer2.C;
import com.google.android.gms.internal.ads.zzhp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MappedTrackSelectorTest {

  /** Supports the MIME types in its map as given, others not at all. */
  static Renderer renderer(int type, Map<String, Integer> support) {
    return new Renderer() {
      @Override public int getTrackType() { return type; }
      // Video, audio and text types give adaptive supports of 16, 8 and 24, as asserted below.
      @Override public int getAdaptiveSupport() { return 8 * type; }
      // Looks up the format's f field; a type missing from the map gets 0.
      @Override public int getFormatSupport(zzhp format) { return support.getOrDefault(format.f, 0); }
    };
  }

  /** A selection of the first track of the group. */
  static TrackSelection select(TrackGroup group) {
    return new TrackSelection() {
      @Override public TrackGroup getTrackGroup() { return group; }
      @Override public int length() { return 1; }
      // Always returns the first track, whatever index is asked for.
      @Override public int getIndexInTrackGroup(int index) { return 0; }
    };
  }

  /** Selects the first group of each renderer. */
  final MappedTrackSelector selector = new MappedTrackSelector() {
    @Override
    public TrackSelection[] createTrackSelections(Renderer[] renderers, TrackGroupArray[] groups,
        int[][][] supports) {
      TrackSelection[] selections = new TrackSelection[renderers.length];
      for (int i = 0; i < renderers.length; i++) {
        // A renderer with no mapped group gets no selection.
        selections[i] = groups[i].length > 0 ? select(groups[i].get(0)) : null;
      }
      return selections;
    }
  };

  final TrackGroup video = new TrackGroup(new zzhp("video/avc"), new zzhp("video/hevc"));
  final TrackGroup audio = new TrackGroup(new zzhp("audio/mp4a-latm"));
  final TrackGroup text = new TrackGroup(new zzhp("text/vtt"));
  final TrackGroup other = new TrackGroup(new zzhp("application/x-unknown"));
  /**
   * avc is fully supported (3) and hevc only partly (1).
   */
  final Renderer videoRenderer = renderer(C.TRACK_TYPE_VIDEO, Map.of("video/avc", 3, "video/hevc", 1));
  /**
   * The audio renderer also gives text a partial support of 1, which the text renderer beats with
   * 2.
   */
  final Renderer audioRenderer = renderer(C.TRACK_TYPE_AUDIO, Map.of("audio/mp4a-latm", 3, "text/vtt", 1));
  final Renderer textRenderer = renderer(C.TRACK_TYPE_TEXT, Map.of("text/vtt", 2));

  @Test
  public void mapsEachGroupToTheRendererThatSupportsItBest() throws Exception {
    // Groups are listed out of renderer order, with the unsupported group first.
    TrackGroupArray groups = new TrackGroupArray(other, text, audio, video);
    TrackSelectorResult result =
        selector.selectTracks(new Renderer[] {videoRenderer, audioRenderer, textRenderer}, groups);

    MappedTrackInfo info = (MappedTrackInfo) result.info;
    assertArrayEquals(new int[] {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT}, info.trackTypes);
    // Each value is 8 times the renderer's track type.
    assertArrayEquals(new int[] {16, 8, 24}, info.adaptiveSupports);
    assertSame(video, info.trackGroups[0].get(0));
    // Text is partly supported by two renderers: the better partial support (2) wins.
    assertEquals(1, info.trackGroups[1].length);
    assertSame(text, info.trackGroups[2].get(0));
    // No renderer supports the unknown type, so its group is left unmapped.
    assertSame(other, info.unmappedTrackGroups.get(0));
    // These are the per-track supports for the video group on the video renderer.
    assertArrayEquals(new int[] {3, 1}, info.formatSupports[0][0]);
    assertArrayEquals(new int[] {2}, info.formatSupports[2][0]);
    assertSame(audio, result.selections.trackSelections[1].getTrackGroup());
    // A renderer that has a selection gets the default configuration.
    assertSame(RendererConfiguration.DEFAULT, result.rendererConfigurations[2]);
  }

  @Test
  public void disabledRendererGetsNoSelectionAndChangesInvalidate() throws Exception {
    int[] invalidations = new int[1];
    // The listener counts how often the selector asks to be invalidated.
    selector.init(() -> invalidations[0]++);
    selector.setRendererDisabled(1, true);
    selector.setRendererDisabled(1, true);
    // Disabling a renderer that is already disabled does not invalidate again.
    assertEquals(1, invalidations[0]);

    Renderer[] renderers = {videoRenderer, audioRenderer};
    TrackSelectorResult result = selector.selectTracks(renderers, new TrackGroupArray(video, audio));
    assertNull(result.selections.trackSelections[1]);
    // The disabled renderer gets neither a selection nor a configuration.
    assertNull(result.rendererConfigurations[1]);
    assertSame(video, result.selections.trackSelections[0].getTrackGroup());

    selector.setRendererDisabled(1, false);
    // Enabling it again is a change, so it invalidates once more.
    assertEquals(2, invalidations[0]);
    result = selector.selectTracks(renderers, new TrackGroupArray(video, audio));
    assertSame(audio, result.selections.trackSelections[1].getTrackGroup());
  }
}
