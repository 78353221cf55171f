/*
 * Loads one media stream through a Loader, lets the extractor write samples into per-track
 * SampleQueues, and serves them to the player through selectTracks, readData, skipData and the
 * seek methods. maybeFinishPrepare does nothing until onPrepareRequested has run, a SeekMap has
 * arrived and every queue has a format; then the track groups, per-track flags and durationUs are
 * fixed. Loads begin in prepare, continueLoading or after a seek. The Loader's callbacks record
 * the content length, restart after errors, reset queues after cancels and estimate a duration at
 * completion. pendingResetPositionUs, lastSeekUs and discontinuityPending link seeks to reads.
 */
package com.prinenia;

import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;

import com.google.android.exoplayer2.C;
import com.google.android.gms.internal.ads.zzhp;

import java.io.IOException;

public final class ExtractorMediaPeriod implements MediaPeriod, ExtractorOutput, SequenceableLoader, LoaderCallback {

    /**
     * Opened by prepare and continueLoading, closed once tracks are prepared, and handed to every
     * ExtractingLoadable that startLoading builds.
     */
    public final ConditionVariable conditionVariable;

    public final Runnable continueLoadingRunnable;

    /**
     * Indexed by queue position like trackEnabled; both exist only after maybeFinishPrepare.
     */
    public boolean[] trackIsAudioVideo;

    public long durationUs;

    public final long loadFlags;

    public final EventListener eventListener;

    /**
     * Keyed by the extractor's track id; every other track index here is a position in this array,
     * which matches trackGroups' order because maybeFinishPrepare builds the groups by walking it.
     */
    public final SparseArray<SampleQueue> sampleQueues;

    public final String customCacheKey;

    /**
     * -1 makes startLoading choose 3 or 6; any other value goes to the Loader as is.
     */
    public final int minRetryCount;
    
    public final Loader loader;

    public boolean released;
    
    public final Handler handler;
    
    /**
     * Set by an error restart on prepared tracks; while true readData returns nothing until
     * readDiscontinuity clears it. seekToUs and disabling every track also clear it.
     */
    public boolean discontinuityPending;
    
    public final ExtractorHolder extractorHolder;

    public long contentLength;

    public final Handler eventHandler;

    /**
     * Last position given to seekToUs, or 0 after an error restart; readDiscontinuity reports it,
     * reads receive it, and getNextLoadPositionUs returns it when nothing is queued.
     */
    public long lastSeekUs;

    /**
     * C.TIME_UNSET means no reset is pending; otherwise the next startLoading resumes from this
     * position and reads return nothing.
     */
    public long pendingResetPositionUs;

    public SeekMap seekMap;

    public boolean trackEnabled[];
    
    public final SourceListener sourceListener;

    /**
     * False until selectTracks first returns; the first call resets unselected queues and seeks
     * only for a nonzero start.
     */
    public boolean selectedOnce;

    public final Runnable prepareRunnable;

    public final Uri uri;
    
    public final Allocator allocator;

    public boolean haveAudioVideoTracks;
    
    public final UpstreamSource dataSource;
    
    public TrackGroupArray trackGroups;
    
    public boolean loadingFinished;
    
    /**
     * Sample total at the start of a load or at the last error, so onLoadError can tell whether
     * samples arrived since then.
     */
    public int sampleCountAtLoadStart;
    
    public int enabledTrackCount;

    public PeriodCallback callback;
    
    /**
     * Set by onPrepareRequested; maybeFinishPrepare waits for it as well as for the seek map and
     * the formats.
     */
    public boolean prepareCalled;
    
    public boolean tracksPrepared;

    public ExtractorMediaPeriod(Uri uri, UpstreamSource dataSource, Extractor[] extractors,
                                int minRetryCount, Handler eventHandler,
                                EventListener eventListener, SourceListener sourceListener,
                                Allocator allocator, String customCacheKey, int loadFlags) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.minRetryCount = minRetryCount;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.sourceListener = sourceListener;
        this.allocator = allocator;
        this.customCacheKey = customCacheKey;
        this.loadFlags = loadFlags;
        loader = new Loader("Loader:ExtractorMediaPeriod");
        extractorHolder = new ExtractorHolder(extractors, this);
        conditionVariable = new ConditionVariable();
        prepareRunnable = new PrepareRunnable(this);
        continueLoadingRunnable = new ContinueLoadingRunnable(this);
        // Built on the constructing thread's Looper, so posted runnables run on that thread;
        // release drops everything still queued.
        handler = new Handler();
        pendingResetPositionUs = C.TIME_UNSET;
        sampleQueues = new SparseArray<>();
        contentLength = C.LENGTH_UNSET;
    }

    @Override
    public final void prepare(PeriodCallback callback, long positionUs) {
        this.callback = callback;
        conditionVariable.open();
        startLoading();
    }

    @Override
    public final long getBufferedPositionUs() {
        if (enabledTrackCount == 0) {
            // With no enabled track this is Long.MIN_VALUE, otherwise the same value as
            // getNextLoadPositionUs.
            return Long.MIN_VALUE;
        }
        return getNextLoadPositionUs();
    }

    @Override
    public final long readDiscontinuity() {
        // One-shot: returns lastSeekUs once after an error restart and clears the flag, so reads
        // resume.
        if (discontinuityPending) {
            discontinuityPending = false;
            return lastSeekUs;
        }
        return C.TIME_UNSET;
    }

    @Override
    public final void maybeThrowPrepareError() {
        loader.maybeThrowError(Integer.MIN_VALUE);
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    @Override
    public final void onPrepareRequested() {
        prepareCalled = true;
        handler.post(prepareRunnable);
    }

    /**
     * The Loader receives a release runnable with the extractor holder, pending posts are removed,
     * and only then is released set, which maybeFinishPrepare checks.
     */
    public final void release() {
        ReleaseRunnable release = new ReleaseRunnable(this, extractorHolder);
        loader.release(release);
        handler.removeCallbacksAndMessages(null);
        released = true;
    }

    public final void startLoading() {
        ExtractingLoadable loadable = new ExtractingLoadable(this, uri, dataSource,
                extractorHolder, conditionVariable);
        if (tracksPrepared) {
            // Once tracks are prepared, every new load must come with a pending reset; the check
            // throws otherwise.
            Preconditions.checkState(isPendingReset());
            // A reset at or past the known duration ends loading without a new load, e.g. a seek
            // to 10 s in a 10 s stream.
            if (durationUs != C.TIME_UNSET && pendingResetPositionUs >= durationUs) {
                loadingFinished = true;
                pendingResetPositionUs = C.TIME_UNSET;
                return;
            }
            // Loading resumes at the byte position of the seek map's first seek point for the
            // reset time.
            loadable.setLoadPosition(seekMap.getSeekPoints(
                    pendingResetPositionUs).first.position, pendingResetPositionUs);
            pendingResetPositionUs = C.TIME_UNSET;
        }
        sampleCountAtLoadStart = getExtractedSamplesCount();
        final int defaultMinRetryCount;
        // Default retry count is 6 when tracks are prepared yet neither content length nor
        // duration is known, else 3; e.g. prepared tracks, unset length and a seek map with unset
        // duration give 6, while a known length gives 3.
        if (minRetryCount == -1) {
            defaultMinRetryCount = (tracksPrepared && contentLength == C.LENGTH_UNSET
                    && (seekMap == null || seekMap.getDurationUs() == C.TIME_UNSET))
                    ? 6
                    : 3;
        } else {
            defaultMinRetryCount = minRetryCount;
        }
        loader.startLoading(loadable, this, defaultMinRetryCount);
    }

    public final void maybeThrowError() {
        loader.maybeThrowError(Integer.MIN_VALUE);
    }

    public final void maybeFinishPrepare() {
        // Runs at most once, and only before release, with a seek map present and after
        // onPrepareRequested.
        if (released || tracksPrepared || seekMap == null || !prepareCalled) {
            return;
        }
        // Any queue still without a format postpones preparation to a later attempt.
        for (int i = 0; i < sampleQueues.size(); i++) {
            if (sampleQueues.valueAt(i).getUpstreamFormat() == null) {
                return;
            }
        }
        conditionVariable.close();
        TrackGroup[] trackArray = new TrackGroup[sampleQueues.size()];
        trackIsAudioVideo = new boolean[sampleQueues.size()];
        trackEnabled = new boolean[sampleQueues.size()];
        durationUs = seekMap.getDurationUs();
        for (int i = 0; i < trackArray.length; i++) {
            zzhp trackFormat = sampleQueues.valueAt(i).getUpstreamFormat();
            trackArray[i] = new TrackGroup(trackFormat);
            String mimeType = trackFormat.f;
            boolean isAudioVideo = MimeTypes.isAudio(mimeType) || MimeTypes.isVideo(mimeType);
            trackIsAudioVideo[i] = isAudioVideo;
            // Ends true if any track is audio or video, which switches getNextLoadPositionUs to
            // the audio/video-only minimum.
            haveAudioVideoTracks |= isAudioVideo;
        }
        trackGroups = new TrackGroupArray(trackArray);
        tracksPrepared = true;
        // The source listener gets the duration and seekability before the callback learns that
        // preparation is done.
        sourceListener.onSourceInfoRefreshed(new SourceInfo(durationUs, seekMap.isSeekable()), null);
        callback.onPrepared(this);
    }

    /**
     * Sum of every queue's write index; taken at load start and on errors to measure progress.
     */
    public final int getExtractedSamplesCount() {
        int extractedSamplesCount = 0;
        for (int i = 0; i < sampleQueues.size(); i++) {
            extractedSamplesCount += sampleQueues.valueAt(i).getWriteIndex();
        }
        return extractedSamplesCount;
    }

    /**
     * Long.MIN_VALUE when there are no queues or none has queued a sample.
     */
    public final long getLargestQueuedTimestampUs() {
        long largestQueuedTimestampUs = Long.MIN_VALUE;
        for (int i = 0; i < sampleQueues.size(); i++) {
            largestQueuedTimestampUs = Math.max(largestQueuedTimestampUs,
                    sampleQueues.valueAt(i).getLargestQueuedTimestampUs());
        }
        return largestQueuedTimestampUs;
    }

    public final boolean isPendingReset() {
        return pendingResetPositionUs != C.TIME_UNSET;
    }

    @Override
    public final long seekToUs(long positionUs) {
        // A non-seekable stream always seeks to 0.
        if (!seekMap.isSeekable()) {
            positionUs = 0;
        }
        this.lastSeekUs = positionUs;
        // If we're not pending a reset, see if we can seek within the sample queues.
        boolean seekInsideBuffer = !isPendingReset();
        // Stops at the first enabled queue that cannot seek within its buffer; disabled queues are
        // skipped.
        for (int i = 0; seekInsideBuffer && i < sampleQueues.size(); i++) {
            if (trackEnabled[i]) {
                seekInsideBuffer = sampleQueues.valueAt(i).seekTo(positionUs, false);
            }
        }
        // If we failed to seek within the sample queues, we need to restart.
        if (!seekInsideBuffer) {
            this.pendingResetPositionUs = positionUs;
            loadingFinished = false;
            // A running load is cancelled so onLoadCanceled resets the queues and asks to
            // continue; with no load the queues are reset here directly.
            if (loader.isLoading()) {
                loader.cancelLoading();
            } else {
                for (int i = 0; i < sampleQueues.size(); i++) {
                    sampleQueues.valueAt(i).reset(trackEnabled[i]);
                }
            }
        }
        // A seek replaces any discontinuity left by an error restart.
        discontinuityPending = false;
        return positionUs;
    }

    /**
     * Three passes: drop streams whose selection is gone or may not be kept, create streams for
     * new selections, then on the first call reset queues left unselected. Every selection must be
     * a single-track group that uses track 0.
     */
    @Override
    public final long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags,
                                   SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        Preconditions.checkState(tracksPrepared);
        // Unselect old tracks.
        for (int i = 0; i < selections.length; i++) {
            if (streams[i] != null && (selections[i] == null || !mayRetainStreamFlags[i])) {
                int track = ((SampleStreamImpl) streams[i]).getTrackIndex();
                Preconditions.checkState(trackEnabled[track]);
                enabledTrackCount--;
                trackEnabled[track] = false;
                sampleQueues.valueAt(track).reset();
                streams[i] = null;
            }
        }
        // Select new tracks.
        boolean selectedNewTracks = false;
        for (int i = 0; i < selections.length; i++) {
            if (streams[i] == null && selections[i] != null) {
                TrackSelection selection = selections[i];
                Preconditions.checkState(selection.length() == 1);
                Preconditions.checkState(selection.getIndexInTrackGroup(0) == 0);
                // Maps the chosen group back to its queue position, since the groups were built in
                // queue order.
                int track = trackGroups.indexOf(selection.getTrackGroup());
                Preconditions.checkState(!trackEnabled[track]);
                enabledTrackCount++;
                trackEnabled[track] = true;
                streams[i] = new SampleStreamImpl(this, track);
                streamResetFlags[i] = true;
                selectedNewTracks = true;
            }
        }
        // On the first selection, reset the tracks that are not enabled.
        if (!selectedOnce) {
            for (int i = 0; i < sampleQueues.size(); i++) {
                if (!trackEnabled[i]) {
                    sampleQueues.valueAt(i).reset();
                }
            }
        }
        // With nothing enabled, any running load is cancelled and no discontinuity stays pending.
        if (enabledTrackCount == 0) {
            discontinuityPending = false;
            if (loader.isLoading()) {
                loader.cancelLoading();
            }
        } else if (selectedOnce ? selectedNewTracks : positionUs != 0) {
            positionUs = seekToUs(positionUs);
            // Mark every remaining stream as reset.
            for (int i = 0; i < streams.length; i++) {
                if (streams[i] != null) {
                    streamResetFlags[i] = true;
                }
            }
        }
        selectedOnce = true;
        return positionUs;
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        // Refuses when loading has finished, or when tracks are prepared but none is enabled.
        if (loadingFinished || (tracksPrepared && enabledTrackCount == 0)) {
            return false;
        }
        // The result is what opening the condition returns, forced to true when a new load starts.
        boolean continuedLoading = conditionVariable.open();
        if (!loader.isLoading()) {
            startLoading();
            continuedLoading = true;
        }
        return continuedLoading;
    }

    @Override
    public final long getNextLoadPositionUs() {
        if (loadingFinished) {
            return Long.MIN_VALUE;
        } else if (isPendingReset()) {
            return pendingResetPositionUs;
        } else {
            long largestQueuedTimestampUs;
            if (haveAudioVideoTracks) {
                // Ignore non-AV tracks, which may be sparse or poorly interleaved.
                largestQueuedTimestampUs = Long.MAX_VALUE;
                for (int i = 0; i < sampleQueues.size(); i++) {
                    if (trackIsAudioVideo[i]) {
                        // E.g. audio queued to 2.0 s and video to 1.5 s give 1.5 s.
                        largestQueuedTimestampUs = Math.min(largestQueuedTimestampUs,
                                sampleQueues.valueAt(i).getLargestQueuedTimestampUs());
                    }
                }
            } else {
                largestQueuedTimestampUs = getLargestQueuedTimestampUs();
            }
            // When nothing is queued yet, the last seek position is returned.
            return (largestQueuedTimestampUs == Long.MIN_VALUE)
                    ? lastSeekUs : largestQueuedTimestampUs;
        }
    }

    @Override
    public final void discardBuffer(long positionUs) {
        // Do nothing.
    }

    /**
     * A track is ready once loading has ended, or, with no pending reset, when its queue holds its
     * last sample.
     */
    public final boolean isReady(int track) {
        return loadingFinished || (!isPendingReset() && sampleQueues.valueAt(track).isLastSampleQueued());
    }

    public final int readData(int track, FormatHolder formatHolder,
                              DecoderInputBuffer buffer, boolean formatRequired) {
        if (discontinuityPending || isPendingReset()) {
            // nothing read
            return C.RESULT_NOTHING_READ;
        }
        return sampleQueues.valueAt(track).read(formatHolder, buffer, formatRequired, loadingFinished, lastSeekUs);
    }

    public final void skipData(int track, long positionUs) {
        SampleQueue sampleQueue = sampleQueues.valueAt(track);
        // Past the end of a finished stream the queue is emptied; otherwise it skips ahead with
        // seekTo(positionUs, true).
        if (loadingFinished && positionUs > sampleQueue.getLargestQueuedTimestampUs()) {
            sampleQueue.discardToEnd();
        } else {
            sampleQueue.seekTo(positionUs, true);
        }
    }

    @Override
    public final TrackOutput track(int id, int type) {
        // A repeated id returns the same queue; a new id creates one that reports format changes
        // back to this period through onFormat.
        SampleQueue trackOutput = sampleQueues.get(id);
        if (trackOutput == null) {
            trackOutput = new SampleQueue(allocator);
            trackOutput.setUpstreamFormatChangeListener(this);
            sampleQueues.put(id, trackOutput);
        }
        return trackOutput;
    }

    @Override
    public final void onSeekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
        handler.post(prepareRunnable);
    }

    @Override
    public final void onFormat(zzhp format) {
        handler.post(prepareRunnable);
    }

    public final void recordLoadableLength(ExtractingLoadable loadable) {
        // Only fills the length while it is still unset, so the first known value is kept.
        if (contentLength == C.LENGTH_UNSET) {
            contentLength = ExtractingLoadable.getLength(loadable);
        }
    }

    @Override
    public final int onLoadError(Loadable loadable, long elapsedRealtimeMs,
                                 long loadDurationMs, IOException error) {
        ExtractingLoadable extractingLoadable = (ExtractingLoadable) loadable;
        recordLoadableLength(extractingLoadable);
        // The error reaches the event listener only when both eventHandler and eventListener
        // exist.
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new ErrorRunnable(this, error));
        }
        // Unrecognized input returns DONT_RETRY_FATAL at once, with no restart and no progress check.
        if (error instanceof UnrecognizedInputException) {
            return DONT_RETRY_FATAL;
        }
        boolean madeProgress = getExtractedSamplesCount() > sampleCountAtLoadStart;
        // Without a content length or duration the load restarts at position 0: lastSeekUs becomes
        // 0, prepared tracks flag a discontinuity so readData pauses until readDiscontinuity, and
        // each queue is reset with its enabled flag, or with true before preparation.
        if (contentLength == C.LENGTH_UNSET && (seekMap == null || seekMap.getDurationUs() == C.TIME_UNSET)) {
            lastSeekUs = 0;
            discontinuityPending = tracksPrepared;
            for (int i = 0; i < sampleQueues.size(); i++) {
                sampleQueues.valueAt(i).reset(!tracksPrepared || trackEnabled[i]);
            }
            extractingLoadable.setLoadPosition(/* position= */ 0L, /* timeUs= */ 0L);
        }
        // Rebasing the count makes the next error measure progress from this error, not from the
        // load start.
        sampleCountAtLoadStart = getExtractedSamplesCount();
        // Returns RETRY_RESET_ERROR_COUNT if samples were extracted since the load or last error
        // began, else RETRY.
        return madeProgress ? RETRY_RESET_ERROR_COUNT : RETRY;
    }

    @Override
    public final void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs,
                                     boolean released) {
        recordLoadableLength((ExtractingLoadable) loadable);
        // After a release or with no enabled track the queues are left as they are; otherwise each
        // is reset with its enabled flag before the callback is asked to continue loading.
        if (released || enabledTrackCount <= 0) {
            return;
        }
        for (int i = 0; i < sampleQueues.size(); i++) {
            sampleQueues.valueAt(i).reset(trackEnabled[i]);
        }
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public final void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        recordLoadableLength((ExtractingLoadable) loadable);
        loadingFinished = true;
        // Without a seek-map duration, the duration becomes the largest queued timestamp plus
        // 10000 µs, or 0 if nothing was queued; e.g. 5,000,000 µs gives 5,010,000 µs, and the
        // source listener is told again.
        if (durationUs == C.TIME_UNSET) {
            long largestQueuedTimestampUs = getLargestQueuedTimestampUs();
            durationUs = largestQueuedTimestampUs == Long.MIN_VALUE ? 0
                    : largestQueuedTimestampUs + 10000L;
            sourceListener.onSourceInfoRefreshed(
                    new SourceInfo(durationUs, seekMap.isSeekable()), null);
        }
        callback.onContinueLoadingRequested(this);
    }

}
