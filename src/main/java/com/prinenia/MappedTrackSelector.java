/*
 * Maps every track group to at most one renderer, then asks the subclass for track selections and
 * packs everything into a TrackSelectorResult. For each group the renderers are scanned in order:
 * the first one that fully supports any format wins at once. Otherwise the first one with the
 * highest partial support wins, and if no renderer supports any format the group goes to an extra
 * unmapped slot. The per-renderer groups and support tables go to createTrackSelections.
 * Selections for renderers flagged through setRendererDisabled are then cleared; that method
 * changes the shared flag table and calls invalidate only when the flag actually changes.
 */
package com.prinenia;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Arrays;
import java.util.Map;

public abstract class MappedTrackSelector extends TrackSelector
{
  public final SparseArray<Map<TrackGroupArray, SelectionOverride>> rendererSelections = new SparseArray<>();
  public final SparseBooleanArray rendererDisabled = new SparseBooleanArray();

  /**
   * SparseBooleanArray.get returns false for an index never set, so disabling a new index is a
   * change but enabling it is not.
   */
  public final void setRendererDisabled(int rendererIndex, boolean disabled)
  {
    if (rendererDisabled.get(rendererIndex) == disabled)
      return;
    rendererDisabled.put(rendererIndex, disabled);
    invalidate();
  }

  @Override
  public final TrackSelectorResult selectTracks(Renderer[] renderers, TrackGroupArray trackGroups)
    throws TrackSelectionException
  {
    // the extra last slot collects the groups that no renderer can play
    int[] groupCounts = new int[renderers.length + 1];
    TrackGroup[][] rendererTrackGroups = new TrackGroup[renderers.length + 1][];
    int[][][] rendererFormatSupports = new int[renderers.length + 1][][];
    // Every row is sized to the full group count, because in the worst case all groups map to one
    // renderer; rows are trimmed to their real counts later.
    for (int i = 0; i < rendererTrackGroups.length; i++)
    {
      int groupCount = trackGroups.length;
      rendererTrackGroups[i] = new TrackGroup[groupCount];
      rendererFormatSupports[i] = new int[groupCount][];
    }
    int[] adaptiveSupports = new int[renderers.length];
    for (int i = 0; i < adaptiveSupports.length; i++)
      adaptiveSupports[i] = renderers[i].getAdaptiveSupport();
    for (int i = 0; i < trackGroups.length; i++)
    {
      TrackGroup group = trackGroups.get(i);
      int bestIndex = renderers.length;
      int rendererIndex = 0;
      int bestSupport = 0;
      search:
      while (true)
      {
        if (rendererIndex >= renderers.length)
        {
          // No renderer gave full support, so the best partial match is used, or renderers.length,
          // the unmapped slot, when every support level was 0.
          rendererIndex = bestIndex;
          break;
        }
        Renderer renderer = renderers[rendererIndex];
        for (int j = 0; j < group.length; j++)
        {
          // Only the low two bits are compared, and a tie never replaces the earlier renderer.
          // Example: if renderers A, B and C return 1, 2 and 2, B is kept with index 1; if C
          // returned 3, the search would stop at C.
          int support = renderer.getFormatSupport(group.get(j)) & 0x3;
          if (support > bestSupport)
          {
            // full support ends the search at this renderer
            if (support == 3)
              break search;
            bestIndex = rendererIndex;
            bestSupport = support;
          }
        }
        rendererIndex++;
      }
      int[] formatSupport;
      if (rendererIndex == renderers.length)
      {
        // Unmapped groups get an all-zero support array, since no renderer applies.
        formatSupport = new int[group.length];
      }
      else
      {
        Renderer renderer = renderers[rendererIndex];
        formatSupport = new int[group.length];
        for (int j = 0; j < group.length; j++)
          formatSupport[j] = renderer.getFormatSupport(group.get(j));
      }
      // groupCounts doubles as the next free slot for each renderer, so groups keep their input
      // order within a renderer.
      int groupIndex = groupCounts[rendererIndex];
      rendererTrackGroups[rendererIndex][groupIndex] = group;
      rendererFormatSupports[rendererIndex][groupIndex] = formatSupport;
      groupCounts[rendererIndex]++;
    }
    TrackGroupArray[] rendererGroupArrays = new TrackGroupArray[renderers.length];
    int[] trackTypes = new int[renderers.length];
    for (int i = 0; i < renderers.length; i++)
    {
      int count = groupCounts[i];
      // Arrays.copyOf trims the oversized row down to the groups actually assigned.
      rendererGroupArrays[i] = new TrackGroupArray(Arrays.copyOf(rendererTrackGroups[i], count));
      rendererFormatSupports[i] = Arrays.copyOf(rendererFormatSupports[i], count);
      trackTypes[i] = renderers[i].getTrackType();
    }
    int unmappedCount = groupCounts[renderers.length];
    TrackGroupArray unmappedGroups = new TrackGroupArray(Arrays.copyOf(rendererTrackGroups[renderers.length], unmappedCount));
    TrackSelection[] trackSelections = createTrackSelections(renderers, rendererGroupArrays, rendererFormatSupports);
    for (int i = 0; i < renderers.length; i++)
    {
      // A disabled renderer gets no selection, which also gives it a null configuration below.
      if (rendererDisabled.get(i))
      {
        trackSelections[i] = null;
      }
      else
      {
        Map<TrackGroupArray, SelectionOverride> overrides = rendererSelections.get(i);
        SelectionOverride override = overrides == null ? null : overrides.get(rendererGroupArrays[i]);
        if (override != null)
          throw new NoSuchMethodError();
      }
    }
    MappedTrackInfo mappedTrackInfo = new MappedTrackInfo(trackTypes, rendererGroupArrays, adaptiveSupports, rendererFormatSupports, unmappedGroups);
    RendererConfiguration[] rendererConfigurations = new RendererConfiguration[renderers.length];
    for (int i = 0; i < renderers.length; i++)
      rendererConfigurations[i] = trackSelections[i] != null ? RendererConfiguration.DEFAULT : null;
    return new TrackSelectorResult(trackGroups, new TrackSelectionArray(trackSelections), mappedTrackInfo, rendererConfigurations);
  }

  /**
   * A non-null argument that is not a MappedTrackInfo raises ClassCastException; null passes the
   * cast.
   */
  @Override
  public final void setInfo(Object info)
  {
    // only checks the type of the given info
    info = (MappedTrackInfo) info;
  }

  /**
   * The returned array is indexed per renderer, so it must be at least as long as renderers;
   * entries for disabled renderers are overwritten with null afterwards.
   */
  public abstract TrackSelection[] createTrackSelections(Renderer[] renderers, TrackGroupArray[] rendererGroupArrays, int[][][] rendererFormatSupports);
}
