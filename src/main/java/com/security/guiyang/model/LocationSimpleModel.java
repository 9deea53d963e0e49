/*
 * Bare coordinate pair under the short names lat and lon, both nullable Double.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class LocationSimpleModel implements Serializable {
    public Double lat;
    public Double lon;
}
