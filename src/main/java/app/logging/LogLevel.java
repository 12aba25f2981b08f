/*
 * Four log levels declared from NONE to BODY, so ordinals follow that order.
 */
package app.logging;

public enum LogLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY;
}
