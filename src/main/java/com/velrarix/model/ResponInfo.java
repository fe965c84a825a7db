package com.velrarix.model;

import java.io.Serializable;

/**
 * The result of a ResponIn reply; no caller reads its members.
 */
public class ResponInfo implements Serializable {
}
