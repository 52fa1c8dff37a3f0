/*
 * start picks a working microphone setting and launches a ProcessVoice thread. That thread reads
 * buffers under mLock, measures each buffer's loudest sample, and moves between silent and
 * speaking states held in the two timestamp fields. stop and the loop share mLock, so stop waits
 * for the current buffer to finish before it releases the recorder.
 */
package com.obnomex.ssc.Helpers;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the microphone on its own thread and tells the Callback when the user starts speaking,
 * hands it the audio while they speak, and tells it when they stop. Speech is told apart from
 * silence by loudness; two seconds of silence, or thirty seconds of speech, end an utterance.
 * The callbacks come on the recording thread.
 */
public class VoiceRecorder {

    /**
     * Tried in this order; the first rate with a valid minimum buffer size and an initialised
     * recorder is used.
     */
    private static final int[] SAMPLE_RATE_CANDIDATES = new int[]{16000, 11025, 22050, 44100};
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Compared with the loudest absolute sample of a buffer, which ranges from 0 to 32768.
     */
    private static final int AMPLITUDE_THRESHOLD = 1500;
    private static final int SPEECH_TIMEOUT_MILLIS = 2000;
    private static final int MAX_SPEECH_LENGTH_MILLIS = 30 * 1000;

    public interface Callback {
        void onVoiceStart();

        void onVoice(byte[] data, int size);

        void onVoiceEnd();

        void onAmplitudeMax(double maxAmplitude);
    }

    private final Callback mCallback;
    private final Object mLock = new Object();
    private AudioRecord mAudioRecord;
    private Thread mThread;
    private byte[] mBuffer;
    /** When the current utterance began; Long.MAX_VALUE while none goes on. */
    private long mVoiceStartedMillis = Long.MAX_VALUE;
    /**
     * Time of the last loud buffer; Long.MAX_VALUE when no utterance goes on.
     */
    private long mLastVoiceHeardMillis = Long.MAX_VALUE;

    public VoiceRecorder(Callback callback) {
        mCallback = callback;
    }

    /** Starts recording; nothing happens when no microphone setting works. */
    public void start() {
        // Stopping first means a second start never leaves an older thread or recorder running.
        stop();
        mAudioRecord = createAudioRecord();
        if (mAudioRecord == null) return;
        mAudioRecord.startRecording();
        mThread = new Thread(new ProcessVoice());
        mThread.start();
    }

    /** Stops recording, ending the utterance in progress. */
    public void stop() {
        synchronized (mLock) {
            dismiss();
            if (mThread != null) {
                // The loop sees the interrupt at its next check and exits.
                mThread.interrupt();
                mThread = null;
            }
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
            mBuffer = null;
        }
    }

    /** Ends the utterance in progress, if any; recording goes on. */
    public void dismiss() {
        if (mVoiceStartedMillis != Long.MAX_VALUE) {
            // Only the start time is reset, so later quiet buffers are not forwarded and the next
            // loud buffer opens a new utterance.
            mVoiceStartedMillis = Long.MAX_VALUE;
            mCallback.onVoiceEnd();
        }
    }

    /** The sample rate of the recording, 0 when not recording. */
    public int getSampleRate() {
        return mAudioRecord != null ? mAudioRecord.getSampleRate() : 0;
    }

    private AudioRecord createAudioRecord() {
        for (int sampleRate : SAMPLE_RATE_CANDIDATES) {
            int sizeInBytes = AudioRecord.getMinBufferSize(sampleRate, CHANNEL, ENCODING);
            if (sizeInBytes <= 0) continue;
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, CHANNEL, ENCODING, sizeInBytes);
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                // The buffer matches the minimum size, so each read returns at most that many
                // bytes.
                mBuffer = new byte[sizeInBytes];
                return audioRecord;
            }
            audioRecord.release();
        }
        return null;
    }

    private class ProcessVoice implements Runnable {
        @Override
        public void run() {
            while (true) {
                synchronized (mLock) {
                    if (Thread.currentThread().isInterrupted() || mAudioRecord == null) break;
                    // The blocking read happens while mLock is held, so stop can wait up to one
                    // read.
                    int size = mAudioRecord.read(mBuffer, 0, mBuffer.length);
                    // nothing read means the recorder failed
                    if (size <= 0) break;
                    long now = System.currentTimeMillis();
                    int max = maxAmplitude(mBuffer, size);
                    // Reported for every buffer, silent or not.
                    mCallback.onAmplitudeMax(max);
                    if (max > AMPLITUDE_THRESHOLD) {
                        // A loud buffer starts an utterance when none is going on.
                        if (mLastVoiceHeardMillis == Long.MAX_VALUE || mVoiceStartedMillis == Long.MAX_VALUE) {
                            mVoiceStartedMillis = now;
                            mCallback.onVoiceStart();
                        }
                        mCallback.onVoice(mBuffer, size);
                        mLastVoiceHeardMillis = now;
                        // Example: an utterance begun at 0 ends at a loud buffer at 30001. That
                        // buffer has already been forwarded, and the next loud one starts a new
                        // utterance.
                        if (now - mVoiceStartedMillis > MAX_SPEECH_LENGTH_MILLIS) end();
                    } else if (mLastVoiceHeardMillis != Long.MAX_VALUE && mVoiceStartedMillis != Long.MAX_VALUE) {
                        // Quiet buffers inside an utterance are still forwarded, so pauses reach
                        // the callback. Example: with the last loud buffer at 10000, a quiet one
                        // at 12001 gives 2001 > 2000 and ends the utterance.
                        mCallback.onVoice(mBuffer, size);
                        if (now - mLastVoiceHeardMillis > SPEECH_TIMEOUT_MILLIS) end();
                    }
                }
            }
        }

        private void end() {
            mLastVoiceHeardMillis = Long.MAX_VALUE;
            mVoiceStartedMillis = Long.MAX_VALUE;
            mCallback.onVoiceEnd();
        }

        // the loudest 16-bit little-endian sample of the buffer
        private int maxAmplitude(byte[] buffer, int size) {
            int max = 0;
            for (int i = 0; i + 1 < size; i += 2) {
                // Joins the low and high bytes into a signed sample: 0x30 then 0xF8 give -2000, so
                // 2000 counts as loud. An odd last byte is skipped.
                int s = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
                if (s > max) max = s;
            }
            return max;
        }
    }
}
