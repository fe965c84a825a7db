package com.velrarix.model;

import java.io.Serializable;

/**
 * One type of a car brand.
 */
public class ChooseCarTypeInfo implements Serializable {
}
