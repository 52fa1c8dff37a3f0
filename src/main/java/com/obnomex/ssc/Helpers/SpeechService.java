/*
 * Audio flows from the caller's thread through a pipe. startRecognizing creates the pipe and
 * installs the write end at once, while the recogniser is made on the main thread through handler
 * and reads the other end. streamLock guards the write end between the writing thread and the main
 * thread; the recogniser and readEnd are touched only on the main thread. Each recognition is torn
 * down after its final result or an error, so every utterance needs a new startRecognizing.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the speech that VoiceRecorder hands over into text through the platform's speech
 * recogniser: startRecognizing opens a stream to it, recognize adds audio (16-bit mono PCM), and
 * finishRecognizing ends the stream. Listeners get partial texts and then the final one. Where
 * the device has no recogniser that takes a stream (before Android 13), nothing is recognised.
 */
public class SpeechService {

    /**
     * Called from the recogniser's callbacks, on the main thread.
     */
    public interface Listener {
        void onSpeechRecognized(String text, boolean isFinal);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private final Object streamLock = new Object();
    /**
     * Write end of the current pipe; it is null when no recognition is open, and recognize then
     * drops its audio.
     */
    private OutputStream audioOut;
    private SpeechRecognizer recognizer;
    /** Our copy of the stream's read end, kept until the recogniser holds its own. */
    private ParcelFileDescriptor readEnd;

    public SpeechService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Opens a new recognition for audio at this sample rate; may be called off the main thread. */
    public void startRecognizing(final int sampleRate) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return;
        final ParcelFileDescriptor[] pipe;
        try {
            pipe = ParcelFileDescriptor.createPipe();
        } catch (IOException e) {
            Helper.logException(context, e);
            return;
        }
        // Closing the previous write end first ends that recognition's audio before the new stream
        // replaces it.
        synchronized (streamLock) {
            closeStream();
            // Installed before the recogniser exists, so audio written now waits in the pipe; once
            // the pipe is full, writes block until the recogniser reads.
            audioOut = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!SpeechRecognizer.isRecognitionAvailable(context)) {
                    // With no recogniser available both ends are closed, so later recognize calls
                    // return at once.
                    closeQuietly(pipe[0]);
                    synchronized (streamLock) {
                        closeStream();
                    }
                    return;
                }
                // Releases any earlier recogniser and its read end before this one starts.
                destroyRecognizer();
                readEnd = pipe[0];
                recognizer = SpeechRecognizer.createSpeechRecognizer(context);
                recognizer.setRecognitionListener(recognitionListener);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                // These format extras must match what VoiceRecorder produces: one channel, 16-bit
                // PCM, at the sample rate the caller passes in.
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, pipe[0]);
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1);
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, sampleRate);
                recognizer.startListening(intent);
            }
        });
    }

    /** Adds audio to the open recognition. */
    public void recognize(byte[] data, int size) {
        synchronized (streamLock) {
            if (audioOut == null) return;
            try {
                // Written under streamLock so the stream cannot be closed in the middle of a
                // write.
                audioOut.write(data, 0, size);
            } catch (IOException e) {
                // the recogniser has stopped reading
                closeStream();
            }
        }
    }

    /** Ends the audio of the open recognition; its final text follows. */
    public void finishRecognizing() {
        synchronized (streamLock) {
            // Closing the write end gives the recogniser end of stream, after which it sends the
            // final result.
            closeStream();
        }
    }

    /**
     * Callers must hold streamLock; calling it again after a close does nothing.
     */
    private void closeStream() {
        if (audioOut != null) {
            try {
                audioOut.close();
            } catch (IOException ignored) {
            }
            audioOut = null;
        }
    }

    private static void closeQuietly(ParcelFileDescriptor pfd) {
        try {
            pfd.close();
        } catch (IOException ignored) {
        }
    }

    private void destroyRecognizer() {
        releaseReadEnd();
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    // once only the recogniser reads the stream, writes fail when it stops reading
    private void releaseReadEnd() {
        if (readEnd != null) {
            closeQuietly(readEnd);
            readEnd = null;
        }
    }

    private void deliver(Bundle results, boolean isFinal) {
        // Only the first entry is passed on; nothing is delivered for null or empty results.
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts == null || texts.isEmpty()) return;
        List<Listener> copy;
        synchronized (listeners) {
            // Listeners are called on a copy outside the lock, so one may remove itself while
            // being called.
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onSpeechRecognized(texts.get(0), isFinal);
        }
    }

    private final RecognitionListener recognitionListener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
            // By this point the recogniser has opened the stream.
            releaseReadEnd();
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            // Listeners hear nothing about the error; the stream and the recogniser are just
            // released.
            synchronized (streamLock) {
                closeStream();
            }
            destroyRecognizer();
        }

        @Override
        public void onResults(Bundle results) {
            deliver(results, true);
            // The recogniser is destroyed after each final result.
            destroyRecognizer();
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            deliver(partialResults, false);
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    };
}
