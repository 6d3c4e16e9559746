/*
 * Stand-in for com.amap.api.maps.Projection of the AMap 3D map SDK: converts between map points
 * and view pixels with the Web Mercator projection (256-pixel world at zoom 0, doubled at each
 * level). Tilt and bearing are not drawn. A view that is not laid out yet counts as 1080x1920.
 */
package com.amap.api.maps;

import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class Projection {

    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;

    private final TextureMapView mMapView;
    private final AMap mMap;

    Projection(TextureMapView mapView, AMap map) {
        mMapView = mapView;
        mMap = map;
    }

    /**
     * The area the view shows when centred on target at the given zoom.
     */
    public LatLngBounds getMapBounds(LatLng target, float zoom) {
        double size = worldSize(zoom);
        double cx = lngToX(target.longitude, size);
        double cy = latToY(target.latitude, size);
        double halfW = width() / 2.0;
        double halfH = height() / 2.0;
        LatLng southwest = new LatLng(yToLat(cy + halfH, size), xToLng(cx - halfW, size));
        LatLng northeast = new LatLng(yToLat(cy - halfH, size), xToLng(cx + halfW, size));
        return new LatLngBounds(southwest, northeast);
    }

    PointF toScreen(LatLng latLng) {
        CameraPosition camera = mMap.getCameraPosition();
        double size = worldSize(camera.zoom);
        double x = lngToX(latLng.longitude, size) - lngToX(camera.target.longitude, size) + width() / 2.0;
        double y = latToY(latLng.latitude, size) - latToY(camera.target.latitude, size) + height() / 2.0;
        return new PointF((float) x, (float) y);
    }

    LatLng fromScreen(float x, float y) {
        CameraPosition camera = mMap.getCameraPosition();
        double size = worldSize(camera.zoom);
        double wx = lngToX(camera.target.longitude, size) + x - width() / 2.0;
        double wy = latToY(camera.target.latitude, size) + y - height() / 2.0;
        return new LatLng(yToLat(wy, size), xToLng(wx, size));
    }

    private int width() {
        return mMapView.getWidth() > 0 ? mMapView.getWidth() : DEFAULT_WIDTH;
    }

    private int height() {
        return mMapView.getHeight() > 0 ? mMapView.getHeight() : DEFAULT_HEIGHT;
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double lngToX(double lng, double size) {
        return (lng + 180) / 360 * size;
    }

    private static double latToY(double lat, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    private static double xToLng(double x, double size) {
        return x / size * 360 - 180;
    }

    private static double yToLat(double y, double size) {
        double n = (0.5 - y / size) * 2 * Math.PI;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
