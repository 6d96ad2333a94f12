/*
 * Holds the Section list for a live center and offers sorted views of it. Sorting relies on
 * Section.compareTo, which reads each section's status, so attachStatus should run on every
 * section first. getStreamList builds on getSectionsWithStream and takes the top stream of each
 * section that has one.
 */
package com.zalnera.android.data.model.livecenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class Collection implements Serializable {

    private static final long serialVersionUID = 2324501515889479504L;
    private static final String CLASSTAG = Section.class.getSimpleName();
    public ArrayList<Section> sectionList = new ArrayList<Section>();


    public void addSection(Section section) {
        sectionList.add(section);
    }

    public ArrayList<Section> getSections() {
        ArrayList<Section> coll = sectionList;
        // Sorts sectionList in place and returns that same list, so callers share the reordered
        // field.
        Collections.sort(coll);
        return coll;
    }

    /**
     * 得到有播放源的直播列表
     */
    public ArrayList<Section> getSectionsWithStream() {
        ArrayList<Section> tmpList = new ArrayList<Section>();
        for (Section section : sectionList) {
            ArrayList<Stream> streams = section.getStreams();
            // Drops sections whose stream list was never created or is empty. The result is a new
            // list, and sectionList keeps its order.
            if (streams != null && !streams.isEmpty()) {
                tmpList.add(section);
            }
        }
        Collections.sort(tmpList);
        return tmpList;
    }

    /**
     * 得到每个有播放源的Section中位置最高的流，没有时返回null
     */
    public ArrayList<Stream> getStreamList() {
        ArrayList<Section> sectionCollection = getSectionsWithStream();
        if (sectionCollection != null && !sectionCollection.isEmpty()) {
            ArrayList<Stream> list = new ArrayList<Stream>();
            for (Section section : sectionCollection) {
                // Each kept section has at least one stream, so every entry here is non-null.
                Stream stream = section.getStreamWithHighestPosition();
                list.add(stream);
            }
            return list;
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return (sectionList == null) ? "coll.size = 0" : "coll.size = "
                + sectionList.size();
    }
}
