package com.evvebex.versi.model.distance;

/**
 * Body type of the distance call. No caller reads any field of it.
 */
public class ModelDistance {
}
