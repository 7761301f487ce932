// Stand-in for the platform's file areas.
package com.inceptium.core.io;

public enum INAreaContext {
    TEMP,
    PRIVATE
}
