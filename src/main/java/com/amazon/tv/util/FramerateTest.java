/*
 * Measures the intervals between recordFrame calls made between start and stop, and calls outside
 * that window return at once. start resets the per-run state, chooses frame time or wall-clock
 * time, and can begin a logcat GC monitor thread and method tracing. Each recordFrame stores the
 * interval since the previous call with any GC lines captured since then. It also keeps the
 * longest intervals in a bounded min-heap and counts intervals above the drop threshold. stop logs
 * totals, the average rate and the longest intervals, writes a per-frame CSV in FRAME mode, and
 * unregisters the layout listener.
 */
package com.amazon.tv.util;

import android.os.Debug;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.PriorityQueue;

/**
 * Framerate test that can include logcat messages, output per-frame
 * CSV data, and print statistics to the log.
 */
public class FramerateTest {
	/**
	 * Shared by all instances and incremented by each start; it numbers the trace files, CSV files
	 * and reports.
	 */
	private static int runCount = 0;
	
	private boolean running = false;
	private TraceMode traceMode = TraceMode.NONE;
	private boolean useFrameTime = false;
	private boolean logcatEnabled = false;
	private LogcatMonitor logcatMonitor;
	
	/**
	 * Both times are in seconds, as returned by now().
	 */
	private double startTime = 0;
	private double lastFrameTime = 0;
	/**
	 * Min-heap of at most topFrameCount durations in ms; its head is the shortest kept, so a new
	 * interval replaces it only when longer.
	 */
	private PriorityQueue<Integer> longestFrames;
	private int droppedFrames = 0;
	private List<FrameRecord> frames;
	
	private View view;
	
	private final float dropThresholdMs;
	private final int topFrameCount;
	
	/**
	 * One per recorded interval; category holds the GC logcat lines drained for that interval, or
	 * an empty string.
	 */
	private class FrameRecord {
		public final long durationMs;
		public final double timestampSec;
		public final String category;
		
		public FrameRecord(final long durationMs, final double timestampSec, final String category) {
			this.durationMs = durationMs;
			this.timestampSec = timestampSec;
			this.category = category;
		}
		
		public String toCsvRow(final int frameNumber) {
			return String.format(Locale.US, "%d, %d, %.2f, %s\n", frameNumber, durationMs, timestampSec, category);
		}
	}
	
	/**
	 * Background reader of the logcat process that keeps only lines containing "GC_" until
	 * drained.
	 */
	private class LogcatMonitor extends Thread {
		private final StringBuffer gcLines = new StringBuffer();
		
		public String drainGcLines() {
			// Locking the buffer makes toString and delete one step, so a line appended by run()
			// between them is neither lost nor returned twice.
			synchronized (gcLines) {
				final String out_lines = gcLines.toString();
				gcLines.delete(0, gcLines.length());
				return out_lines;
			}
		}
		
        @Override
        public void run() {
        	try {
        		final Process logcat = Runtime.getRuntime().exec("logcat");
        		final BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()), 10240);
        		
        		// Interruption is checked only between lines, so a blocked readLine delays exit
        		// until the next line or end of stream.
        		while (!isInterrupted()) {        			
        			final String line = reader.readLine();
        			
        			if (line == null) {
        				break;
        			}
        			
        			if (line.contains("GC_")) {
        				gcLines.append(line);
        			}
        		}
        	} catch (final Exception e) {
        		Log.e("FramerateTest", "Logcat monitor exception: " + e.getMessage());
        	}
        }
    }
	
	/**
	 * The listener that we implement for layout observation.
	 */
	private final ViewTreeObserver.OnGlobalLayoutListener frameListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		public void onGlobalLayout() {
			// frames.size()-1 is the index of the most recently recorded interval.
			Log.i("FramerateTest", "Measure and Layout occurred at frame " + String.valueOf(frames.size()-1) + " " + lastFrameTime + " ms");			
		}
	};
	
	public enum TraceMode {
		NONE,
		SINGLE,
		FRAME,
	}
	
	/**
	 * Default ctor with threshold = 23 ms, top 10 frame times
	 */
	public FramerateTest() {
		// Defaults: intervals over 23 ms count as dropped, and the 10 longest are kept.
		this(23.0f, 10);
	}
	
	/**
	 * Ctor
	 * @param dropThresholdMs interval beyond which a frame is considered dropped (default: 23 ms)
	 * @param topFrameCount number of top frame times to record (default: 10)
	 */
	public FramerateTest(final float dropThresholdMs, final int topFrameCount) {
		this.dropThresholdMs = dropThresholdMs;
		this.topFrameCount = topFrameCount;
	}
	
	private double now() {
		// Both sources are converted to seconds: nanoseconds divided by 1e9 or milliseconds
		// divided by 1e3.
		return useFrameTime ? FrameTimeUtils.getFrameTimeNanos() / 1e9 : System.currentTimeMillis() / 1e3;
	}
	
	public boolean isStarted() {
		return running;
	}
	
	public void stop() {
		// Stopping a test that is not running does nothing.
		if(!running) {
			return;
		}
		if(traceMode != TraceMode.NONE) {
			Debug.stopMethodTracing();
		}
		
		if (logcatEnabled && logcatMonitor != null) {
			try {
				logcatMonitor.interrupt();
				// join waits for the reader thread to see the interrupt before its reference is
				// cleared.
				logcatMonitor.join();
				logcatMonitor = null;
			} catch (final Exception e) {
				Log.e("FramerateTest", "Failed to join logcat monitor: " + e.getMessage());
			}
		}
		
		// Copies the heap and sorts it descending, e.g. kept {20, 40, 31} gives "40 31 20" with
		// average 30.3.
		final List<Integer> topFrames = new ArrayList<Integer>(this.longestFrames);
		Collections.sort(topFrames);
		Collections.reverse(topFrames);
		
		String longestFramesStr = "";
		float longestAvg = 0.0f;
		for (int i = 0; i < topFrames.size(); ++i) {
			longestFramesStr += topFrames.get(i);
			if (i != topFrames.size() - 1) {
				longestFramesStr += " ";
			}
			longestAvg += topFrames.get(i);
		}
		longestAvg /= topFrames.size();
		
		// Time from start to the last recorded frame; e.g. 120 frames over 2.0 s report avg_fps
		// 60.
		final double totalTimeSec = lastFrameTime - startTime;
		Log.e("FramerateTest", String.format("Report %d gc time=%f num_frames=%d num_slow_frames=%d avg_fps=%f",
			runCount, totalTimeSec, frames.size(), droppedFrames, frames.size()/totalTimeSec));
		
		final String longestFramesReport = String.format("gc %s, %s",
			String.format(Locale.US, "%d longest frames (ms): %s, Avg: %.1f", topFrameCount, longestFramesStr, longestAvg),
			String.format(Locale.US, "Num slow frames (> %d ms): %d", (int)dropThresholdMs, droppedFrames));
		Log.e("FramerateTest", longestFramesReport);
		
		if (traceMode == TraceMode.FRAME) {
			// File number matches runCount; append mode is false, so an older file with the same
			// name is overwritten.
			final File output = new File(Environment.getExternalStorageDirectory(), "FramerateTest_" + runCount + ".csv");
			try {
				if (!output.exists()) {
					output.createNewFile();
				}
				
				final FileWriter writer = new FileWriter(output, false);
				
				try {
					int frameNumber = 0;
					for(FrameRecord frame : frames) {
						writer.append(frame.toCsvRow(frameNumber));
						++frameNumber;
					}
				} finally {
					writer.close();
				}
			} catch(IOException e) {
				Log.e("FramerateTest", "Couldn't write FramerateTest_" + runCount + ".csv: " + e.getMessage());
			}
		}
		
		// Unregister the frame listener.
		view.getViewTreeObserver().removeOnGlobalLayoutListener(frameListener);
		view = null;
		// Clears recorded frames; longestFrames and droppedFrames are replaced or reset by the
		// next start.
		frames.clear();
		
		logcatEnabled = false;
		traceMode = TraceMode.NONE;
		running = false;
	}
	
	public void recordFrame() {
		if (!running) {
			return;
		}
		// Only when startTime is still exactly 0.0 does this call set the baseline and record
		// nothing; start normally sets it already.
		if (useFrameTime && startTime == 0.0) {
			startTime = now();
			lastFrameTime = startTime;
			return;
		}
		
		if (traceMode == TraceMode.FRAME) {
			// In FRAME mode each trace covers one interval: it stops here and a new numbered trace
			// starts after the bookkeeping.
			Debug.stopMethodTracing();
		}
		
		// Seconds to whole milliseconds, truncated: from 10.0000 to 10.0347 s gives 34 ms.
		final int elapsedTimeMs = (int)((now() - lastFrameTime) * 1e3f);
		
		final String gcAggregate = (logcatEnabled && logcatMonitor != null ? logcatMonitor.drainGcLines() : "");
		// now() is read again, so the timestamp, in seconds since start, is slightly later than
		// the end of the measured interval.
		frames.add(new FrameRecord(elapsedTimeMs, now() - startTime, gcAggregate));
		
		// With a limit of 3 holding {16, 20, 40}, an interval of 25 removes 16; one of 12 is
		// ignored.
		if (longestFrames.size() < topFrameCount) {
			longestFrames.add(elapsedTimeMs);
		} else if (elapsedTimeMs > longestFrames.peek()) {
			longestFrames.poll();
			longestFrames.add(elapsedTimeMs);
		}
		
		// Strictly greater: with the 23 ms default, 24 ms counts as dropped and 23 ms does not.
		if (elapsedTimeMs > dropThresholdMs) {
			Log.i("FramerateTest", "DROPPED FRAME (" + String.valueOf(frames.size()-1) + ") " + elapsedTimeMs +" ms");
			droppedFrames++;
		}
		
		if (traceMode == TraceMode.FRAME) {
			// Files are named with the run and a four-digit frame count, e.g. run 3 after 7 frames
			// gives "FramerateTest_3_0007".
			Debug.startMethodTracing("FramerateTest_" + String.format("%d_%04d", runCount, frames.size()));
		}
		
		// Taken last, so the time spent in this method is left out of the next interval.
		lastFrameTime = now();
	}
	
	/**
	 * Entry point for beginning the activity framerate test.
	 * 
	 * @param view The root view metrics are to be gathered from
	 * @param mode Tracing mode (none, single, or per-frame)
	 * @param enableLogcat Whether to enable logcat monitoring (GC info)
	 * @param observeLayout Whether to observe onLayout events of the given view
	 */
	public void start(final View view, final TraceMode mode, final boolean enableLogcat, final boolean observeLayout) {
		// A second start while running is ignored and keeps the current run's settings.
		if (running) {
			return;
		}
		
		++runCount;
		running = true;
		
		traceMode = mode;
		logcatEnabled = enableLogcat;
		this.view = view;
		
		// Register a layout listener if requested.
		if(observeLayout) {
			this.view.getViewTreeObserver().addOnGlobalLayoutListener(frameListener);
		}

		droppedFrames = 0;
		// Frame time is the default; FRAME mode switches to wall-clock time below.
		useFrameTime = true;
		longestFrames = new PriorityQueue<Integer>(topFrameCount);
		frames = new ArrayList<FrameRecord>();
		
		if (logcatEnabled) {
			logcatMonitor = new LogcatMonitor();
			try {
				logcatMonitor.start();
				// Blocks the calling thread for one second so the logcat backlog is read, then
				// drains it so older GC lines are not attributed to the first frame.
				Thread.sleep(1000);
				logcatMonitor.drainGcLines();
			} catch (Exception e) {
				Log.e("FramerateTest", "Failed to start logcat monitor: " + e.getMessage());
			}
		}
		
		switch (traceMode) {
			case SINGLE: {
				// A single trace spans the whole run, with a 100 MiB buffer.
				Debug.startMethodTracing("FramerateTest" + runCount, 100 * 1024 * 1024);
				break;
			}
			
			case FRAME: {
				useFrameTime = false;
				Debug.startMethodTracing("FramerateTest_" + runCount + "_0000");
				break;
			}
                
            default:
                break;
		}
		
		// Baseline for the first interval and for the total time reported by stop.
		startTime = now();
		lastFrameTime = startTime;
	}
}
