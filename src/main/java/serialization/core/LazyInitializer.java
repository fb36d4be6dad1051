/*
 * Lazy producer with two unrelated jobs, chosen by the constructor used. Kind 0 builds element
 * descriptors for a serial name, and kind 1 resets an HTTP/2 stream. The size field holds the
 * element count for kind 0 and the stream id for kind 1.
 */
package serialization.core;

import base.UnitValue;

import descriptors.DescriptorKinds;
import descriptors.SerialDescriptor;

import app.functions.Producer;

import helpers.DescriptorBuilders;

import http2.Connection;
import http2.ErrorCode;

import java.io.IOException;

public final class LazyInitializer implements Producer {
    public final Object subject;
    public final Object argument;
    public final int size;
    public final int kind;

    public LazyInitializer(int size, String subject, ProfileMenuProvider argument) {
        kind = 0;
        this.size = size;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                String serialName = (String) subject;
                GeneratedDescriptor factory = (ProfileMenuProvider) argument;
                int size = this.size;
                SerialDescriptor[] descriptors = new SerialDescriptor[size];
                for (int i = 0; i < size; i++) {
                    // Each element gets a descriptor named serialName.elementName with kind
                    // ELEMENT and no children. For example, "Point" with names x and y gives
                    // "Point.x" and "Point.y". elementNames must have at least size entries.
                    descriptors[i] = DescriptorBuilders.buildDescriptor(serialName + "." + factory.elementNames[i], DescriptorKinds.ELEMENT, new SerialDescriptor[0]);
                }
                return descriptors;

        }
        Connection connection = (Connection) subject;
        int streamId = this.size;
        ErrorCode errorCode = (ErrorCode) argument;

        try {
            if (false) {
                throw (IOException) null;
            }

            connection.writer.resetStream(streamId, errorCode);
        } catch (IOException e) {
            // A failed reset write closes the whole connection with PROTOCOL_ERROR for both codes,
            // carrying the IOException along.
            ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
            connection.close(protocolError, protocolError, e);
        }

        return UnitValue.INSTANCE;
    }

    public LazyInitializer(Connection connection, int size, ErrorCode errorCode) {
        kind = 1;
        this.subject = connection;
        this.size = size;
        this.argument = errorCode;
    }
}
