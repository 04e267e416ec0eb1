package com.plugin.sdk.base;

/**
 * Stand-in for the YL SDK's report settings handed to a channel plug-in's init.
 */
public class ReportData {
}
