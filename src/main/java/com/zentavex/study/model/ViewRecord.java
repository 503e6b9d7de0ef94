package com.zentavex.study.model;

import java.io.Serializable;

/**
 * One day's view record of a user.
 */
public class ViewRecord implements Serializable {
}
