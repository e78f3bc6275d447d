package com.fenrebex.petroleumbridge.utils;

import java.math.BigDecimal;

/**
 * Exact decimal addition and subtraction of doubles, so that 1.5 - 1.2 gives 0.3 and not
 * 0.30000000000000004. Each value is taken by its shortest decimal form (Double.toString).
 * Infinity and NaN have no decimal form: they go through plain double arithmetic and stay
 * Infinity or NaN, which the calculators show as the result.
 */
public class Arith {

    public static double add(double v1, double v2) {
        if (!isFinite(v1) || !isFinite(v2)) {
            return v1 + v2;
        }
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        if (!isFinite(v1) || !isFinite(v2)) {
            return v1 - v2;
        }
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    private static BigDecimal decimal(double v) {
        return new BigDecimal(Double.toString(v));
    }

    private static boolean isFinite(double v) {
        return !Double.isInfinite(v) && !Double.isNaN(v);
    }
}
