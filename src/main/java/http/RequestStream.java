/*
 * Declares a stream's lifecycle: finishing, reading a Route, cancelling and reporting failure.
 */
package http;

import net.Route;

import java.io.IOException;

import app.net.Call;

public interface RequestStream {

    void finishRequest();

    Route readResponse();

    void cancel();

    void onFailure(Call request, IOException e);
}
