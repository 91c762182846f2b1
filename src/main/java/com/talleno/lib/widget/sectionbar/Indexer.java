/*
 * Maps a section label to the adapter position where that section starts.
 */
package com.talleno.lib.widget.sectionbar;

public interface Indexer {

    int getStartPositionOfSection(String section);
}
