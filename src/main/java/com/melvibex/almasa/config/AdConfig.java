/*
 * Holds one shared constant array, which has no entries.
 */
package com.melvibex.almasa.config;

public class AdConfig {
    /**
     * The ad networks' test device IDs. None are listed.
     */
    public static final String[] TEST_DEVICES = {};
}
