package com.learn.language.billing;

/**
 * Gives screens such as ProFragment the activity's BillingManager.
 */
public interface BillingProvider {
    BillingManager getBillingManager();
}
