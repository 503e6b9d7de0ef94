package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A video of the study lists.
 */
public class VideoDetail implements Serializable {
}
