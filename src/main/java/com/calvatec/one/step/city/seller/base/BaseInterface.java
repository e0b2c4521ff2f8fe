package com.calvatec.one.step.city.seller.base;

/**
 * Common type of the views that a presenter reports to.
 */
public interface BaseInterface {
}
