/*
 * Starts and stops location updates through NlpLocationClient and mirrors each request in the
 * shared LocationServiceProvider registry.
 */
package location.nlp;

import locationmodel.LocationRequest2;

import nlpclient.NlpLocationClient;

import logging.Logger;

import locationservice.LocationServiceProvider;

public class NlpProvider {
    private NlpLocationClient nlpClient = new NlpLocationClient();

    /**
     * A request without request info is logged and dropped before anything starts. Otherwise
     * updates start first and the request is recorded afterwards.
     */
    public void requestLocation(LocationRequest2 request) {
        if (request.getRequestInfo() == null) {
            Logger.log("NLPProvider", "locationRequest is invalid");
            return;
        }
        Logger.log("NLPProvider", "requestLocation, LocationRequest is " + request.getLocationRequest().toString());
        this.nlpClient.requestLocationUpdates(request.getRequestInfo(), request.getCallback());
        LocationServiceProvider.getInstance().addRequest(request.getRequestInfo());
    }

    /**
     * Each half of the teardown runs only when its part of the request is present, so a partly
     * filled request is still cleared as far as it can be.
     */
    public void removeLocation(LocationRequest2 request) {
        if (request.getCallback() != null) {
            this.nlpClient.removeLocationUpdates(request.getCallback());
        }
        if (request.getRequestInfo() != null) {
            LocationServiceProvider.getInstance().removeRequest(request.getRequestInfo());
        }
    }
}
