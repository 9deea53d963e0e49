package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's geocode (address to position) result; the app never asks for one.
 */
public class GeocodeResult {
}
