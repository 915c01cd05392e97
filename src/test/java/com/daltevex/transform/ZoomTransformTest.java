/*
 * Tests a one-dimensional mapping between world and screen with pluggable zoom strategies, and a
 * coordinator that links two ranges. A SimpleBoundedInterval gives the visible world range,
 * ZoomingOneDScreenTransform maps it onto a screen of a given pixel size and notifies listeners,
 * and BifocalLensZoom and CartesianFisheyeZoom distort normalized positions around a lens.
 */
package com.daltevex.transform;

import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.transform.zoom.BifocalLensZoom;
import com.daltevex.transform.zoom.CartesianFisheyeZoom;
import com.daltevex.transform.zoom.ZoomStrategy;
import com.daltevex.transform.zoom.ZoomingOneDScreenTransform;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ZoomTransformTest {

    @Test
    void zoomingTransformMapsWorldToScreenAndNotifies() {
        SimpleBoundedInterval world = new SimpleBoundedInterval(0, 100, 0, 100);
        // The world runs from 0 to 100 across 101 pixels, so with no zoom a world value keeps its
        // number: 50 maps to 50.
        ZoomingOneDScreenTransform transform = new ZoomingOneDScreenTransform(world, 101);
        List<ScreenTransformEvent> events = new ArrayList<>();
        transform.addScreenTransformListener(events::add);
        assertEquals(50, transform.worldToScreen(50));

        BifocalLensZoom zoom = new BifocalLensZoom();
        zoom.setLensNormalized(0.5, 0.2);
        zoom.setZoomFactor(2);
        transform.setZoomStrategy(zoom);
        // The lens spans 0.4 to 0.6 and is doubled, so the 0.8 outside it shares the remaining 0.6
        // at a scale of 0.75; world 40, normalized 0.4, lands at 0.3, that is pixel 30, and
        // screenToWorld inverts this.
        assertEquals(30, transform.worldToScreenPrecise(40), 1e-9);
        assertEquals(40, transform.screenToWorld(30), 1e-9);

        zoom.setZoomFactor(3);
        world.setValue(10, 50);
        // Pixel 0 stays at the new world start of 10, even at zoom 3.
        assertEquals(10, transform.screenToWorld(0), 1e-9);
        transform.setScreenSize(101);
        // Of the changes made since the listener was added, exactly three must notify.
        assertEquals(3, events.size());
    }

    @Test
    void zoomStrategiesAreInversePairs() {
        BifocalLensZoom bifocal = new BifocalLensZoom();
        // With no lens set, the bifocal strategy leaves positions unchanged.
        assertEquals(0.2, bifocal.normalizedToZoomed(0.2));
        bifocal.setLensNormalized(0.5, 0.2);
        bifocal.setZoomFactor(2);
        CartesianFisheyeZoom fisheye = new CartesianFisheyeZoom(null, false);
        fisheye.setLensNormalized(0.5, 0.2);
        fisheye.setZoomFactor(2);

        assertEquals(0.15, bifocal.normalizedToZoomed(0.2), 1e-9);
        // At the same lens and zoom, the fisheye squeezes 0.2 further than the bifocal, to 0.075
        // against 0.15, and mirrors it: 0.8 goes to 0.925, which is 1 - 0.075.
        assertEquals(0.075, fisheye.normalizedToZoomed(0.2), 1e-9);
        assertEquals(0.925, fisheye.normalizedToZoomed(0.8), 1e-9);
        for (ZoomStrategy zoom : List.of(bifocal, fisheye)) {
            for (double x : new double[]{0.1, 0.5, 0.9}) {
                // A round trip through both directions must give back the input within 1e-9.
                assertEquals(x, zoom.zoomedToNormalized(zoom.normalizedToZoomed(x)), 1e-9);
            }
        }

        // the zoom is capped so the lens never exceeds the whole range
        bifocal.setZoomFactor(10);
        // With a lens 0.2 wide the limit is 5, because 0.2 × 5 covers the whole range of 1.
        assertEquals(5, bifocal.getZoomFactor());
    }

    @Test
    void coordinatorZoomsTheOtherRangeInProportion() {
        SimpleBoundedInterval x = new SimpleBoundedInterval(0, 100, 0, 100);
        SimpleBoundedInterval y = new SimpleBoundedInterval(0, 200, 0, 200);
        // No reference is kept; the coordinator shows its effect only through the two intervals.
        new RangesScreenTransformCoordinator(x, y);

        // Halving x to an extent of 50 halves y to an extent of 100, and y then starts at 50.
        x.setValue(0, 50);
        assertEquals(50, y.getStart());
        assertEquals(100, y.getExtent());

        // Restoring y's full range brings x back to its full extent, starting at 0.
        y.setValue(0, 200);
        assertEquals(100, x.getExtent());
        assertEquals(0, x.getStart());
    }
}
