package com.velrarix.model;

import java.io.Serializable;

/**
 * One displacement of a car type.
 */
public class ChooseCarDisplacementInfo implements Serializable {
}
