/*
 * Tracks where ads go in a list that mixes content items and ads, and maps between content indices
 * and rendered indices. fromSettings builds sorted pending slots, each stored both as a content
 * index (rawPositions) and as its current rendered index (positions). insertAd moves a slot into
 * the sorted, parallel inserted arrays, and removeAdsInRange moves ads back out as pending slots.
 * The shift methods keep both sets in step when content items are added or removed. Every lookup
 * relies on each array staying sorted over its first count entries.
 */
package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.AdPositioning;

import java.util.List;

/**
 * 广告位管理类
 */
public class AdPositioner {
    /**
     * Capacity of every parallel array; slots beyond it are dropped in the constructor.
     */
    private static final int ARRAY_SIZE = 200;
    //原始广告位位置
    private final int[] rawPositions = new int[ARRAY_SIZE];
    //调整过后的实际位置
    private final int[] positions = new int[ARRAY_SIZE];
    //广告位个数
    private int positionCount = 0;

    //插入位置
    private final int[] insertedOrigins = new int[ARRAY_SIZE];
    //实际渲染广告的位置
    private final int[] insertedIndices = new int[ARRAY_SIZE];

    /**
     * Ad objects, kept parallel to insertedOrigins and insertedIndices, all sorted by origin.
     */
    private final NativeAdData[] insertedAds = new NativeAdData[ARRAY_SIZE];
    //填充位的个数
    private int insertedCount = 0;

    /**
     * No ads are inserted yet, so each slot's rendered index and content index start equal; input
     * longer than 200 is cut to its first 200 entries.
     */
    private AdPositioner(int[] positions) {
        this.positionCount = Math.min(positions.length, ARRAY_SIZE);
        System.arraycopy(positions, 0, this.positions, 0, this.positionCount);
        System.arraycopy(positions, 0, this.rawPositions, 0, this.positionCount);
    }

    /**
     * Converts fixed rendered positions to content indices by subtracting the number of ads placed
     * before each one. Unless the interval is Integer.MAX_VALUE (no repeat), it then fills up to
     * 200 slots, each interval - 1 content items after the last. Example: fixed [1, 5] with
     * interval 3 gives 1, 4, 6, 8, which render at 1, 5, 8, 11.
     */
    public static AdPositioner fromSettings(AdPositioning.ClientPositioning settings) {
        int currentCount = 0;
        List<Integer> positions = settings.getFixedPositions();
        int repeatInterval = settings.getRepeatingInterval();
        int totalPositionCount = repeatInterval == 2147483647?positions.size():200;
        int[] adjustedPositions = new int[totalPositionCount];
        int lastPosition = 0;

        for(Integer position : positions) {
            lastPosition = position.intValue() - currentCount;
            adjustedPositions[currentCount] = lastPosition;
            currentCount++;
        }

        // With no fixed positions lastPosition starts at 0, so interval 3 yields 2, 4, 6, which
        // puts an ad on every third rendered row.
        while(currentCount < totalPositionCount) {
            lastPosition += repeatInterval;
            --lastPosition;
            adjustedPositions[currentCount++] = lastPosition;
        }

        return new AdPositioner(adjustedPositions);
    }

    public static AdPositioner empty() {
        return new AdPositioner(new int[0]);
    }

    /**
     * True if position is a still-empty ad slot, in rendered coordinates.
     */
    public boolean containsPosition(int position) {
        return binarySearch(this.positions, 0, this.positionCount, position) >= 0;
    }

    /**
     * Returns the first pending slot strictly after position, or -1 if there is none; e.g. pending
     * [2, 5, 8] gives 5 for both 2 and 4.
     */
    public int nextPosition(int position) {
        int index = findLastIndex(this.positions, this.positionCount, position);
        return index == this.positionCount?-1:this.positions[index];
    }

    /**
     * Fills the pending slot at this rendered position with an ad. The slot's content index goes
     * into insertedOrigins after any equal origins, and the slot leaves the pending arrays. Every
     * later pending slot and later ad then moves one rendered row down to make room for the new
     * row. A position that is not a pending slot only logs a warning.
     */
    public void insertAd(int position, NativeAdData stateMachine) {
        int shift = findFirstIndex(this.positions, this.positionCount, position);
        if(shift != this.positionCount && this.positions[shift] == position) {
            int rawInsertionPosition = this.rawPositions[shift];
            int insertionPosition = findLastIndex(this.insertedOrigins, this.insertedCount, rawInsertionPosition);
            // Opens a gap only when the new entry is not appended at the end.
            if(insertionPosition < this.insertedCount) {
                int count = this.insertedCount - insertionPosition;
                System.arraycopy(this.insertedOrigins, insertionPosition, this.insertedOrigins, insertionPosition + 1, count);
                System.arraycopy(this.insertedIndices, insertionPosition, this.insertedIndices, insertionPosition + 1, count);
                System.arraycopy(this.insertedAds, insertionPosition, this.insertedAds, insertionPosition + 1, count);
            }

            this.insertedOrigins[insertionPosition] = rawInsertionPosition;
            this.insertedIndices[insertionPosition] = position;
            this.insertedAds[insertionPosition] = stateMachine;
            ++this.insertedCount;
            // Closes the gap left by the used slot; content indices in rawPositions keep their
            // values.
            int count = this.positionCount - shift - 1;
            System.arraycopy(this.positions, shift + 1, this.positions, shift, count);
            System.arraycopy(this.rawPositions, shift + 1, this.rawPositions, shift, count);
            --this.positionCount;

            int i;
            for(i = shift; i < this.positionCount; ++i) {
                ++this.positions[i];
            }

            for(i = insertionPosition + 1; i < this.insertedCount; ++i) {
                ++this.insertedIndices[i];
            }

        } else {
            Logger.warn("Attempted to insert an ad at an invalid position");
        }
    }

    public boolean hasAdAt(int position) {
        return binarySearch(this.insertedIndices, 0, this.insertedCount, position) >= 0;
    }

    public NativeAdData getAdAt(int position) {
        int index = binarySearch(this.insertedIndices, 0, this.insertedCount, position);
        return index < 0?null:this.insertedAds[index];
    }

    public int[] getAdIndices() {
        int[] indices = new int[this.insertedCount];
        System.arraycopy(this.insertedIndices, 0, indices, 0, this.insertedCount);
        return indices;
    }

    /**
     * Maps a rendered position to its content index by subtracting the ads before it, counted from
     * the insertion point; returns -1 when the position holds an ad. E.g. ads at [2, 5]: rendered
     * 4 gives 4 - 1 = 3.
     */
    public int getAdOffset(int position) {
        int index = binarySearch(this.insertedIndices, 0, this.insertedCount, position);
        return index < 0?position - ~index:-1;
    }

    /**
     * Maps a content index to its rendered index by adding the count of ads whose origin is at or
     * below it. E.g. origins [2, 4]: content 2 gives 3 and content 4 gives 6.
     */
    public int getAdjustedIndex(int position) {
        int offset = findLastIndex(this.insertedOrigins, this.insertedCount, position);
        return position + offset;
    }

    /**
     * Turns an exclusive rendered bound into an exclusive content bound using the row just before
     * it; returns -1 when that row is an ad. E.g. ads at [2, 5]: 4 gives getAdOffset(3) + 1 = 3.
     */
    public int getPrevAdIndex(int renderIndex) {
        if(renderIndex == 0) {
            return 0;
        } else {
            int prevAdOffset = this.getAdOffset(renderIndex - 1);
            return prevAdOffset == -1?-1:prevAdOffset + 1;
        }
    }

    /**
     * Turns an exclusive content bound into an exclusive rendered bound using the last content
     * item inside it. E.g. origins [2, 4]: 3 gives 1 + getAdjustedIndex(2) = 4.
     */
    public int getOriginalIndex(int renderIndex) {
        return renderIndex == 0?0:1 + this.getAdjustedIndex(renderIndex - 1);
    }

    /**
     * Removes the ads whose rendered index lies in [origStart, origEnd) and destroys each native
     * ad. Surviving ads are compacted in place, with their rendered index lowered by the number of
     * ads removed before them. The freed slots return to the pending arrays, and the method
     * returns how many ads were removed.
     */
    public int removeAdsInRange(int origStart, int origEnd) {
        int[] removedAdinsertedOrigins = new int[this.insertedCount];
        int[] removedAdInsertedIndices = new int[this.insertedCount];
        int removedAdsCount = 0;

        int removalIndex;
        int count;
        for(removalIndex = 0; removalIndex < this.insertedCount; ++removalIndex) {
            count = this.insertedOrigins[removalIndex];
            int rendered = this.insertedIndices[removalIndex];
            if(origStart <= rendered && rendered < origEnd) {
                removedAdinsertedOrigins[removedAdsCount] = count;
                // Subtracting the ads already removed gives the slot's rendered index once those
                // earlier rows are gone; e.g. ads at 2 and 5 that are both removed become slots 2
                // and 4.
                removedAdInsertedIndices[removedAdsCount] = rendered - removedAdsCount;
                this.insertedAds[removalIndex].getNativeAd().destroy();
                this.insertedAds[removalIndex] = null;
                ++removedAdsCount;
            } else if(removedAdsCount > 0) {
                int newIndex = removalIndex - removedAdsCount;
                this.insertedOrigins[newIndex] = count;
                this.insertedIndices[newIndex] = rendered - removedAdsCount;
                this.insertedAds[newIndex] = this.insertedAds[removalIndex];
            }
        }

        if(removedAdsCount == 0) {
            return 0;
        } else {
            removalIndex = removedAdInsertedIndices[0];
            // The freed slots are contiguous in sorted order, so they are spliced in at the first
            // pending index at or after the first freed one.
            count = findFirstIndex(this.positions, this.positionCount, removalIndex);

            int offsetIndex;
            // Walks backwards so that moving entries right never overwrites unread ones; each
            // later slot also loses one rendered row per removed ad.
            for(offsetIndex = this.positionCount - 1; offsetIndex >= count; --offsetIndex) {
                this.rawPositions[offsetIndex + removedAdsCount] = this.rawPositions[offsetIndex];
                this.positions[offsetIndex + removedAdsCount] = this.positions[offsetIndex] - removedAdsCount;
            }

            for(offsetIndex = 0; offsetIndex < removedAdsCount; ++offsetIndex) {
                this.rawPositions[count + offsetIndex] = removedAdinsertedOrigins[offsetIndex];
                this.positions[count + offsetIndex] = removedAdInsertedIndices[offsetIndex];
            }

            this.positionCount += removedAdsCount;
            this.insertedCount -= removedAdsCount;
            return removedAdsCount;
        }
    }

    /**
     * insertedIndices is sorted, so its last entry bounds a range that covers every ad.
     */
    public void removeAllAds() {
        if(this.insertedCount != 0) {
            this.removeAdsInRange(0, 1 + this.insertedIndices[this.insertedCount - 1]);
        }
    }

    /**
     * Accounts for a content item inserted at startPosition: every slot and ad whose content index
     * is at or above it moves one row later, in both coordinates.
     */
    public void shiftForward(int startPosition) {
        int firstShiftedPositionIndex = findFirstIndex(this.rawPositions, this.positionCount, startPosition);

        int i;
        for(i = firstShiftedPositionIndex; i < this.positionCount; ++i) {
            ++this.rawPositions[i];
            ++this.positions[i];
        }

        firstShiftedPositionIndex = findFirstIndex(this.insertedOrigins, this.insertedCount, startPosition);

        for(i = firstShiftedPositionIndex; i < this.insertedCount; ++i) {
            ++this.insertedOrigins[i];
            ++this.insertedIndices[i];
        }

    }

    /**
     * Accounts for a removed content item: only entries strictly above startPosition move one row
     * earlier.
     */
    public void shiftBack(int startPosition) {
        int firstShiftedPositionIndex = findLastIndex(this.rawPositions, this.positionCount, startPosition);

        int i;
        for(i = firstShiftedPositionIndex; i < this.positionCount; ++i) {
            --this.rawPositions[i];
            --this.positions[i];
        }

        firstShiftedPositionIndex = findLastIndex(this.insertedOrigins, this.insertedCount, startPosition);

        for(i = firstShiftedPositionIndex; i < this.insertedCount; ++i) {
            --this.insertedOrigins[i];
            --this.insertedIndices[i];
        }

    }

    /**
     * When endExclusive exceeds startPosition, entries in (startPosition, endExclusive] end one
     * lower and higher entries return to their old value; e.g. with 2 and 5, 3 becomes 2, 5
     * becomes 4 and 6 stays 6.
     */
    public void shiftRange(int startPosition, int endExclusive) {
        this.shiftBack(startPosition);
        this.shiftForward(endExclusive);
    }

    /**
     * Returns the index of the first element equal to value, or the insertion point when value is
     * absent; it walks back over duplicates because binarySearch may land on any of them.
     */
    private static int findFirstIndex(int[] array, int size, int value) {
        int index = binarySearch(array, 0, size, value);
        if(index < 0) {
            index = ~index;
        } else {
            int firstIndex = array[index];

            // The index >= 0 test stops the walk at the start of the array before the read.
            while(index >= 0 && array[index] == firstIndex) {
                --index;
            }

            ++index;
        }

        return index;
    }

    /**
     * Returns the index just past the last element equal to value, which is also the number of
     * elements at or below it.
     */
    private static int findLastIndex(int[] array, int size, int value) {
        int index = binarySearch(array, 0, size, value);
        //binarySearch查询不存在返回应该插入的位置
        if(index < 0) {
            index = ~index;
        } else {
            int lastIndex = array[index];

            while(index < size && array[index] == lastIndex) {
                ++index;
            }
        }

        return index;
    }

    /**
     * Same contract as Arrays.binarySearch over [fromIndex, toIndex): returns the index of a
     * match, otherwise minus one minus the insertion point, which callers undo with ~.
     */
    private static int binarySearch(int[] a, int fromIndex, int toIndex, int key) {
        int low = fromIndex;
        int high = toIndex - 1;

        while(low <= high) {
            // Parsed as (low + high) >>> 1; the unsigned shift keeps the midpoint correct even if
            // the sum overflows.
            int mid = low + high >>> 1;
            int midVal = a[mid];
            if(midVal < key) {
                low = mid + 1;
            } else {
                if(midVal <= key) {
                    return mid;
                }

                high = mid - 1;
            }
        }

        return ~low;
    }
}
