// Stand-in for the camocode billing library (not served here): nothing is bought; a product counts as
// purchased only when a test says so.
package com.camocode.android.billing;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for BillingManager, called members only.
 */
public class BillingManager {
    private static BillingManager instance;

    private final Set<String> purchased = new HashSet<>();
    private boolean initialized;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void initialize(Context context, String[] skus) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPurchased(String sku) {
        return purchased.contains(sku);
    }

    /**
     * Test hook: marks a product bought or not.
     */
    public void setPurchased(String sku, boolean value) {
        if (value) {
            purchased.add(sku);
        } else {
            purchased.remove(sku);
        }
    }
}
