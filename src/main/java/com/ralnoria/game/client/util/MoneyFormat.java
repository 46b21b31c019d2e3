package com.ralnoria.game.client.util;

import java.text.DecimalFormat;

public class MoneyFormat {
    /**
     * @return value with two decimals, e.g. "12.50"
     */
    public static String format(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
