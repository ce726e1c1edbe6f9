package com.samsung.spen.lib.input;

/**
 * Stand-in for the S Pen SDK's event library (a device library no registry serves): it only
 * constructs.
 */
public class SPenEventLibrary {
}
