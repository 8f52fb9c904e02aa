package com.evvebex.versi.model.events;

/**
 * Element type of CategoryEventInfo's sub-category list. No caller reads any field of it.
 */
public class SubCatEventInfo {
}
