package dev.emi.emi.api.widget;

/** Stand-in for EMI's recipe screen widget. */
public abstract class Widget {
}
