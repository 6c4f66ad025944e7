package io.agora.rtc.mediaio;

import java.lang.ref.WeakReference;

import io.agora.rtc.gl.EglBase;

/** Stand-in for Agora's custom texture source (RTC SDK, no media here). */
public abstract class TextureSource {
    protected int mPixelFormat;
    protected WeakReference<IVideoFrameConsumer> mConsumer = new WeakReference<>(null);

    /**
     * Ignores all three arguments, which Agora's class uses to set up its texture.
     */
    public TextureSource(EglBase.Context context, int width, int height) {
    }

    public abstract int getBufferType();

    protected abstract boolean onCapturerOpened();

    protected abstract boolean onCapturerStarted();

    protected abstract void onCapturerStopped();

    protected abstract void onCapturerClosed();
}
