package com.prinenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.gms.internal.ads.zzhp;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MappedTrackSelectorTest {

  /** Supports the formats whose MIME type it is given, fully (3) or as given. */
  static final class FakeRenderer implements Renderer {
    final int type;
    final Map<String, Integer> support = new HashMap<>();

    FakeRenderer(int type) {
      this.type = type;
    }

    FakeRenderer with(String mime, int formatSupport) {
      support.put(mime, formatSupport);
      return this;
    }

    @Override public int getTrackType() { return type; }
    @Override public int getAdaptiveSupport() { return 8 * type; }
    @Override public int getFormatSupport(zzhp format) {
      Integer s = support.get(format.f);
      return s == null ? 0 : s;
    }
  }

  /** Selects the first track of the renderer's first group. */
  static final class FirstTrackSelector extends MappedTrackSelector {
    TrackGroupArray[] seenGroups;
    int[][][] seenSupports;

    @Override
    public TrackSelection[] createTrackSelections(Renderer[] renderers, TrackGroupArray[] groups,
        int[][][] supports) {
      seenGroups = groups;
      seenSupports = supports;
      TrackSelection[] selections = new TrackSelection[renderers.length];
      for (int i = 0; i < renderers.length; i++) {
        if (groups[i].length > 0) {
          final TrackGroup group = groups[i].get(0);
          selections[i] = new TrackSelection() {
            @Override public TrackGroup getTrackGroup() { return group; }
            @Override public int length() { return 1; }
            @Override public int getIndexInTrackGroup(int index) { return 0; }
          };
        }
      }
      return selections;
    }
  }

  final TrackGroup video = new TrackGroup(new zzhp("video/avc"), new zzhp("video/hevc"));
  final TrackGroup audio = new TrackGroup(new zzhp("audio/mp4a-latm"));
  final TrackGroup text = new TrackGroup(new zzhp("text/vtt"));
  final TrackGroup other = new TrackGroup(new zzhp("application/x-unknown"));
  final FakeRenderer videoRenderer = new FakeRenderer(2).with("video/avc", 3).with("video/hevc", 1);
  final FakeRenderer audioRenderer = new FakeRenderer(1).with("audio/mp4a-latm", 3).with("text/vtt", 1);
  final FakeRenderer textRenderer = new FakeRenderer(3).with("text/vtt", 2);

  @Test
  public void mapsEachGroupToTheRendererThatSupportsItBest() throws Exception {
    FirstTrackSelector selector = new FirstTrackSelector();
    TrackGroupArray groups = new TrackGroupArray(other, text, audio, video);
    Renderer[] renderers = {videoRenderer, audioRenderer, textRenderer};

    TrackSelectorResult result = selector.selectTracks(renderers, groups);

    MappedTrackInfo info = (MappedTrackInfo) result.info;
    assertArrayEquals(new int[] {2, 1, 3}, info.trackTypes);
    assertArrayEquals(new int[] {16, 8, 24}, info.adaptiveSupports);
    assertSame(video, info.trackGroups[0].get(0));
    assertSame(audio, info.trackGroups[1].get(0));
    // Text is partly supported by two renderers: the better partial support (2) wins.
    assertEquals(1, info.trackGroups[1].length);
    assertSame(text, info.trackGroups[2].get(0));
    assertEquals(1, info.unmappedTrackGroups.length);
    assertSame(other, info.unmappedTrackGroups.get(0));
    assertArrayEquals(new int[] {3, 1}, info.formatSupports[0][0]);
    assertArrayEquals(new int[] {2}, info.formatSupports[2][0]);
    assertSame(info.trackGroups, selector.seenGroups);
    assertSame(groups, result.groups);
    assertSame(audio, result.selections.trackSelections[1].getTrackGroup());
    assertSame(RendererConfiguration.DEFAULT, result.rendererConfigurations[2]);
  }

  @Test
  public void disabledRendererGetsNoSelectionAndChangesInvalidate() throws Exception {
    FirstTrackSelector selector = new FirstTrackSelector();
    int[] invalidations = new int[1];
    selector.init(() -> invalidations[0]++);
    selector.setRendererDisabled(1, true);
    selector.setRendererDisabled(1, true);
    assertEquals(1, invalidations[0]);

    Renderer[] renderers = {videoRenderer, audioRenderer};
    TrackSelectorResult result = selector.selectTracks(renderers, new TrackGroupArray(video, audio));

    assertNull(result.selections.trackSelections[1]);
    assertNull(result.rendererConfigurations[1]);
    assertSame(video, result.selections.trackSelections[0].getTrackGroup());

    selector.setRendererDisabled(1, false);
    assertEquals(2, invalidations[0]);
    result = selector.selectTracks(renderers, new TrackGroupArray(video, audio));
    assertSame(audio, result.selections.trackSelections[1].getTrackGroup());
  }
}
