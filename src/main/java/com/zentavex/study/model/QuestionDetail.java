package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A question found by a picture search.
 */
public class QuestionDetail implements Serializable {
}
