// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.nativeads;

import java.util.ArrayList;
import java.util.List;

public class AdPositioning {
    public static class ClientPositioning {
        private final List<Integer> fixedPositions = new ArrayList<>();
        /** Integer.MAX_VALUE: no repeating ad slots. */
        private int repeatingInterval = Integer.MAX_VALUE;

        public List<Integer> getFixedPositions() {
            return fixedPositions;
        }

        public int getRepeatingInterval() {
            return repeatingInterval;
        }
    }
}
