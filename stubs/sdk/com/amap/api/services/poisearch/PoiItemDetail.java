// Stand-in for the AMap search SDK's PoiItemDetail: the type of a POI detail answer, which the app never asks for.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
