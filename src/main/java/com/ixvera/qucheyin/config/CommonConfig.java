/*
 * Shared constants: the first page number, plus string keys for brand, series and model ids.
 */
package com.ixvera.qucheyin.config;

public class CommonConfig {
    /**
     * Paging starts at 1, not 0.
     */
    public static final int PAGE_INIT = 1;
    public static final String BRAND_ID = "brand_id";
    public static final String SERIES_ID = "series_id";
    public static final String MODEL_ID = "model_id";
}
