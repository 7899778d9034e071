package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * STAND-IN for the Wireless Messaging API (JSR 120): the connection that Connector.open("sms://...")
 * gives. Only what the game uses.
 */
public interface MessageConnection extends Connection {

    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
