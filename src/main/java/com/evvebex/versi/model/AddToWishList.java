package com.evvebex.versi.model;

/**
 * Body type of the multipart upload call. No caller reads any field of it.
 */
public class AddToWishList {
}
