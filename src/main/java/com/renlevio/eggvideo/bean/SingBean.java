/*
 * Holds a list of songs under databody, using SongEntity for each entry instead of a nested class.
 * The sample shows rowNo, name, singId, singUrl and duration per entry.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class SingBean {


    /**
     * databody : [{"rowNo":1,"name":"a","singId":"b","singUrl":"c","duration":"d"},{"rowNo":2,"name":"a","singId":"b","singUrl":"c","duration":"d"},{"rowNo":3,"name":"a","singId":"b","singUrl":"c","duration":"d"}]
     * header :
     */

    private List<SongEntity> databody;

    public List<SongEntity> getDatabody() {
        return databody;
    }

    public void setDatabody(List<SongEntity> databody) {
        this.databody = databody;
    }


}
