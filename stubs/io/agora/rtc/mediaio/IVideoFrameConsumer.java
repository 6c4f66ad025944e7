package io.agora.rtc.mediaio;

/** Stand-in for Agora's video frame consumer (RTC SDK, no media here). */
public interface IVideoFrameConsumer {
}
