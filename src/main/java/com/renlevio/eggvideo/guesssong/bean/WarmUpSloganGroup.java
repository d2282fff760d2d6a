/*
 * Groups slogan items into a list while itself being a slogan item, so a group can hold both
 * single items and other groups. addSloganItem skips nulls, and getItemOfIndex checks bounds
 * through getSize, so lookups return null rather than throw.
 */
package com.renlevio.eggvideo.guesssong.bean;

import java.util.ArrayList;
import java.util.List;

public class WarmUpSloganGroup extends WarmUpSloganItem {

    public List<WarmUpSloganItem> sloganList = new ArrayList<>();

    /**
     * Null items are dropped silently, so the list size counts only real items.
     */
    public void addSloganItem(WarmUpSloganItem item){
        if (null != item){
            sloganList.add(item);
        }
    }

    /**
     * Returns -1 only when sloganList has been set to null, which the public non-final field
     * allows; otherwise the list size.
     */
    public int getSize(){
        return null == sloganList ? -1 : sloganList.size();
    }

    /**
     * With a null list getSize is -1, so no index passes; e.g. on a three-item list, index 3 or -1
     * returns null.
     */
    public WarmUpSloganItem getItemOfIndex(int index){
        if (0 <= index && index < getSize()){
            return sloganList.get(index);
        }
        return null;
    }

}
