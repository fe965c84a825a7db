/*
 * Holds the custom permission name used for JPush messages.
 */
package com.velrarix.application;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.velrarix.application.permission.JPUSH_MESSAGE";
    }
}
