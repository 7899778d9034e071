package javax.wireless.messaging;

/**
 * STAND-IN for the Wireless Messaging API (JSR 120), which no package on Maven Central serves for
 * MicroEmulator 2.0.4: a message. Only what the game uses.
 */
public interface Message {
}
