package com.evvebex.versi.model.listing;

/**
 * Type of the results_info field of ModelListingInfo and ModelEventInfo. No caller reads any
 * field of it.
 */
public class Results_info {
}
