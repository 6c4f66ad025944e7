package io.agora.rtc.gl;

/** Stand-in for Agora's EglBase (RTC SDK, no media here). */
public class EglBase {
    public static class Context {
    }
}
