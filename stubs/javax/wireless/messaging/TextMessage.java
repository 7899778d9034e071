package javax.wireless.messaging;

/**
 * STAND-IN for the Wireless Messaging API (JSR 120): a text message. Only what the game uses.
 */
public interface TextMessage extends Message {

    void setPayloadText(String data);
}
