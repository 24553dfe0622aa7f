package com.galvenix.servicepersonnel.event;

/**
 * EventBus event posted when a location fix arrives: the city name and the coordinates as text,
 * as they are put into request params.
 */
public class LocationAddressEvent {

    public String city;
    public String Latitude;
    public String Longitude;

    public LocationAddressEvent() {
    }

    public LocationAddressEvent(String city, String Latitude, String Longitude) {
        this.city = city;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
    }
}
