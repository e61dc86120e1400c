// Stand-in for the AMap search SDK's GeocodeResult: the type of a forward geocode's answer, which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
