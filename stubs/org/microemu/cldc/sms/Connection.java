package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/**
 * STAND-IN for the SMS billing service: MicroEmulator's Connector opens "sms://" through this class.
 * No message leaves the machine, and every send fails (unpaid). Only a test sets paid.
 */
public final class Connection implements ConnectionImplementation, MessageConnection, TextMessage {

    /** Set by tests only: sends succeed. */
    public static boolean paid;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        return this;
    }

    public Message newMessage(String type) {
        return this;
    }

    public void setPayloadText(String data) {
    }

    public void send(Message msg) throws IOException {
        if (!paid) {
            throw new IOException("unpaid");
        }
    }

    public void close() {
    }
}
