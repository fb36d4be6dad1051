/*
 * Declares what an HTTP exchange codec provides: writing request headers and a body sink, flushing
 * and finishing the request, reading response headers and opening the body, cancelling, and
 * exposing its sink, stream and connection reuse state.
 */
package http;

import net.Request;
import net.Response;
import net.ResponseBuilder;

import java.io.IOException;
import java.net.ProtocolException;

import io.BufferedSink;
import io.Sink;
import io.Source;

public interface BodyCodec {

    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;

    Sink createRequestBody(Request request, long contentLength) throws ProtocolException;

    void flushRequest();

    void finishRequest();

    long reportedContentLength(Response response);

    Source openResponseBody(Response response);

    void cancel();

    BufferedSink getSink();

    boolean isConnectionReusable();

    RequestStream getStream();

}
