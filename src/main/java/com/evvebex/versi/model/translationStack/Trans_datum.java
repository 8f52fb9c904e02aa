package com.evvebex.versi.model.translationStack;

/**
 * Element type of Content's trans_data list. No caller reads any field of it.
 */
public class Trans_datum {
}
